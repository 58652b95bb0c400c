/*
 * Holds a singleton that fetches the user's VIP rights from the server, stores them in UserPrefs
 * and posts RxBus refresh events so that screens reload. requestUserRight checks login, network
 * and a retry counter before sending the request, then hands the response to UserRightCallback.
 * That callback calls back into handlePayResult to save the values and may request again after a
 * purchase.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.StringUtils;

import java.util.HashMap;

public class VipManager {

    private static VipManager instance;
    /**
     * Static and set only by the first getInstance call; later context arguments are ignored.
     */
    private static Context appContext;

    private VipManager(Context context) {
        appContext = context;
    }

    public interface RightCallback{
        void onResult(int vipStatus, String endTime);
    }

    public interface ResultListener {
        void onSuccess();
        void onFailed(String message);
    }

    /**
     * Saves the end time and status, then posts refresh events, adding pay_vip_success only for
     * payVip. An empty status is stored as "-1", and a status of "1" resets the charge_num
     * preference to 0.
     */
    final void handlePayResult(String action, String endTime, String vipstatus) {
        if(StringUtils.isEmpty(vipstatus)){
            vipstatus = "-1";
        }
        UserPrefs.getInstance().setVipEndTime(endTime);
        UserPrefs.getInstance().setVipStatus(vipstatus);
        if (action.equals("payVip")) {
            // 判断付费后vip权益 是否同步
            RxBus.get().post("refresh", new CouponState("pay_vip_success"));
        }
        RxBus.get().post("refresh", new CouponState("refresh_study_plan"));
        RxBus.get().post("refresh", new CouponState("userinfo"));
        RxBus.get().post("refresh", new CouponState("vip"));
        RxBus.get().post("refresh", new CouponState("export"));
        if (vipstatus.equals("1")){
            SPUtils.put("charge_num", 0);
        }
    }

    public static synchronized VipManager getInstance(Context context) {
        if (instance == null) {
            instance = new VipManager(context);
        }
        return instance;
    }

    public void requestUserRight(String action, RightCallback callback) {
        // A logged-out user gets cleared rights and refresh events, but no request is sent and the
        // callback is not invoked.
        if(!UserInfoStore.getInstance().isLoggedIn()) {
            UserPrefs.getInstance().setVipEndTime("");
            UserPrefs.getInstance().setVipStatus("-1");
            RxBus.get().post("refresh", new CouponState("vip"));
            RxBus.get().post("refresh", new CouponState("userinfo"));
            return;
        }

        // Without a network connection it returns silently and the callback is not invoked.
        if (!Utils.isHasNet(appContext)){
            return;
        }

        int consumeTime = UserPrefs.getInstance().getConsumeNum();
        // Caps the payVip retry loop driven by UserRightCallback: once the counter is above 20 it
        // is reset and no request is sent.
        if(consumeTime > 20){
            UserPrefs.getInstance().setConsumeNum(0);
            return;
        }
        // 调用API
        String jsonParams = RequestParams.toJsonWithVisitorParams("GetUserRight", new HashMap<>());
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonParams);
        // The first argument is the current Unix time in seconds, as a string.
        HttpRequestUtil.getPointsInfo(PowerApiClient.getService().getUserRight(System.currentTimeMillis() / 1000 + "",
                body), new UserRightCallback(this, action, callback));
    }
}
