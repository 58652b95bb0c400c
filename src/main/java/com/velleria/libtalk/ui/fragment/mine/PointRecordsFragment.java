package com.velleria.libtalk.ui.fragment.mine;

import LogUtils2.core.util.Logger;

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
import com.mingyang.common.listener.AdapterExtras;
import com.mingyang.common.utils.JsonUtils;
import com.scwang.smartrefresh.layout.u30070u3007oO08.u3007oOOo8_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oo.O0O00ooo;
import oo.Oo80O;

/**
 * <Pre>
 *     desc   :充值记录或消费记录
 * </Pre>
 */
public class PointRecordsFragment extends BaseLazyFragment<PointRecordsBinding> implements AdapterExtras {
    private PointsRecordAdapter recordAdapter;
    /**
     * Pages are 1-based; refresh resets to 1 and load-more increments before requesting.
     */
    private int pageNum = 1;
    private List<PointsInfo.Records> records = new ArrayList<>();
    private String flag = "";
    private static final String argTypeKey = "ARG_TYPE";

    /**
     * 加载积分记录
     *
     * @param pageNum 页码
     */
    private void loadRecords(int pageNum) {
        HashMap<String, Object> params = new HashMap<>();
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        params.put("pageNum", pageNum);
        // Each request asks for at most 20 records.
        params.put("pageSize", "20");
        // A logged-in user is required, because userid is read without a null check.
        params.put("userid", userInfo.userid);
        params.put("flag", flag);
        String json = RequestParams.toJsonWithVisitorParams("UserRightRecord", params);
        O0O00ooo body = O0O00ooo.create(Oo80O.oo("application/json"), json);
        HttpRequestUtil.getPointsInfo(PowerApiClient.getService().getUserRightRecord(System.currentTimeMillis() / 1000 + "", body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // Guards against responses that arrive after the view is destroyed.
                if (!isAdded() || getView() == null) {
                    return;
                }
                Logger.debug(JsonUtils.gson.toJson(response.data));
                if (response.data != null) {
                    PointsInfo data = (PointsInfo) response.data;
                    // Uses the field rather than the parameter; both match because each caller
                    // sets the field first.
                    if (PointRecordsFragment.this.pageNum > 1) {
                        if (data.getRecords() != null && !data.getRecords().isEmpty()) {
                            // Later pages are appended to the rows already shown.
                            recordAdapter.o0oO0o0(data.getRecords());
                            getBinding().refreshLayout.O〇Oo〇0O00();
                        } else {
                            getBinding().refreshLayout.O8〇〇O8OO();
                        }
                    } else {
                        // The first page replaces the list, and a missing list clears the old
                        // rows.
                        if (data.getRecords() != null) {
                            recordAdapter.O00O0O(data.getRecords());
                        } else {
                            recordAdapter.O00O0O(new ArrayList<>());
                        }
                        getBinding().refreshLayout.〇〇ooO80(true);
                    }
                } else {
                    if (PointRecordsFragment.this.pageNum > 1) {
                        getBinding().refreshLayout.O8〇〇O8OO();
                    } else {
                        recordAdapter.O00O0O(new ArrayList<>());
                        getBinding().refreshLayout.〇〇ooO80(true);
                    }
                }
            }

            @Override
            public void onDefeat(String code, String message) {
                // Both refresh and load-more are finished with false, whichever of them is
                // running.
                finishLoading(false);
                showMessage(message);
            }

            @Override
            public void onFailure(String message) {
                finishLoading(false);
                showMessage(message);
            }
        });
    }

    /**
     * The flag is kept in the arguments so it survives recreation; it is read in initViews.
     */
    public static PointRecordsFragment newInstance(String flag) {
        PointRecordsFragment fragment = new PointRecordsFragment();
        Bundle args = new Bundle();
        args.putString(argTypeKey, flag);
        fragment.setArguments(args);
        return fragment;
    }

    private void onLoadMore(u3007oOOo8_2 refreshLayout) {
        //加载更多刷新
        pageNum++;
        loadRecords(pageNum);
    }

    private void initViews() {
        if (getArguments() != null) {
            // Without arguments the flag stays "", and that empty value is sent to the server and
            // the adapter.
            flag = getArguments().getString(argTypeKey, "");
        }
        recordAdapter = new PointsRecordAdapter();
        recordAdapter.setType(flag);
        recordAdapter.O00O0O(records);
        getBinding().fuelPackageRv.setAdapter(recordAdapter);
        recordAdapter.〇0(true);
        recordAdapter.o〇8〇oO〇(LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_point_use, null));
        getBinding().fuelPackageRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        //刷新和加载
        getBinding().refreshLayout.O0〇O〇〇〇o(this::onRefresh);
        getBinding().refreshLayout.〇o(this::onLoadMore);
        //初始化加载
        getBinding().refreshLayout.OO88〇Ooo();
    }

    //刷新
    private void onRefresh(u3007oOOo8_2 refreshLayout) {
        pageNum = 1;
        loadRecords(pageNum);
    }

    private void finishLoading(boolean enabledRefresh) {
        if (!isAdded() || getView() == null) {
            return;
        }
        getBinding().refreshLayout.〇〇ooO80(enabledRefresh);
        getBinding().refreshLayout.O8(enabledRefresh);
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

    public void autoRefresh() {
        // recordAdapter is null until the lazy load runs initViews, so earlier calls do nothing.
        if (!isAdded() || getView() == null) {
            return;
        }
        if (recordAdapter == null) {
            return;
        }
        getBinding().refreshLayout.Oo0(false);
        //初始化加载
        getBinding().refreshLayout.OO88〇Ooo();
    }
}
