/*
 * Shows the logged-in user's subscription records in a list and opens a detail screen for a tapped
 * record. initData builds the adapter and makes the empty layout the list's empty view. Each
 * onResume then either fetches records or, when nobody is logged in, only shows the empty layout.
 * The network callback stores the result in the records field and posts message 1000, and the
 * handler pushes that list into the adapter. A rejected request posts message 2000 with the
 * server's text to show, and the click listener reads the same records field by position.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.BillsBinding;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.mine.SubscribeAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class SubscribeRecordActivity extends BaseVBActivity<BillsBinding> {

    /**
     * Latest list from the server, shared by the network callback, the handler and the click
     * listener. Each successful load replaces the whole list, so click positions follow the most
     * recent response.
     */
    private List<Data> records;
    private SubscribeAdapter adapter;
    // 1000: records loaded, 2000: request rejected with a message
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive after finish() are dropped, so a closing screen's adapter and
            // message view are not touched.
            if (isFinishing())
                return false;
            if (msg.what == 1000) {
                adapter.setData(records);
                adapter.notifyDataSetChanged();
            } else if (msg.what == 2000) {
                String arg = (String) msg.obj;
                showInfoMessage(arg);
            }

            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData means coming back from the detail screen fetches
        // the list again.
        if (UserInfoStore.getInstance().isLoggedIn()) {
            loadSubscribeRecords();
        }else{
            getViewBinding().emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadSubscribeRecords() {
        final HashMap<String, Object> params = new HashMap<>();
        // Every request asks only for records under platform code ALI.
        params.put("platformcode", "ALI");
        String jsonBody = RequestParams.toJsonWithVisitorParams("PaymentSubscribeList", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        // The first argument is the current Unix time in whole seconds as text: 1700000000123 ms
        // divides down to "1700000000".
        HttpRequestUtil.getDataList(PowerApiClient.getService().getSubscribeList(System.currentTimeMillis() / 1000 + "", body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // The field is assigned before message 1000 is sent, so the handler reads the new
                // list.
                records = (List<Data>) bean.data;
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onDefeat(String code, String msg) {
                Message message = new Message();
                message.obj = msg;
                message.what = 2000;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleLayout);
        updateTitle("订阅记录");
        setupListView();
    }

    private void setupListView() {
        getViewBinding().empty.setText("还没有订阅记录哦~");
        adapter = new SubscribeAdapter(this);
        getViewBinding().bills.setAdapter(adapter);
        getViewBinding().bills.setEmptyView(getViewBinding().emptyLayout);
        getViewBinding().bills.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SubscribeRecordActivity.this, QuitSubscribeActivity.class);
                // The record is cast to Serializable so it can travel as an intent extra. position
                // indexes the same list the adapter was last given.
                intent.putExtra("subscribe", (Serializable) records.get(position));
                startActivity(intent);
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}
