/*
 * Holds a config plus the client and login ids that initialize records, and reads its token back
 * from that config. initialize reports failure to any callback it is given and never calls
 * onSuccess. The tracking and auto-track methods have empty bodies, so they may be called in any
 * order with no effect.
 */
package cn.belnoro.android;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the upload side of the analytics SDK: it keeps the ids it is given and sends
 * nothing; every tracking call is dropped.
 */
public class GravityEngineSDK {

    public enum AutoTrackEventType {
        APP_INSTALL,
        APP_END,
        APP_CRASH,
        APP_VIEW_SCREEN,
        APP_CLICK
    }

    /**
     * Carries a gaid string; nothing in this class invokes it.
     */
    public interface IGEGetDeviceInfoCallback {
        void onGetDeviceInfo(String gaid);
    }

    private final GEConfig config;
    /**
     * Empty until initialize runs; loginId stays null until then.
     */
    private String clientId = "";
    private String loginId;

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
    }

    /**
     * Builds a new instance on every call; nothing is cached per config.
     */
    public static GravityEngineSDK setupAndStart(GEConfig config) {
        return new GravityEngineSDK(config);
    }

    public String getToken() {
        return config.token;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getCurrentClientId() {
        return clientId;
    }

    public void initialize(String accessToken, String clientId, String userId, String channel,
                           InitializeCallback callback, boolean asyncInitialize) {
        // accessToken, channel and asyncInitialize are not read; only the two ids are kept.
        this.clientId = clientId;
        this.loginId = userId;
        if (callback != null) {
            // The failure is delivered at once on the caller's thread, with an empty JSON body.
            callback.onFailed("analytics upload is not available", new JSONObject());
        }
    }

    /**
     * The list is ignored, so passing null or an empty list behaves the same.
     */
    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
    }

    public void trackFragmentAppViewScreen() {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackPayEvent(int currencyType, String amount, String orderId, String paymentType, String reason) {
    }

    public void trackRegisterEvent() {
    }

    public void trackViewScreen(Fragment fragment) {
    }

    public void user_increment(String property, Number value) {
    }

    public void user_set(JSONObject properties) {
    }
}
