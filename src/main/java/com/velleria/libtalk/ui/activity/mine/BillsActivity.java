/*
 * Shows the purchase-record list. initData sets the title and builds the list, which starts a
 * "GetBills" request. A successful, non-empty response replaces the contents of the bills field,
 * then signals the handler, which hands the list to BillAdapter. The empty view shows until the
 * adapter receives rows.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.BillsBinding;
import com.velleria.libtalk.network.bean.Bills;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.mine.BillAdapter;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//购买记录
public class BillsActivity extends BaseVBActivity<BillsBinding> {

    private BillAdapter billsAdapter;

    private List<Bills> bills = new ArrayList<>();

    /**
     * Built while the activity is created, so it uses the main thread's looper; adapter updates
     * therefore run on the UI thread whatever thread the callback uses.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (isFinishing())
                return false;

            // 1000 means the bills list has new contents, and 2000 carries a String to show as a
            // message.
            if (message.what == 1000) {
                billsAdapter.setBills(bills);
                billsAdapter.notifyDataSetChanged();//更新列表
            } else if (message.what == 2000) {
                String info = (String) message.obj;
                showInfoMessage(info);
            }
            return false;
        }
    });

    private void initRecyclerView() {
        getViewBinding().empty.setText(getString(R.string.空账单));

        billsAdapter = new BillAdapter(this);
        getViewBinding().bills.setAdapter(billsAdapter);
        getViewBinding().bills.setEmptyView(getViewBinding().emptyLayout);

        loadBills();
    }

    private void loadBills() {
        //请求数据
        Map paramsMap = new HashMap();
        // The parameter map is empty, so the request body holds only the action name plus whatever
        // toJsonWithVisitorParams adds.
        String js = RequestParams.toJsonWithVisitorParams("GetBills", paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), js);
        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().post(ApiConfig.getUrl(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (isFinishing() || isDestroyed())
                    return;

                List<Bills> getBills = ((Data) responseBean.data).bill;
                // An empty result leaves the earlier list and the empty view untouched, and no
                // message is sent.
                if (getBills.isEmpty()) {
                    return;
                }

                // Clearing first means a repeated load replaces the rows instead of appending
                // duplicates.
                bills.clear();
                bills.addAll(getBills);
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onDefeat(String code, String errorMessage) {

            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued 1000/2000 messages so none reach the adapter after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBar);
        updateTitle("购买记录");
        initRecyclerView();
    }
}
