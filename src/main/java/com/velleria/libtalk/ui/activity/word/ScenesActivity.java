/*
 * Shows scene categories as tabbed pages and lets the user search scenes by keyword, with paging
 * and a saved search history. initData sets the title and calls initSceneSearch. That loads the
 * history, wires the editor and keyboard listener, requests the dictionary list that builds one
 * SceneFragment per entry, and prepares the history tags and the result list. When the keyboard
 * opens, the screen switches into search mode. Searches from the editor, a history tag,
 * pull-to-refresh and load-more all run through doSearch, which records the keyword and calls
 * fetchScenes with the shared pageNo. The cancel text brings back the paged view.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityScenesBinding;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.manager.SearchHistoryManager;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetDictListBean;
import com.velleria.libtalk.network.bean.word.GetSceneListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.BaseIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.indicator.SceneIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.word.SceneListAdapter;
import com.velleria.libtalk.ui.adapter.word.SearchHistoryAdapter;
import com.velleria.libtalk.ui.fragment.word.SceneFragment;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class ScenesActivity extends BaseVBActivity<ActivityScenesBinding> {
    private SceneListAdapter sceneAdapter;
    /**
     * Search history shown as tags. It is replaced by the manager's list at setup and after each
     * new keyword, and confirmClearHistory clears it in place.
     */
    private List<String> keywords = new ArrayList<>();
    private SearchHistoryAdapter tagAdapter;
    /**
     * Backing list handed to sceneAdapter through setNewInstance, so fetchScenes changes it in
     * place and then notifies the adapter instead of handing over a new list.
     */
    private List<GetSceneListBean.Record> scenes = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private List<String> dictNames = new ArrayList<>();
    /**
     * One SceneFragment per dictionary entry, in the same order as dictNames, so each tab title
     * lines up with its page.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Result page, counted from 1. A new search or a refresh resets it to 1, load-more increments
     * it, and onLoadFailed steps it back when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Set when a scene detail is opened, so the keyboard listener keeps the results on screen.
     * Cleared by resetSearchUi.
     */
    boolean detailOpened = false;

    private void bindRefreshListeners() {
        getViewBinding().refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        getViewBinding().refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

    }

    /**
     * Requests dictionary entries for "scene_code". Each entry gives a tab title and a
     * SceneFragment built from its value, and then setupPager builds the pager. On failure nothing
     * is shown and no pager is set up.
     */
    private void loadSceneDicts() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", "scene_code");
        WordDataManager.getInstance().getDictList(params, new WordDataManager.DictListCallback() {
                    @Override
                    public void onSuccess(List<GetDictListBean> dictListBeans) {
                        // The callback can arrive after the activity has closed, and touching
                        // views then would act on a finishing activity.
                        if (isFinishing() || isDestroyed()) return;
                        dictNames.clear();
                        for (GetDictListBean dictListBean : dictListBeans) {
                            dictNames.add(dictListBean.getDictName());
                            SceneFragment sceneFragment = SceneFragment.newInstance(dictListBean.getDictValue());
                            fragments.add(sceneFragment);
                        }
                        setupPager();
                    }

                    @Override
                    public void onFailure() {
                        /*加载失败*/
                    }
                }
        );
    }

    private void observeKeyboard() {
        KeyboardVisibilityEvent.setEventListener(this, visible -> onKeyboardVisibilityChanged(visible));
    }

    private int getPageNo() {
        return pageNo;
    }

    /**
     * Only the IME search action is consumed. Returning false for other actions leaves them to the
     * editor's default handling.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            pageNo = 1;
            doSearch();
            return true;
        }
        return false;
    }

    /**
     * Reads the trimmed text. Empty input shows a prompt and stops before any request or history
     * change.
     */
    private void doSearch() {
        String keyword = getViewBinding().searchEdit.getText().toString().trim();
        if (keyword.isEmpty()) {
            showInfoMessage("请输入搜索内容");
            return;
        }
        // 添加到搜索历史
        if (!keywords.contains(keyword)) {
            // A new keyword is stored by the manager and the whole list is reloaded from it, so
            // the tags follow the manager's contents. A keyword already in the list is not added
            // again.
            SearchHistoryManager.getInstance().addHistory(keyword);
            keywords = SearchHistoryManager.getInstance().getHistory();
            tagAdapter.setHistory(keywords);
            tagAdapter.notifyDataSetChanged();
        }
        // Hides the history and shows the result area before the request starts.
        getViewBinding().searchHistoryLayout.setVisibility(View.GONE);
        getViewBinding().searchResultFrame.setVisibility(View.VISIBLE);
        fetchScenes(keyword);

    }

    /**
     * Builds the pager from fragments and links a MagicIndicator navigator whose titles come from
     * dictNames. ViewPagerHelper.bind keeps the indicator and the pager scrolling together.
     */
    private void setupPager() {
        // With this behavior only the visible page is resumed, and the other pages stop at
        // STARTED.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pagerAdapter.setFragments(fragments);
        getViewBinding().sceneViewPager.setAdapter(pagerAdapter);
        // Using the page count as the offscreen limit keeps every page alive. For example, 5
        // entries keep all 5 fragments in memory instead of rebuilding them on swipe.
        getViewBinding().sceneViewPager.setOffscreenPageLimit(fragments.size());
        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);
        BaseIndicatorAdapter sceneIndicatorAdapter = new SceneIndicatorAdapter();
        sceneIndicatorAdapter.setViewPager(getViewBinding().sceneViewPager);
        sceneIndicatorAdapter.addTitleList(dictNames);
        commonNavigator.setAdapter(sceneIndicatorAdapter);
        getViewBinding().magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(getViewBinding().magicIndicator,
                getViewBinding().sceneViewPager);
        getViewBinding().sceneViewPager.setCurrentItem(0);
    }

    /**
     * Only the keyboard opening is handled: it shows the cancel text, the search bar and the
     * history, and hides the tab pages and any earlier results. Closing the keyboard leaves the
     * layout as it is.
     */
    private void onKeyboardVisibilityChanged(boolean visible) {
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        if (visible) {
            // While a detail has been opened, the keyboard showing again does not replace the
            // current results with the history.
            if (detailOpened) return;
            getViewBinding().cancelText.setVisibility(View.VISIBLE);
            getViewBinding().searchLayout.setVisibility(View.VISIBLE);
            getViewBinding().searchHistoryLayout.setVisibility(View.VISIBLE);
            getViewBinding().scenesPaperLayout.setVisibility(View.GONE);
            getViewBinding().searchResultFrame.setVisibility(View.GONE);
        }

    }

    /**
     * Sets detailOpened before launching, then passes the clicked record to SceneDetailActivity
     * under the extra "key".
     */
    private void onSceneItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetSceneListBean.Record sceneInfo = sceneAdapter.getItem(position);
        detailOpened = true;
        Intent intent = new Intent();
        intent.setClass(ScenesActivity.this, SceneDetailActivity.class);
        intent.putExtra("key", sceneInfo);
        startActivity(intent);

    }

    /**
     * A refresh restarts the current keyword from page 1.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        doSearch();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before the request, so fetchScenes asks for the next one, for example
        // 2 to 3. onLoadFailed undoes this if the page fails.
        pageNo++;
        doSearch();
    }

    private void setupSearchEditor() {
        getViewBinding().searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    }

    /**
     * Returns to the tab view: clears detailOpened, hides the cancel text and the search bar, and
     * empties the editor and drops its focus.
     */
    private void resetSearchUi() {
        detailOpened = false;
        getViewBinding().cancelText.setVisibility(View.GONE);
        getViewBinding().searchLayout.setVisibility(View.GONE);
        getViewBinding().scenesPaperLayout.setVisibility(View.VISIBLE);
        getViewBinding().searchEdit.setText("");
        getViewBinding().searchEdit.clearFocus();
    }

    private void onBackClick(View v) {
        resetSearchUi();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onClearClick(View v) {
        confirmClearHistory();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmClearHistory() {
        DialogUtils.showTipDialog(this, "提示", "确定要清空搜索历史吗？", "取消", "确定", new OnItemClickListener() {
            @Override
            public void onItemsClick(int posotion) {
                // Only position 1, the confirm button, clears. It wipes the stored history and
                // empties the local list in place, which the tag adapter also holds.
                if (posotion == 1) {
                    SearchHistoryManager.getInstance().clearHistory();
                    keywords.clear();
                    tagAdapter.setHistory(keywords);
                    tagAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Posts a JSON body built from pagesize 20, currentpage and keyword, merged with the common
     * parameters for "getSceneList", and sends it with the stored token.
     */
    private void fetchScenes(String keyword) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pagesize", 20);
        map.put("currentpage", pageNo);
        map.put("keyword", keyword);
        String json = RequestParams.toJsonWithCommonParams("getSceneList", map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getSceneList(ApiConfig.getToken(), requestBody),
                new GenericResponseCallback<GetSceneListBean>() {
            @Override
            public void onSuccess(ResponseBean<GetSceneListBean> response) {
                if (isFinishing() || isDestroyed()) return;
                if (response != null && response.data != null) {
                    // Page 1 replaces the results. Later pages append and notify only the inserted
                    // range.
                    if (getPageNo() == 1) {
                        scenes.clear();
                        scenes.addAll(response.data.getRecords());
                        sceneAdapter.notifyDataSetChanged();
                        getViewBinding().refreshLayout.finishRefresh(true);
                    } else {
                        // For example, with 20 items present and 20 returned, this calls
                        // notifyItemRangeInserted(20, 20).
                        int startPosition = scenes.size();
                        scenes.addAll(response.data.getRecords());
                        sceneAdapter.notifyItemRangeInserted(startPosition, response.data.getRecords().size());
                        getViewBinding().refreshLayout.finishLoadMore(true);
                        // An empty later page means the end has been reached, so further load-more
                        // is turned off.
                        if (response.data.getRecords().isEmpty()) {
                            getViewBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                } else {
                    // A missing response or missing data is handled like a network failure,
                    // including the page rollback.
                    onLoadFailed();
                }
                sceneAdapter.notifyDataSetChanged();
                // Shows the empty layout whenever the list ends up with no scenes.
                updateEmptyView();
            }

            @Override
            public void onFailure(String msg) {
                onLoadFailed();

            }

            @Override
            public void onDefeat(String code, String msg) {
                onLoadFailed();
            }
        });

    }

    /**
     * The adapter shares the scenes list. The single-column grid lays the results out as a
     * vertical list.
     */
    private void setupSceneList() {
        sceneAdapter = new SceneListAdapter();
        sceneAdapter.setNewInstance(scenes);
        sceneAdapter.setOnItemClickListener((adapter, view, position) ->
                onSceneItemClick(adapter, view, position));
        getViewBinding().searchResultList.setLayoutManager(new GridLayoutManager(this, 1));
        getViewBinding().searchResultList.setAdapter(sceneAdapter);
    }

    private void setupTagList() {
        tagAdapter = new SearchHistoryAdapter(this);
        tagAdapter.setHistory(keywords);
        tagAdapter.setMode(2);
        // Tapping a tag fills the editor, puts the cursor at the end of the text and starts a
        // page-1 search for that keyword.
        tagAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                getViewBinding().searchEdit.setText(keywords.get(position));
                getViewBinding().searchEdit.setSelection(keywords.get(position).length());
                pageNo = 1;
                doSearch();
            }


        });
        // Tags flow left to right in rows and wrap onto new lines when a row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);// 按正常方向换行
        layoutManager.setFlexDirection(FlexDirection.ROW);// 主轴为水平方向，起点在左端
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        getViewBinding().searchHistoryList.setLayoutManager(layoutManager);
        getViewBinding().searchHistoryList.setAdapter(tagAdapter);
    }

    /**
     * A failed page 1 ends the refresh as failed and updates the empty view. A failed later page
     * steps pageNo back, so the next load-more asks for the same page again: failing on page 3
     * leaves pageNo at 2, and the retry requests 3.
     */
    private void onLoadFailed() {
        if (getPageNo() == 1) {
            getViewBinding().refreshLayout.finishRefresh(false);
            updateEmptyView();
        } else {
            pageNo--;
            getViewBinding().refreshLayout.finishLoadMore(false);
        }
    }

    private void updateEmptyView() {
        boolean empty = scenes.isEmpty();
        getViewBinding().emptyWork.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void bindClicks() {
        getViewBinding().cancelText.setOnClickListener(view -> onBackClick(view));
        getViewBinding().clearHistoryImage.setOnClickListener(v -> onClearClick(v));
    }

    /**
     * History must load before setupTagList, which hands keywords to the tag adapter. doSearch
     * relies on tagAdapter, which exists only after setupTagList has run.
     */
    protected void initSceneSearch() {
        keywords = SearchHistoryManager.getInstance().getHistory();
        setupSearchEditor();
        observeKeyboard();
        loadSceneDicts();
        setupTagList();
        setupSceneList();
        bindRefreshListeners();
        // Drops the editor focus so the screen opens on the tab pages rather than in search mode.
        getViewBinding().searchEdit.clearFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Sets the title bar first, then the search setup, then the click handlers for cancel and
        // clear history.
        applyImmersionBarForView(getViewBinding().includedTitle.titleLayout);
        updateTitle("场景");
        initSceneSearch();
        bindClicks();
    }
}
