/*
 * Builds the JSON request envelopes the app sends. Each toJson method puts the command under
 * "cmd", a map of shared device, user and app fields under "base", and the caller's map under
 * "param", then serializes the result with Gson. There are three variants of base. commonParams is
 * the plain set. commonParamsWithTrack adds timestamp, ad tracker, oaid, unionid and model fields.
 * visitorParams matches the tracked set but has no sha1. All three read the shared UserInfoStore
 * user and RequestConfig, and they initialize RequestConfig first when its ua is empty.
 */
package com.velleria.libtalk.api;

import android.content.Context;
import android.text.TextUtils;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.config.AppConstants;
import com.velleria.libtalk.manager.config.RequestConfig;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.utils.AdUtils;
import com.velleria.libtalk.utils.Utils;
import com.google.gson.Gson;
import com.mingyang.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public Context context;

    /**
     * Pairs the plain commonParams base with string-only parameters.
     */
    public static String toJsonBody(String cmd, HashMap<String, String> params) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", cmd);
        param.put("base", commonParams());
        param.put("param", params);

        return new Gson().toJson(param);
    }

    public static HashMap<String, String> commonParams() {
        HashMap<String, String> params = new HashMap<>();
        // An empty ua is taken to mean RequestConfig was never set up, so it is initialized before
        // any value is read.
        if (StringUtils.isEmpty(RequestConfig.getInstance().getUa())) {
            RequestConfig.getInstance().initConfig();
        }
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();

        params.put("sha1", RequestConfig.getInstance().getSha1());
        params.put("df", AppConstants.pendingValue);
        String userid = userInfo.getUserid();
        // A userid of "0" leaves the key out. The other two variants instead send "0" when userid
        // is empty.
        if (!"0".equals(userid))
            params.put("userid", userid);
        params.put("sid", userInfo.sid);
        params.put("deviceid", Utils.getDeviceId(BaseApplication.getInstance()));
        params.put("osid", "and");
        params.put("lg", RequestConfig.getInstance().getLg());
        params.put("version", RequestConfig.getInstance().getVersion());
        params.put("ua", RequestConfig.getInstance().getUa());
        params.put("ap", "wifi");
        params.put("pid", "aien");
        params.put("appid", "andlibtalk");

        params.put("sign", RequestConfig.getInstance().getSign());

        params.put("apiVersion", "1");
        params.put("thirduid", BaseApplication.getInstance().getThirdUid());
        params.put("installfrom", BaseApplication.getInstance().getInstallerPackage());

        return params;
    }

    public static String toJsonWithCommonParams(String cmd, Map<String, ?> params) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", cmd);
        param.put("base", commonParamsWithTrack());
        param.put("param", params);
        return new Gson().toJson(param);
    }

    /**
     * Any exception during assembly is swallowed and the map built so far is returned, so callers
     * may get a partial base.
     */
    public static Map<String, String> commonParamsWithTrack() {
        Map<String, String> params = new HashMap<>();
        try {
            if (StringUtils.isEmpty(RequestConfig.getInstance().getUa())) {
                RequestConfig.getInstance().initConfig();
            }
            UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();

            params.put("sha1", RequestConfig.getInstance().getSha1());
            params.put("df", AppConstants.pendingValue);
            if (StringUtils.isEmpty(userInfo.userid)){
                params.put("userid", "0");
            } else {
                params.put("userid", userInfo.userid);
            }

            params.put("sid", userInfo.sid);
            params.put("deviceid", Utils.getDeviceId(BaseApplication.getInstance()));
            params.put("osid", "and");
            // The language is fixed here, while commonParams reads it from RequestConfig.
            params.put("lg", "zh_hans");
            params.put("version", RequestConfig.getInstance().getVersion());
            params.put("ua", RequestConfig.getInstance().getUa());
            params.put("ap", "wifi");
            params.put("pid", "aien");
            params.put("appid", "andlibtalk");
            params.put("sign", RequestConfig.getInstance().getSign());
            params.put("apiVersion", "1");

            params.put("timestamp", RequestConfig.getInstance().getCurrentTime() + "");

            // The tracker id is looked up once and cached in AppConstants.sessionToken, and every
            // later call reuses it. An empty result sends "0", and the lookup is tried again on
            // the next call.
            if (StringUtils.isEmpty(AppConstants.sessionToken)) {
                AppConstants.sessionToken = AdUtils.getTrackId(BaseApplication.getInstance(), "com.velleria.libtalk");
            }

            if (StringUtils.isNotEmpty(AppConstants.sessionToken)) {
                params.put("adtrackerid", AppConstants.sessionToken);
            } else {
                params.put("adtrackerid", "0");
            }
            // Empty oaid, unionid and model values are sent as "0".
            params.put("oaid", TextUtils.isEmpty(RequestConfig.getInstance().getOaid()) ? "0" : RequestConfig.getInstance().getOaid());
            params.put("unionid",TextUtils.isEmpty(userInfo.authUnionid)? "0" : userInfo.authUnionid);
            String model = android.os.Build.MODEL;
            params.put("model", TextUtils.isEmpty(model) ? "0" : model);
            params.put("thirduid", BaseApplication.getInstance().getThirdUid());
            params.put("installfrom", BaseApplication.getInstance().getInstallerPackage());

        } catch (Exception ex) {

        }
        return params;
    }

    /**
     * 公共参数，不含sha1
     */
    public static Map<String, String> visitorParams() {
        // Builds the same fields and fallbacks as commonParamsWithTrack except sha1. An exception
        // likewise yields a partial map.
        Map<String, String> params = new HashMap<>();
        try {
            if (StringUtils.isEmpty(RequestConfig.getInstance().getUa())) {
                RequestConfig.getInstance().initConfig();
            }
            UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();

            params.put("df", AppConstants.pendingValue);
            if (StringUtils.isEmpty(userInfo.userid)){
                params.put("userid", "0");
            } else {
                params.put("userid", userInfo.userid);
            }

            params.put("sid", userInfo.sid);
            params.put("deviceid", Utils.getDeviceId(BaseApplication.getInstance()));
            params.put("osid", "and");
            params.put("lg", "zh_hans");
            params.put("version", RequestConfig.getInstance().getVersion());
            params.put("ua", RequestConfig.getInstance().getUa());
            params.put("ap", "wifi");
            params.put("pid", "aien");
            params.put("appid", "andlibtalk");
            params.put("sign", RequestConfig.getInstance().getSign());
            params.put("apiVersion", "1");

            params.put("timestamp", RequestConfig.getInstance().getCurrentTime() + "");

            if (StringUtils.isEmpty(AppConstants.sessionToken)) {
                AppConstants.sessionToken = AdUtils.getTrackId(BaseApplication.getInstance(), "com.velleria.libtalk");
            }

            if (StringUtils.isNotEmpty(AppConstants.sessionToken)) {
                params.put("adtrackerid", AppConstants.sessionToken);
            } else {
                params.put("adtrackerid", "0");
            }
            params.put("oaid", TextUtils.isEmpty(RequestConfig.getInstance().getOaid()) ? "0" : RequestConfig.getInstance().getOaid());
            params.put("unionid",TextUtils.isEmpty(userInfo.authUnionid)? "0" : userInfo.authUnionid);
            String model = android.os.Build.MODEL;
            params.put("model", TextUtils.isEmpty(model) ? "0" : model);
            params.put("thirduid", BaseApplication.getInstance().getThirdUid());
            params.put("installfrom", BaseApplication.getInstance().getInstallerPackage());

        } catch (Exception ex) {

        }
        return params;
    }

    /**
     * LoginRequester uses this builder for its login request bodies.
     */
    public static String toJsonWithVisitorParams(String cmd, Map<String, ?> params) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", cmd);
        param.put("base", visitorParams());
        param.put("param", params);

        return new Gson().toJson(param);
    }
}
