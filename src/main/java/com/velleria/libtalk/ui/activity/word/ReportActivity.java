/*
 * Shows a paged list of conversation reports. Pull-to-refresh resets pageIndex to 1, clears
 * records and re-enables load-more; load-more increments pageIndex. loadRecords asks for 10
 * records per page, appends them to records, and turns load-more off once a page comes back short.
 * A failed load rolls pageIndex back so the next attempt asks for the same page. Tapping a report
 * opens one of two detail screens, chosen by its type.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityReportBinding;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.SceneInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.ReportAdapter;
import com.mingyang.common.util.ApiConfig;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class ReportActivity extends BaseVBActivity<ActivityReportBinding>
        implements AdapterView.OnItemClickListener {

    /**
     * Accumulates every loaded page; the adapter is given this list on each load.
     */
    private List<SceneInfo> records = new ArrayList<>();
    /**
     * Page numbers start at 1, the value sent as currentpage.
     */
    private int pageIndex = 1;
    private ReportAdapter recordAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleLayout);
        updateTitle("对话报告");
        setupRefreshAndList();
    }

    private void setupRefreshAndList() {
        getViewBinding()
                .refreshLayout
                .setOnRefreshLoadMoreListener(
                        new OnRefreshLoadMoreListener() {
                            @Override
                            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                pageIndex = 1;
                                // Cleared before the request so the new first page isn't appended
                                // after the old records.
                                records.clear();
                                getViewBinding().refreshLayout.setEnableLoadMore(true);
                                loadRecords();
                            }

                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                // Incremented before the request; onLoadFailed undoes it if the
                                // request fails.
                                pageIndex++;
                                loadRecords();
                            }
                        });

        recordAdapter = new ReportAdapter(this);
        getViewBinding().reportList.setAdapter(recordAdapter);
        getViewBinding().reportList.setOnItemClickListener(this);
        loadRecords();
    }

    private void loadRecords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("currentpage", pageIndex + "");
        // This page size must match the 10 checked below to detect the last page.
        params.put("pagesize", "10");
        String json = RequestParams.toJsonWithCommonParams("getRecordPage", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.getDataWithParse(
                SpeakHttpManager.getService().getRecordPage(ApiConfig.getRequestHeader(), body),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        if (isFinishing() || getViewBinding() == null) return;
                        // The response body is cast to Data, whose records list is read directly.
                        Data data = (Data) bean.data;
                        getViewBinding().refreshLayout.finishRefresh();
                        getViewBinding().refreshLayout.finishLoadMore();
                        // Example: with 23 records, pages return 10, 10 and 3, and the third
                        // disables load-more. With exactly 20, a third request returns 0 records
                        // and disables it then.
                        if (data.records.size() < 10) {
                            getViewBinding().refreshLayout.setEnableLoadMore(false);
                        }
                        records.addAll(data.records);
                        recordAdapter.setReports(records);
                        recordAdapter.notifyDataSetChanged();
                        // The empty placeholders are hidden as soon as any record has been loaded.
                        if (!records.isEmpty()) {
                            getViewBinding().emptyIv.setVisibility(View.GONE);
                            getViewBinding().emptyTv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (isFinishing() || getViewBinding() == null) return;
                        onLoadFailed();
                    }

                    @Override
                    public void onDefeat(String code, String message) {
                        if (isFinishing() || getViewBinding() == null) return;
                        onLoadFailed();
                    }
                });
    }

    /**
     * Stops both indicators and rolls the page back: if page 3 fails, pageIndex returns to 2 and
     * the next load-more asks for page 3 again. Page 1 is never decremented.
     */
    private void onLoadFailed() {
        getViewBinding().refreshLayout.finishRefresh();
        getViewBinding().refreshLayout.finishLoadMore();
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside the loaded records.
        if (position < 0 || position >= records.size()) return;

        // Type "3" opens FollowReportDetailActivity; any other type, null included, opens
        // ReportDetailActivity. Both receive the record id as "requestId".
        if ("3".equals(records.get(position).type)) {
            Intent intent = new Intent(this, FollowReportDetailActivity.class);
            intent.putExtra("requestId", records.get(position).id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ReportDetailActivity.class);
            intent.putExtra("requestId", records.get(position).id);
            startActivity(intent);
        }
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }
}
