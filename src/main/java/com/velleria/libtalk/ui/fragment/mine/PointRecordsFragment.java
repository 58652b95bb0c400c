/*
 * Shows a paged list of point records for the current user, filtered by a flag read from the
 * fragment arguments. On lazy load, initViews builds the adapter and starts a refresh. A
 * pull-to-refresh resets the page to 1 and replaces the list. A load-more increments the page and
 * appends to the list. loadRecords sends one request per page, and the shared pageNum field
 * decides whether a response replaces or appends. On error, the page is rolled back so the next
 * load-more retries the same page.
 */
package com.velleria.libtalk.ui.fragment.mine;

import logging.core.util.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.PointRecordsBinding;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.network.bean.PointsInfo;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.ui.adapter.mine.PointsRecordAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.JsonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * <Pre>
 *     desc   :充值记录或消费记录
 * </Pre>
 */
public class PointRecordsFragment extends BaseLazyFragment<PointRecordsBinding> implements AdapterExtras {
    private PointsRecordAdapter recordAdapter;
    /**
     * Holds the current page, starting at 1. onLoadMore increments it before sending the request,
     * and a failed load-more rolls it back.
     */
    private int pageNum = 1;
    private List<PointsInfo.Records> records = new ArrayList<>();
    /**
     * Read from the arguments in initViews and sent as the request's flag; the adapter also
     * receives it through setType.
     */
    private String flag = "";
    private static final String argTypeKey = "ARG_TYPE";

    /**
     * 加载积分记录
     *
     * @param pageNum 页码
     */
    private void loadRecords(int pageNum) {
        // Each request asks for 20 records of the given page for the user held by UserInfoStore.
        HashMap<String, Object> params = new HashMap<>();
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        params.put("userid", userInfo.userid);
        params.put("flag", flag);
        String json = RequestParams.toJsonWithVisitorParams("UserRightRecord", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.getPointsInfo(PowerApiClient.getService().getUserRightRecord(System.currentTimeMillis() / 1000 + "", body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (!isAdded() || getView() == null) {
                    return;
                }
                Logger.debug(JsonUtils.gson.toJson(response.data));
                if (response.data != null) {
                    PointsInfo data = (PointsInfo) response.data;
                    // The branch uses the field, not the requested page, so a refresh started
                    // meanwhile makes a late load-more response replace the list.
                    if (PointRecordsFragment.this.pageNum > 1) {
                        // An empty or null page ends paging and shows the no-more-data footer.
                        if (data.getRecords() != null && !data.getRecords().isEmpty()) {
                            recordAdapter.addData(data.getRecords());
                            getBinding().refreshLayout.finishLoadMore();
                        } else {
                            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A null record list becomes an empty list, so the empty view appears
                        // rather than stale rows.
                        if (data.getRecords() != null) {
                            recordAdapter.setNewInstance(data.getRecords());
                        } else {
                            recordAdapter.setNewInstance(new ArrayList<>());
                        }
                        getBinding().refreshLayout.finishRefresh(true);
                    }
                } else {
                    if (PointRecordsFragment.this.pageNum > 1) {
                        getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        recordAdapter.setNewInstance(new ArrayList<>());
                        getBinding().refreshLayout.finishRefresh(true);
                    }
                }
            }

            @Override
            public void onDefeat(String code, String message) {
                // The parameter shadows the field. For example, if page 3 fails while the field is
                // still 3, the field drops to 2 and the next load-more asks for 3 again. A refresh
                // that has already reset the field is left alone.
                if (pageNum > 1 && PointRecordsFragment.this.pageNum == pageNum) PointRecordsFragment.this.pageNum = pageNum - 1;
                finishLoading(false);
                showMessage(message);
            }

            @Override
            public void onFailure(String message) {
                if (pageNum > 1 && PointRecordsFragment.this.pageNum == pageNum) PointRecordsFragment.this.pageNum = pageNum - 1;
                finishLoading(false);
                showMessage(message);
            }
        });
    }

    /**
     * The flag travels in the arguments so that it is restored when the fragment is recreated.
     */
    public static PointRecordsFragment newInstance(String flag) {
        PointRecordsFragment fragment = new PointRecordsFragment();
        Bundle args = new Bundle();
        args.putString(argTypeKey, flag);
        fragment.setArguments(args);
        return fragment;
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        //加载更多刷新
        pageNum++;
        loadRecords(pageNum);
    }

    private void initViews() {
        if (getArguments() != null) {
            flag = getArguments().getString(argTypeKey, "");
        }
        recordAdapter = new PointsRecordAdapter();
        recordAdapter.setType(flag);
        // Starts the adapter on an empty list, which triggers the empty view until data arrives.
        recordAdapter.setNewInstance(records);
        getBinding().fuelPackageRv.setAdapter(recordAdapter);
        recordAdapter.setUseEmpty(true);
        // The inflated layout is shown whenever the adapter has no records.
        recordAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_point_use, null));
        getBinding().fuelPackageRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        //刷新和加载
        getBinding().refreshLayout.setOnRefreshListener(this::onRefresh);
        getBinding().refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        //初始化加载
        getBinding().refreshLayout.autoRefresh();
    }

    //刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts from the first page, which also makes later responses replace
        // the list.
        pageNum = 1;
        loadRecords(pageNum);
    }

    /**
     * The flag is passed to both finish calls, so false ends either a refresh or a load-more as
     * failed.
     */
    private void finishLoading(boolean enabledRefresh) {
        if (!isAdded() || getView() == null) {
            return;
        }
        getBinding().refreshLayout.finishRefresh(enabledRefresh);
        getBinding().refreshLayout.finishLoadMore(enabledRefresh);
    }

    @Override
    protected void loadLazyData() {
        initViews();
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Can be called from outside, and does nothing before initViews has created the adapter or
     * after the view is gone.
     */
    public void autoRefresh() {
        if (!isAdded() || getView() == null) {
            return;
        }
        if (recordAdapter == null) {
            return;
        }
        // Clearing no-more-data re-enables load-more after an earlier end of list.
        getBinding().refreshLayout.setNoMoreData(false);
        //初始化加载
        getBinding().refreshLayout.autoRefresh();
    }
}
