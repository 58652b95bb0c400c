/*
 * Shows the questions answered wrongly for one grammar exam topic, received as the "key"
 * Parcelable extra. initData sets up a single-column list and pull-to-refresh, then shows the
 * progress bar and posts a JSON request carrying the topic id. Every callback hides the progress
 * bar and ends the refresh. Only a non-empty response replaces the shared wrongList and redraws
 * the adapter, so an empty or failed reply leaves earlier rows on screen. Pulling down repeats the
 * same request.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.GrammarExamWrongBinding;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetGrammarExamTopicsBean;
import com.velleria.libtalk.network.bean.word.GetGrammarExamWrongListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.GrammarExamWrongAdapter;
import com.mingyang.common.util.ApiConfig;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class GrammarExamWrongActivity extends BaseVBActivity<GrammarExamWrongBinding> {
    private GrammarExamWrongAdapter adapter;
    /**
     * Backing list handed to the adapter in setupRecycler and refilled in place on each successful
     * load, so the activity and adapter share one instance.
     */
    private List<GetGrammarExamWrongListBean> wrongList = new ArrayList<>();
    private GetGrammarExamTopicsBean topic;
    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().title.titleLayout);
        updateTitle("错题预览");
        // The recycler and refresh listener are set up before initData4 starts the request,
        // because its callbacks use adapter and refreshLayout.
        setupRecycler();
        setupRefresh();
        initData4();
        stub();
    }
    private void stub(){}
    private void initData4() {
        Intent intent = getIntent();
        if (intent!=null){
            // The topic read here is what loadWrongList sends as topicId, on the first load and on
            // every refresh.
            topic = intent.getParcelableExtra("key");
        }
        showLoading();
        loadWrongList();
    }
    private void showLoading() {
        if (getViewBinding()!=null){
            getViewBinding().progressBar.setVisibility(View.VISIBLE);
        }
    }
    private void loadWrongList() {
        Map<String, Object> params = new HashMap<>();
        params.put("topicId", topic.getId());
        // The method name and params are merged with the common params into one JSON string, then
        // posted as application/json with the shared request header.
        String paramsString = RequestParams.toJsonWithCommonParams("getGrammarExamWrongList", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsString);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getGrammarExamWrongList(ApiConfig.getRequestHeader(), body), new GenericResponseCallback<List<GetGrammarExamWrongListBean>>() {
            @Override
            public void onSuccess(ResponseBean<List<GetGrammarExamWrongListBean>> response) {
                // Only non-empty data counts as a successful refresh; a null response, null data
                // or an empty list end the refresh with false and keep the current rows.
                if (response!=null&&response.data!=null&&!response.data.isEmpty()) {
                    if (getViewBinding()!=null){
                        getViewBinding().progressBar.setVisibility(View.GONE);
                    }
                    // Clearing and refilling keeps the same list object that the adapter already
                    // holds.
                    wrongList.clear();
                    wrongList.addAll(response.data);
                    adapter.setNewInstance(wrongList);
                    adapter.notifyDataSetChanged();
                    getViewBinding().refreshLayout.finishRefresh(true);
                }else {
                    if (getViewBinding()!=null){
                        getViewBinding().progressBar.setVisibility(View.GONE);
                    }
                    getViewBinding().refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onFailure(String error) {
                // Failure and defeat get the same cleanup: the progress bar is hidden and the
                // refresh is ended as unsuccessful.
                if (getViewBinding()!=null){
                    getViewBinding().progressBar.setVisibility(View.GONE);
                    getViewBinding().refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onDefeat(String msg, String code) {
                if (getViewBinding()!=null){
                    getViewBinding().progressBar.setVisibility(View.GONE);
                    getViewBinding().refreshLayout.finishRefresh(false);
                }
            }
        });
    }
    private void setupRefresh() {
        getViewBinding().refreshLayout.setOnRefreshListener(refreshlayout -> refreshList(refreshlayout));
        // Load-more is turned off because the request has no paging parameter and returns the
        // whole list in one response.
        getViewBinding().refreshLayout.setEnableLoadMore(false);
    }
    private void refreshList(RefreshLayout refreshlayout) {
        // Re-sends the request for the same topic; its callbacks call finishRefresh on the
        // binding's refresh layout.
        loadWrongList();
    }
    private void setupRecycler() {
        adapter = new GrammarExamWrongAdapter();
        adapter.setNewInstance(wrongList);
        // A grid with a span count of 1 lays items out as a single vertical column.
        getViewBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        getViewBinding().recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
