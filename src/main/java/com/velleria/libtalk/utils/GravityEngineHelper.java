/*
 * Wraps a single GravityEngineSDK analytics instance, held in a lazily created singleton, and
 * exposes reporting calls on it. initGravityEngineSDK must run first: it builds the config from
 * the access token, optionally in debug mode, starts the SDK and turns on automatic tracking.
 * initDeviceIdId then registers the device and current user id. The reporting and lookup methods
 * read the shared gravityEngineSDK field and skip their work while it is null; getGravityEngineSDK
 * instead initializes it on demand.
 */
package com.velleria.libtalk.utils;

import logging.core.util.Logger;

import android.content.Context;

import androidx.fragment.app.Fragment;

import cn.belnoro.android.GEConfig;
import cn.belnoro.android.GravityEngineSDK;
import cn.belnoro.android.InitializeCallback;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.network.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GravityEngineHelper {
    private static volatile GravityEngineHelper instance;
    private GravityEngineSDK gravityEngineSDK;

    private GravityEngineHelper() {
    }

    private GravityEngineHelper(Context context, boolean debugMode) {
        initGravityEngineSDK(context, debugMode);
    }

    /**
     * 单例
     */
    public static GravityEngineHelper getInstance() {
        if (instance == null) {
            synchronized (GravityEngineHelper.class) {
                if (instance == null) {
                    instance = new GravityEngineHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the SDK's current client id, or an empty string before initialization.
     */
    public static String getThirduid() {
        if (getInstance().gravityEngineSDK == null) {
            return "";
        }
        return getInstance().gravityEngineSDK.getCurrentClientId();
    }

    /**
     * 初始化渠道device_id
     */
    public static void initDeviceIdId(String device_id) {
        if (getInstance().gravityEngineSDK == null) {
            Logger.log("mSdkInstance is null, please call initGravityEngineSDK first");
            return;
        }
        // userInfo.userid is read directly, so a stored user must exist before this is called;
        // both callbacks only log the outcome.
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        getInstance().gravityEngineSDK.initialize(GravityEngineConstants.ACCESS_TOKEN, device_id, userInfo.userid, Utils.getAppChannel(), new InitializeCallback() {
            @Override
            public void onFailed(String err, JSONObject properties) {
                Logger.log("initialize failed " + err);
            }

            @Override
            public void onSuccess(JSONObject data, JSONObject properties) {
                Logger.log("initialize success");
            }
        }, false);
    }


    /**
     * 初始化 GravityEngine 服务
     *
     * @param context 上下文 application
     * @param debugMode 是否开启调试模式(true - 输出更多日志信息)
     */
    public static void initGravityEngineSDK(Context context, boolean debugMode) {
        GEConfig config = GEConfig.getInstance(context,
                GravityEngineConstants.ACCESS_TOKEN);
        if (debugMode) {
            // 开启调试模式
            config.setMode(GEConfig.ModeEnum.DEBUG);
        }

        // Stores whatever setupAndStart returns into the shared field, which enableAutoTrack then
        // reads, so this assignment must come before that call.
        getInstance().gravityEngineSDK = GravityEngineSDK.setupAndStart(config);

        // 启用自动埋点采集
        getInstance().enableAutoTrack();
    }

    /**
     * 下单事件
     */
    public static void reportPlaceOrder(String amount, String orderId, String reason) {
        if (getInstance().gravityEngineSDK == null) {
            return;
        }
        try {
            // is_first_time is read from the key place_order_is_first_time with true passed as the
            // default. The key is set to false only after track runs, so every later order reports
            // false.
            boolean is_first_time = (boolean) SPUtils.get("place_order_is_first_time", true);
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", is_first_time);
            properties.put("$pay_type", "CNY");
            // For example "12.5" becomes 1250. A non-numeric amount throws NumberFormatException,
            // which the JSONException catch below does not handle.
            properties.put("$pay_amount", (int) (Float.parseFloat(amount) * 100));   // 支付金额, CNY(人民币)的最小单位是 分
            properties.put("$order_id", orderId);    // 订单ID
            properties.put("$pay_reason", reason);  // 支付原因
            if (getInstance() == null){
                return;
            }
            getInstance().gravityEngineSDK.track("PlaceOrder", properties);
            SPUtils.put("place_order_is_first_time", false);
        } catch (JSONException e) {
            // JSON errors are rethrown unchecked rather than swallowed, so a failure here reaches
            // the caller.
            throw new RuntimeException(e);
        }
    }


    /**
     * 启用自动事件追踪
     */
    public void enableAutoTrack() {
        if (gravityEngineSDK == null) {
            return;
        }

        List<GravityEngineSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);   // 安装激活事件
        eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_END);       // APP关闭事件
        eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);     // 异常崩溃事件
        // Fragment 页面访问事件
        eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN);  // 页面浏览
        // 可点击控件元素事件
        eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_CLICK);
        gravityEngineSDK.enableAutoTrack(eventTypeList);
        gravityEngineSDK.trackFragmentAppViewScreen();
    }

    /**
     * Initializes lazily with the application instance and debug off, so callers get an SDK even
     * if startup initialization never ran.
     */
    public GravityEngineSDK getGravityEngineSDK() {
        if (gravityEngineSDK == null) {
            initGravityEngineSDK(BaseApplication.getInstance(), false);
        }

        return gravityEngineSDK;
    }

    /**
     * 支付事件追踪
     *
     * @param currencyType 货币类型
     * @param amount       支付金额
     * @param orderId      交易单号
     * @param paymentType  支付类型
     * @param reason       支付原因
     */
    public void trackPayEvent(int currencyType, String amount, String orderId, String paymentType, String reason) {
        // These instance wrappers forward their arguments unchanged to the SDK and do nothing
        // before initialization.
        if (gravityEngineSDK != null) {
            gravityEngineSDK.trackPayEvent(currencyType, amount, orderId, paymentType, reason);
        }
    }

    /**
     * 注册事件追踪
     */
    public void trackRegisterEvent() {
        if (gravityEngineSDK != null) {
            gravityEngineSDK.trackRegisterEvent();
        }
    }

    /**
     * Fragment 页面追踪
     */
    public void trackViewScreen(Fragment fragment) {
        if (gravityEngineSDK != null) {
            gravityEngineSDK.trackViewScreen(fragment);
        }
    }

    public void user_increment(String item, Number number) {
        if (gravityEngineSDK != null) {
            gravityEngineSDK.user_increment(item, number);
        }
    }

    public void user_set(JSONObject properties) {
        if (gravityEngineSDK != null) {
            gravityEngineSDK.user_set(properties);
        }
    }
}
