/*
 * Runs the English word search screen and its paged result list. The text watcher, the keyboard
 * search action, the search button, the history and hot-word chips and the pull-to-refresh and
 * load-more gestures all go through search. search debounces on a main-looper handler, then
 * doSearch checks that the field still holds the keyword, shows the result area and posts a
 * request for 10 words per page. The pageNum field is shared state: search sets it, load-more
 * raises it, a failed load-more lowers it, and the response handler reads it to decide whether to
 * replace or append. Tapping a result saves the word to history and opens
 * PronunciationGuideActivity.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.SearchWordBinding;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.manager.word.SearchHistory;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.SearchWordsBean;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.SearchHistoryAdapter;
import com.velleria.libtalk.ui.adapter.word.WordSearchAdapter;
import com.velleria.libtalk.utils.Utils;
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
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchWordActivity extends BaseVBActivity<SearchWordBinding> {

    /**
     * Current result page, starting at 1. It is read when a response or failure arrives, so it
     * must still match the page that was requested.
     */
    private int pageNum = 1;

    private SearchHistoryAdapter historyAdapter;
    private SearchHistoryAdapter hotWordAdapter;
    private WordSearchAdapter resultAdapter;

    /**
     * Fixed hot words shown by hotWordAdapter; the chip click listener indexes into this list.
     */
    private List<String> recommendedWords = new ArrayList<>();
    /**
     * Local copy of the stored history. It is reloaded from SearchHistory after each add, and the
     * chip listener reads the field at click time, so it always indexes the current list.
     */
    private List<String> searchHistory = new ArrayList<>();

    /**
     * The list passed to resultAdapter. It is only changed in place, and each change is followed
     * by a notify call on resultAdapter.
     */
    private List<StartLearningV2Bean.WordBean> wordResults = new ArrayList<>();

    /**
     * Quiet period in milliseconds before a scheduled search runs; each new search call cancels
     * the previous one.
     */
    private static final int searchDelayMillis = 500;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last scheduled search. It is kept so search and onDestroy can cancel it.
     */
    private Runnable pendingSearch;

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().titleBar.toolbar, true, true);
        updateTitle("单词搜索");
        // Builds the lists and listeners before the click handlers that depend on them are
        // attached.
        setupPage();
        setupClickListeners();
    }

    private void showClearHistoryDialog() {

        DialogUtils.showTipDialog(
                this,
                "提示",
                "确定要清空搜索历史吗？",
                "取消",
                "确定",
                new OnItemClickListener() {
                    @Override
                    public void onItemsClick(int pos) {
                        // Only position 1 clears. It empties the stored history and the local
                        // copy, then redraws the chips.
                        if (pos == 1) {
                            SearchHistory.getInstance().clear();
                            searchHistory.clear();
                            historyAdapter.setHistory(searchHistory);
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    private void setupPage() {
        // History must be loaded before setupSuggestionLists hands this list to historyAdapter.
        searchHistory = SearchHistory.getInstance().getHistory();
        setupEditorAction();
        addSearchTextWatcher();
        setupSuggestionLists();
        setupHotWords();
        setupResultList();
        setupRefreshListeners();
    }

    private void setupClickListeners() {
        getViewBinding().clearHistoryIv.setOnClickListener(this::onClearClick);
        getViewBinding().searchTv.setOnClickListener(this::onSearchClick);
    }

    private void onSearchClick(View view) {
        search(1);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onClearClick(View view) {
        showClearHistoryDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void setupEditorAction() {
        getViewBinding().searchEt.setOnEditorActionListener(this::handleEditorAction);
    }

    /**
     * Returns true only for the search action, so the keyboard event is consumed; other actions
     * keep their default handling.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(1);
            return true;
        }
        return false;
    }

    private void addSearchTextWatcher() {
        getViewBinding().searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty. It returns the screen to the hot-word and
                // history panel and drops old results, so they do not show again on the next
                // search.
                if (editable.toString().trim().isEmpty()) {
                    getViewBinding().searchLl.setVisibility(View.GONE);
                    getViewBinding().searchResultRv.setVisibility(View.GONE);
                    getViewBinding().recommendAndHistoryLl.setVisibility(View.VISIBLE);
                    if (wordResults != null) {
                        wordResults.clear();
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Runs on every edit; because search cancels the pending run, typing "m",
                    // "ma", "map" quickly sends one request, for "map".
                    search(1);
                }
            }
        });
    }

    private void setupResultList() {
        resultAdapter = new WordSearchAdapter(this);
        resultAdapter.setNewInstance(wordResults);
        resultAdapter.setOnItemClickListener(this::onWordItemClick);
        getViewBinding().searchResultRv.setLayoutManager(new GridLayoutManager(this, 1));
        getViewBinding().searchResultRv.setAdapter(resultAdapter);
    }

    private void saveSearchHistory(String key) {
        // Duplicates are detected against the local copy, so a word already in history is neither
        // re-added nor reordered.
        if (!searchHistory.contains(key)) {
            SearchHistory.getInstance().add(key);
            searchHistory = SearchHistory.getInstance().getHistory();
            if (historyAdapter != null) {
                historyAdapter.setHistory(searchHistory);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    private void doSearch(String key, int pageNum) {
        // Skip the search if the input changed while it was pending
        String keyword = Objects.requireNonNull(getViewBinding().searchEt.getText()).toString().trim();
        // key was captured when the search was scheduled. If the field is now empty or holds
        // different text, nothing is requested.
        if (keyword.isEmpty() || !keyword.equals(key)) {
            return;
        }

        // The handler posts on the main looper, so this block runs immediately on the UI thread.
        runOnUiThread(() ->{
            prepareSearchUi(key, pageNum);
        });
    }

    private void prepareSearchUi(String key, int pageNum) {
        getViewBinding().recommendAndHistoryLl.setVisibility(View.GONE);
        getViewBinding().searchLl.setVisibility(View.VISIBLE);
        getViewBinding().searchResultRv.setVisibility(View.VISIBLE);
        requestSearchWords(key, pageNum);
    }


    /**
     * Builds a JSON body with keyword, page, a fixed page size of 10 and dataVersion "2", merged
     * with the common parameters under the "searchWords" name.
     */
    private void requestSearchWords(String key, int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", key);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("dataVersion", "2");
        String json = RequestParams.toJsonWithCommonParams("searchWords", map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().searchWords(ApiConfig.getHeader(), body), new GenericResponseCallback<SearchWordsBean>() {
            @Override
            public void onDefeat(String errorCode, String message) {
                finishLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                finishLoading();
            }

            @Override
            public void onSuccess(ResponseBean<SearchWordsBean> response) {
                // Ignores responses that arrive after the screen is closing, so views are not
                // touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (response != null && response.data != null) {
                    // Replace or append is decided by the pageNum field when the response arrives,
                    // not by the page the request carried. onRefresh and search(1) set the field
                    // back to 1.
                    if (getPageNum() == 1) {
                        wordResults.clear();
                        if (response.data.getRecords() != null && !response.data.getRecords().isEmpty()) {
                            wordResults.addAll(response.data.getRecords());
                        }
                        resultAdapter.notifyDataSetChanged();
                        getViewBinding().refreshLayout.finishRefresh(true);
                    } else {
                        if (response.data.getRecords() != null && !response.data.getRecords().isEmpty()) {
                            int start = wordResults.size();
                            wordResults.addAll(response.data.getRecords());
                            // Only the new range is announced. With 10 items shown and 10 more
                            // received, start is 10 and items 10–19 are inserted.
                            resultAdapter.notifyItemRangeInserted(start, response.data.getRecords().size());
                        }
                        getViewBinding().refreshLayout.finishLoadMore(true);
                        // An empty or missing page ends loading for good, so later pull-ups do not
                        // request again.
                        if (response.data.getRecords() == null || response.data.getRecords().isEmpty()) {
                            getViewBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // Runs after both branches, so an empty first page shows the empty view
                    // instead of the list.
                    updateEmptyState();
                }
            }
        });
    }

    /**
     * Shared by both error callbacks. A failed first page ends the refresh and shows the empty
     * view if nothing is loaded.
     */
    private void finishLoading() {
        if (getPageNum() == 1) {
            getViewBinding().refreshLayout.finishRefresh(false);
            updateEmptyState();
        } else {
            getViewBinding().refreshLayout.finishLoadMore(false);
            // Rolls back the page so the next load-more asks for the same page again. If page 3
            // fails, the field returns to 2 and the next pull-up requests 3.
            pageNum -= 1;
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Raises the shared page first. search then stores the same value and schedules it, so
        // from page 1 this requests page 2.
        pageNum += 1;
        search(pageNum);
    }

    private int getPageNum() {
        return pageNum;
    }

    private void setupHotWords() {
        hotWordAdapter = new SearchHistoryAdapter(this);
        hotWordAdapter.setMode(2);
        hotWordAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // setText already fires the text watcher, which schedules search(1). The explicit
                // call below cancels that run and schedules its own, so one request is sent.
                getViewBinding().searchEt.setText(recommendedWords.get(position));
                // Moves the cursor to the end of the inserted word.
                getViewBinding().searchEt.setSelection(recommendedWords.get(position).length());
                search(1);
            }
        });

        List<String> hotList = new ArrayList<>();
        hotList.add("Hello");
        hotList.add("map");
        hotList.add("playground");
        hotList.add("abandon");
        hotList.add("severe");
        hotList.add("immobilize");

        // The adapter receives recommendedWords itself, so the list the listener indexes is the
        // one displayed.
        recommendedWords.addAll(hotList);

        hotWordAdapter.setHistory(recommendedWords);
        // Wraps the chips left to right into as many rows as needed.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        getViewBinding().recommendRv.setLayoutManager(flexboxLayoutManager);
        getViewBinding().recommendRv.setAdapter(hotWordAdapter);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resets the page before searching, so the response replaces the list rather than
        // appending to it.
        pageNum = 1;
        search(1);
    }

    private void search(int pageNum) {
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
        // The page is stored before the keyword is validated, so it changes even when the search
        // is rejected below.
        this.pageNum = pageNum;
        String keyword = Objects.requireNonNull(getViewBinding().searchEt.getText()).toString().trim();
        if (keyword.isEmpty()) {
            showInfoMessage("请输入搜索内容");
            return;
        }

        // Only English input is searched; the request is debounced
        int languageType = Utils.determineLanguageType(keyword);
        if (languageType == 1) {
            // Captures the trimmed keyword and the page argument at scheduling time; doSearch
            // compares that keyword with the field when it fires.
            pendingSearch = () -> {
                doSearch(keyword, pageNum);
            };
            // Replaces the pending search; with 500 ms, only input that stays unchanged for half a
            // second is sent.
            handler.postDelayed(pendingSearch, searchDelayMillis);
        } else {
            showInfoMessage("请输入英文单词");
        }
    }

    private void setupSuggestionLists() {
        historyAdapter = new SearchHistoryAdapter(this);
        // Hands the loaded history list to the adapter before the chips are laid out.
        historyAdapter.setHistory(searchHistory);
        historyAdapter.setMode(2);
        historyAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Like the hot-word chips, this fills the field and runs one debounced search for
                // page 1.
                getViewBinding().searchEt.setText(searchHistory.get(position));
                getViewBinding().searchEt.setSelection(searchHistory.get(position).length());
                search(1);
            }
        });

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        getViewBinding().searchHistoryRv.setLayoutManager(flexboxLayoutManager);
        getViewBinding().searchHistoryRv.setAdapter(historyAdapter);
    }

    private void onWordItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes wordResults directly, because that list is the adapter's data.
        StartLearningV2Bean.WordBean wordBean = wordResults.get(position);
        if (wordBean.getWord() != null) {
            // A result with a null word is still opened but is not saved to history.
            saveSearchHistory(wordBean.getWord());
        }

        Intent intent = new Intent();
        intent.setClass(this, PronunciationGuideActivity.class);
        // The whole word bean travels to the next screen under "key".
        intent.putExtra("key", wordBean);
        startActivity(intent);
    }

    private void updateEmptyState() {
        // Toggles the empty view and the list together, so exactly one of them is visible.
        boolean isEmpty = wordResults.isEmpty();
        getViewBinding().emptyWork.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        getViewBinding().searchResultRv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void setupRefreshListeners() {
        // Method references route both gestures through search, so they share its debounce and
        // validation.
        getViewBinding().refreshLayout.setOnRefreshListener(this::onRefresh);
        getViewBinding().refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any scheduled search, so doSearch cannot run after the activity is destroyed.
        if (handler != null && pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
    }
}
