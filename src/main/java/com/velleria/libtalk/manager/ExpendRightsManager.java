/*
 * Reports consumption of a user right to the server as one JSON POST per call, carrying a function
 * id, a quantity and a timestamp in seconds. A zero price returns without any request, and the
 * server's reply is not passed back to the caller.
 */
package com.velleria.libtalk.manager;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.network.bean.ResponseBean;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;

/**
 * 用户消费管理器
 * 调用接口上报用户权益消耗
 */
public class ExpendRightsManager {

    private static ExpendRightsManager instance;

    public static ExpendRightsManager getInstance() {
        if (instance == null) {
            synchronized (ExpendRightsManager.class) {
                if (instance == null) {
                    instance = new ExpendRightsManager();
                }

            }
        }
        return instance;
    }

    ProgressListener listener;

    public interface ProgressListener {
        void onProgress(float progress);
    }

    public void consume(String price, String functionId) {
        consumeWithCallback(price, functionId, null);
    }

    public void consumeWithCallback(String price, String functionId, ProgressListener callback) {
        // Float.parseFloat throws on null or non-numeric text and that escapes to the caller; "0"
        // and "0.00" both compare equal to zero.
        float priceF = Float.parseFloat(price);
        if (priceF == 0) {
            return;                 // 如果价格为0的情况就不需要请求网络了
        }

        HashMap<String,Object> map = new HashMap<>();
        map.put("functionid", functionId);
        // The quantity is the original price string, not the parsed float, so "1.50" is sent as
        // "1.50".
        map.put("quantity",price);

        String query = RequestParams.toJsonWithVisitorParams("ExpendUserRights", map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), query);

        // Milliseconds are divided by 1000 in long arithmetic, so 12345678 becomes "12345".
        String timestamp =   (long)(System.currentTimeMillis()/1000) + "";

        // All three handlers are empty, so success, failures and error codes are dropped.
        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().expendUserRights(timestamp,body), new ResponseCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {

            }
        });
    }

}
