/*
 * Searches remote study resources by keyword and shows them in a two-column grid, with
 * pull-to-refresh and paged load-more. A search or a refresh resets currentPage to 1 and requests
 * page 1, and that response replaces the shared scenes list. Load-more increments currentPage and
 * appends the next page, and a failed load-more steps the counter back. The keyword field keeps
 * the last submitted search so refresh and load-more repeat it. Tapping an item checks login and
 * then the charge flag before opening the item's url in StudyResourcesWebActivity.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import logging.core.util.Logger;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityStudyResourcesSearchBinding;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.SceneInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.SceneAdapter;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StudyResourcesSearchActivity extends BaseVBActivity<ActivityStudyResourcesSearchBinding>  {
    private SceneAdapter adapter;
    /**
     * Backing list handed to the adapter: page 1 clears and refills it, later pages append to it,
     * and item clicks index into it by adapter position.
     */
    private List<SceneInfo> scenes = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1; onSuccess and onLoadFailed compare it with
     * 1 to decide between refresh and load-more handling.
     */
    private int currentPage = 1;
    /**
     * Last submitted search text, reused by pull-to-refresh and load-more.
     */
    private String keyword ="";


    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBar);
        updateTitle("资源搜索");
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        getViewBinding().submitTv.setOnClickListener(v -> {onSearchClick(v); });
    }

    private int getCurrentPage() {
        return currentPage;
    }

    /**
     * Reloads page 1 for the stored keyword and resets the counter, so the next load-more
     * continues from page 2.
     */
    private void onRefresh(RefreshLayout refresh) {
        currentPage = 1;
        requestResourcePage(keyword, 1);
    }

    private void initViews() {
        setupRecyclerView();
        setupRefreshListeners();
    }

    /**
     * Posts a JSON body with the page, a page size of 10 and the keyword. The page argument, not
     * currentPage, decides whether the response replaces or extends the list.
     */
    private void requestResourcePage(String keyword, int page) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("currentpage", page);
        params.put("pagesize", "10");
        params.put("keyword", keyword);
        String json = RequestParams.toJsonWithCommonParams("getResourcePage", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().getResourcePage(ApiConfig.getApiUrl(), body), new ResponseCallback() {
            @Override
            public void onDefeat(String code, String message) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(ResponseBean datas) {
                Data data = (Data) datas.data;
                // The progress bar that search() shows is hidden only when the latest request is
                // for the first page.
                if (getCurrentPage() == 1) {
                    if (getViewBinding() != null) {
                        getViewBinding().progressBar.setVisibility(View.GONE);
                    }
                }

                if (page == 1) {
                    // A first-page response replaces every item, so an empty result leaves an
                    // empty list and the empty image is shown.
                    scenes.clear();
                    if(data != null&&data.records!=null && !data.records.isEmpty()){
                        scenes.addAll(data.records);
                    }
                    if (adapter != null) {
                        adapter.setScenes(scenes);
                        adapter.notifyDataSetChanged();
                    }
                    getViewBinding().refreshLayout.finishRefresh(true);
                    updateEmptyState();
                    Logger.info("First page items.size():" + scenes.size());
                } else {
                    if(data != null&&data.records!=null && !data.records.isEmpty()){
                        // Only the new range is notified: with 10 items shown and a page of 10
                        // returned, positions 10 to 19 are inserted.
                        int oldSize = scenes.size();
                        scenes.addAll(data.records);
                        adapter.setScenes(scenes);
                        adapter.notifyItemRangeInserted(oldSize, data.records.size());
                        getViewBinding().refreshLayout.finishLoadMore(true);
                        Logger.info("Load more items.size():" + scenes.size());
                    } else {
                        // An empty later page ends paging, and the counter stays at that empty
                        // page's number.
                        getViewBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    updateEmptyState();
                }
            }

            @Override
            public void onFailure(String error) {
                onLoadFailed();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new SceneAdapter(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // When the user is not logged in, a successful guest login ends the tap without
                // opening the item; otherwise the login screen opens.
                if (!UserInfoStore.getInstance().isLoggedIn()) {
                    if(UserLoginManager.getInstance().tryGuestLogin(StudyResourcesSearchActivity.this)){
                        return;
                    }
                    Utils.goLogin(StudyResourcesSearchActivity.this);
                    return;
                }

                // The item's url is passed as the "url" extra that StudyResourcesWebActivity reads
                // only when the charge flag is on; otherwise the charge screen opens.
                if (ChargeManager.getInstance().isChargeEnabled()) {
                    Intent intent = new Intent();
                    intent.setClass(StudyResourcesSearchActivity.this, StudyResourcesWebActivity.class);
                    intent.putExtra("url", scenes.get(position).url);
                    startActivity(intent);
                } else {
                    Utils.goChargeNoVip(StudyResourcesSearchActivity.this);
                }
            }
        });

        getViewBinding().recyclerView.setAdapter(adapter);
        getViewBinding().recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Runs once at setup, so the empty image and the load-more state match the still-empty
        // adapter.
        updateEmptyState();
    }

    private void onLoadFailed() {
        if (getCurrentPage() == 1) {
            if (getViewBinding() != null) {
                getViewBinding().progressBar.setVisibility(View.GONE);
            }
        }

        // A page 1 failure marks the refresh as failed and keeps the current items. A later-page
        // failure undoes the increment from onLoadMore so the next pull-up retries that page: if
        // page 3 fails, currentPage falls back to 2 and the next load-more asks for 3 again.
        if (getCurrentPage() == 1) {
            getViewBinding().refreshLayout.finishRefresh(false);
            updateEmptyState();
        } else {
            currentPage--;
            getViewBinding().refreshLayout.finishLoadMore(false);
        }
    }

    private void onSearchClick(View v) {
        doSearch();
        // The click is tracked after the search has started.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void doSearch() {
        String searchText = getViewBinding().searchEt.getText().toString().trim();
        // Blank input after trimming only shows a message and sends no request.
        if (searchText.isEmpty()) {
            showInfoMessage("请输入搜索内容");
            return;
        }
        search(searchText);
    }

    private void updateEmptyState() {
        // The list counts as empty when the adapter has zero items; load-more is then disabled, so
        // pulling up on no results requests no further page.
        boolean isEmpty = adapter.getItemCount() <= 0;
        getViewBinding().emptyResource.emptyImage.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (getViewBinding() != null) {
            getViewBinding().refreshLayout.setEnableLoadMore(!isEmpty);
            getViewBinding().refreshLayout.setEnableLoadMoreWhenContentNotFull(!isEmpty);
        }
    }

    private void setupRefreshListeners() {
        getViewBinding().refreshLayout.setOnRefreshListener(refresh -> {
            onRefresh(refresh);
        });

        getViewBinding().refreshLayout.setOnLoadMoreListener(refresh -> {
            onLoadMore(refresh);
        });
    }

    private void onLoadMore(RefreshLayout refresh) {
        // The counter moves forward before the request, and onLoadFailed moves it back if the
        // request fails.
        currentPage++;
        requestResourcePage(keyword, currentPage);
    }

    public void search(String text) {
        // Builds the adapter if search runs before setup.
        if (adapter == null) {
            setupRecyclerView();
        }
        if (getViewBinding() != null) {
            getViewBinding().progressBar.setVisibility(View.VISIBLE);
        }
        // The keyword is stored before the request so refresh and load-more reuse it.
        this.keyword = text;
        currentPage = 1;
        requestResourcePage(text, 1);
    }
}
