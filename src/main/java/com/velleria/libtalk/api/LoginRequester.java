/*
 * Sends a login request and stores the user it returns. login collects the auth parameters and
 * picks the visitor-bind command when a guest identity exists, or the third-party command
 * otherwise. It wraps them with the RequestParams visitor base fields into a JSON body and sends
 * it through PowerApiClient. A ResponseCallback turns server or network failures into a message
 * for LoginCallback. On success, saveUserInfo copies the returned Data into the shared
 * UserInfoStore user before LoginCallback.onSuccess runs.
 */
package com.velleria.libtalk.api;

import android.content.Context;

import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.AppSession;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import retrofit2.Call;

public class LoginRequester {
    private final Context context;

    public LoginRequester(Context context) {
        this.context = context;
    }

    /**
     * Overwrites the shared UserInfo from the reply and persists it. type and param supply the
     * auth fields because the reply does not carry them.
     */
    private void saveUserInfo(Data data, String type, HashMap<String, Object> param) {
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();

        userInfo.userid = StringUtils.isEmpty(data.userid) ? "" : data.userid;

        // The saved guest id is dropped once a login reply arrives, so afterwards only
        // UserInfo.isGuest() can send login down the bind branch.
        SPUtils.remove("guestid");
        // No guest id in the reply means a regular account: guestid becomes "0" and the name is
        // taken from the reply.
        if (StringUtils.isEmpty(data.guestid)) {
            userInfo.guestid = "0";
            userInfo.name = data.name;
        } else {
            userInfo.guestid = data.guestid;
            // A guest whose userid is empty or one character long takes the guest id as userid.
            // For example, guestid "5831" with userid "" gives userid "5831" and name "用户5831".
            if (StringUtils.isEmpty(userInfo.userid) || userInfo.userid.length() < 2) {
                userInfo.userid = userInfo.guestid;
            }
            userInfo.name = "用户" + userInfo.guestid;
        }

        userInfo.usercode = data.usercode;
        userInfo.sid = data.sid;

        // deviceId is fetched only when it is not already set, so an existing value is kept.
        if (StringUtils.isEmpty(userInfo.deviceId) && context != null) {
            userInfo.deviceId = Utils.getDeviceId(context);
        }
        // Failures while updating the session are only printed, so the rest of the user record is
        // still saved.
        try {
            AppSession.getInstance().getSession().setUserid(userInfo.userid);
            AppSession.getInstance().getSession().setSid(userInfo.sid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty sex becomes 0, a numeric value is parsed, and anything else becomes 1: "2"
        // gives 2, "" gives 0 and "m" gives 1.
        userInfo.sex = StringUtils.isNumeric(StringUtils.isEmpty(data.sex) ? "0" : data.sex) ? Integer.parseInt(StringUtils.isEmpty(data.sex) ? "0" : data.sex) : 1;
        userInfo.qq = data.qq;
        userInfo.weixin = data.weixin;
        userInfo.telephone = data.telephone;
        userInfo.email = data.email;
        userInfo.photo = data.photo;

        userInfo.authType = type;
        userInfo.authName = "";
        userInfo.authPassword = "";
        // SMS logins put no openid in param, so authOpenid becomes null. A null unionid is stored
        // as an empty string.
        userInfo.authOpenid = (String) param.get("openid");
        userInfo.authUnionid = param.get("unionid") != null ? String.valueOf(param.get("unionid")) : "";
        userInfo.isFirstLogin = data.isfirstlogin;
        UserInfoStore.getInstance().saveUserInfo(userInfo);
    }

    /**
     * Uses the visitor base fields, which carry no sha1, under the given cmd.
     */
    private RequestBody buildRequestBody(String cmd, HashMap<String, Object> param) {
        String requestData = RequestParams.toJsonWithVisitorParams(cmd, param);
        return RequestBody.create(MediaType.parse("application/json"), requestData);
    }

    /**
     * @param loginCallback 回调
     * @param authType      第三方登录类型，SMS时不传openid
     * @param unionId       第三方ID
     * @param openId        第三方openid
     * @param name          昵称
     * @param sex           性别
     * @param avatarUrl     头像地址
     */
    public void login(final LoginCallback loginCallback, final String authType, String unionId, String openId, String name, String sex, String avatarUrl) {
        // authType must not be null because equals is called on it.
        final HashMap<String, Object> param = new HashMap<>();
        param.put("authtype", authType);
        param.put("unionid", unionId);
        if (!authType.equals("SMS")) {
            param.put("openid", openId);
        }
        param.put("name", name);
        param.put("photo", avatarUrl);
        param.put("sex", sex);

        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        // A guest id saved in SPUtils takes priority over userInfo.guestid when binding.
        String guestid = (String) SPUtils.get("guestid", "");

        Call<ResponseBean<Data>> responseBean;
        // A guest session or a saved guest id sends the request as VisitorLoginBind, so the guest
        // account is bound; otherwise it is a plain ThirdPartyLogin.
        if (userInfo.isGuest() || !StringUtils.isEmpty(guestid)) {
            param.put("guestid", StringUtils.isEmpty(guestid) ? userInfo.guestid : guestid);

            responseBean = PowerApiClient.getService().visitorLoginBind("andlibtalk", ApiConfig.getApiKey(), buildRequestBody("VisitorLoginBind", param));
        } else {
            responseBean = PowerApiClient.getService().thirdPartyLogin("andlibtalk", ApiConfig.getApiKey(), buildRequestBody("ThirdPartyLogin", param));
        }
        HttpRequestUtil.requestDataWithMsg(responseBean, new ResponseCallback() {
            @Override
            public void onDefeat(String code, String msg) {
                // Server code "100027" gets a fixed message. Other server errors fall back to a
                // default message when the server sent none.
                if ("100027".equals(code)) {
                    msg = "请检查权限或升级版本";
                } else {
                    if (StringUtils.isEmpty(msg)) {
                        msg = "登录失败";
                    }
                }
                loginCallback.onFailed(msg);
            }

            @Override
            public void onFailure(String msg) {
                loginCallback.onFailed(msg);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                Data data = (Data) responseBean.data;
                // A success reply without data is treated as a failure, and nothing is saved.
                if (data == null) {
                    loginCallback.onFailed(StringUtils.isEmpty(responseBean.msg) ? "登录失败" : responseBean.msg);
                    return;
                }
                // The user is saved before onSuccess, so the callback already sees the new login.
                saveUserInfo(data, authType, param);
                loginCallback.onSuccess(StringUtils.isEmpty(responseBean.msg) ? "登录成功" : responseBean.msg);
            }
        });


    }

    /**
     * Both methods receive a display message, taken from the server when it sent one.
     */
    public interface LoginCallback {
        void onSuccess(String msg);

        void onFailed(String msg);
    }

}
