/*
 * Handles guest login and the follow-up account bind or register screen. requestVisitorLogin
 * either answers at once for a logged-in user or sends a VisitorLogin request, and applyUserData
 * merges the response into the stored UserInfo, saves it, refreshes rights and posts a "refresh"
 * bus event. loginIfNeeded wraps that request in a loading dialog held in a field, which the
 * callback or the failure paths close, and then opens the bind screen for guests. The "guestid"
 * preference written by applyUserData is read back by the bind checks.
 */
package com.velleria.libtalk.manager;

import android.app.Activity;
import android.content.Intent;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.CallbackBinder;
import com.velleria.libtalk.callback.DialogCallback;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.config.AppConstants;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.ui.activity.mine.VisitorBindActivity;
import com.velleria.libtalk.ui.dialog.mine.LoadingDialog;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.AppSession;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;

/**
 * 管理用户登录相关业务
 * 游客登录及帐号绑定/注册
 */
public class UserLoginManager {

    private static UserLoginManager instance;
    private LoadingDialog           loadingDialog;

    private UserLoginManager() {

    }

    public static UserLoginManager getInstance() {

        if (instance == null) {
            synchronized (UserLoginManager.class) {
                if (instance == null) {
                    instance = new UserLoginManager();
                }

            }
        }
        return instance;
    }

    /**
     * Can run more than once per login; after the first call the field is null and the call does
     * nothing.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    private void applyUserData(Activity activity, Data data) {
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        // The account id and name come from the response only when it carries a user id; otherwise
        // the stored ones remain.
        if (!StringUtils.isEmpty(data.userid)) {
            userInfo.userid = data.userid;
            userInfo.name = data.name;
        }
        // Everything below, including saving and the refresh event, runs only when the response
        // has a non-empty guest id.
        if (!StringUtils.isEmpty(data.guestid)) {
            String guestId = data.guestid;
            // A guest id of "0" is stored as empty, so it no longer counts as a saved guest id in
            // the bind checks.
            if ("0".equals(guestId)) {
                guestId = "";
            }

            SPUtils.put("guestid", guestId);
            userInfo.guestid = guestId;

            // A missing or one-character user id is replaced by the guest id, which may itself be
            // empty after the "0" rule.
            if (StringUtils.isEmpty(userInfo.userid) || userInfo.userid.length() < 2) {
                userInfo.userid = userInfo.guestid;
            }

            // Guest id "12345" gives "游客12345"; guest id "" with response name "游客" gives "用户"
            // plus the user id; any other case keeps the response name.
            userInfo.name = guestId.length() > 2 ? "游客" + guestId : "游客".equals(data.name) ? "用户" + userInfo.userid : data.name;       // 游客/用户

            userInfo.sid = data.sid;
            userInfo.photo = data.photo;
            userInfo.usercode = data.usercode;
            userInfo.isFirstLogin = data.isfirstlogin;

            if (StringUtils.isEmpty(userInfo.deviceId)) {
                userInfo.deviceId = Utils.getDeviceId(activity);
            }

            // Runs for each response flagged as first login: the flag is cleared and saved first,
            // then the free word count is seeded under a key ending in the user id and
            // registration is tracked.
            if (userInfo.isFirstLogin) {
                userInfo.isFirstLogin = false;
                UserInfoStore.getInstance().saveUserInfo(userInfo);

                SPUtils.put("readWordNum_" + userInfo.userid, GrayControlManager.getInstance().getFreeReadWordNum());

                // 渠道为空时使用应用渠道
                if (StringUtils.isEmpty(AppConstants.pendingValue)) {
                    AppConstants.pendingValue = Utils.getAppChannel();
                }

                // 上报注册
                AdTrackManager.getInstance().trackRegister(activity);
            }

            // Track info failures are only logged, so the user info below is still saved.
            try {
                AppSession.getInstance().getTrackInfo().setUserid(userInfo.userid);
                AppSession.getInstance().getTrackInfo().setSid(userInfo.sid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserInfoStore.getInstance().saveUserInfo(userInfo);

            VipManager.getInstance(activity).requestUserRight("", null);           // 游客登录后刷新一次权益

            RxBus.get().post("refresh",new CouponState("userinfo"));
        }
    }

    public void ensureLogin(Activity activity) {
        loginIfNeeded(activity,true);
    }

    /**
     * 打开帐号绑定/注册界面
     */
    public void openVisitorBind(Activity activity,boolean toBind) {
        // A second call within 800 ms returns without opening anything.
        if (Utils.isFastDoubleClick2(800)) {         // 防重
            return;
        }

        // Users whose info is not a guest return here without opening the screen.
        boolean isGuest = UserInfoStore.getInstance().getUserInfo().isGuest();
        if(!isGuest){
            return;
        }

        Intent intent = new Intent();
        // When the activity is finishing, the application context launches the screen instead, and
        // a launch from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (activity.isFinishing()) {
            intent.setClass(BaseApplication.getInstance(), VisitorBindActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isBind",toBind);
            BaseApplication.getInstance().startActivity(intent);
        } else {
            intent.setClass(activity, VisitorBindActivity.class);
            intent.putExtra("isBind",toBind);
            activity.startActivity(intent);
        }
    }

    public void loginIfNeeded(Activity activity,boolean toBind) {
        boolean isValid = UserInfoStore.getInstance().getUserInfo().isValid();
        // With no valid user info, the dialog is kept in the field so request failures can close
        // it through dismissLoading.
        if(!isValid){
            this.loadingDialog = new LoadingDialog(activity, "游客登录中...");
            this.loadingDialog.showDialog();

            requestVisitorLogin(activity, new DialogCallback() {
                @Override
                public void callBack() {
                    UserLoginManager.this.dismissLoading();

                    VipManager.getInstance(activity).requestUserRight("", null);           // 游客登录后刷新一次权益

                    String guestId = (String) SPUtils.get("guestid", "");
                    boolean isGuest = UserInfoStore.getInstance().getUserInfo().isGuest();
                    // The bind screen opens when the user is a guest or a non-empty guest id was
                    // saved earlier.
                    if (isGuest || !StringUtils.isEmpty(guestId)) {           // 游客绑定/用户注册
                        openVisitorBind(activity,toBind);
                    }
                }

                @Override
                public void callDismissBack() {
                    CallbackBinder.bind(this);
                }
            });
        }else{
            // A valid user skips the request; openVisitorBind still returns early for non-guests.
            openVisitorBind(activity,toBind);
        }
    }

    /**
     * 静默自动游客登录
     */
    public void loginVisitorSilently(Activity activity) {
        requestVisitorLogin(activity, null);
    }

    /**
     * true 需要登录, false:不需要
     */
    public boolean tryGuestLogin(Activity activity) {

        // Returns true only when forced binding is on and the user is a guest, has a saved guest
        // id or has invalid info, after ensureLogin has been started.
        if (GrayControlManager.getInstance().isBindVisitorByFunc()) {           // 是否强制绑定
            String guestId = (String)SPUtils.get("guestid","");
            UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
            if (userInfo.isGuest() || !StringUtils.isEmpty(guestId) || !userInfo.isValid()) {
                this.ensureLogin(activity);
                return true;
            }
        }
       return false;
    }

    /**
     * 游客登录，已登录时直接回调
     *
     * @param activity 检测登录的context
     * @param callback 登陆/处理完成回调
     */
    public void requestVisitorLogin(final Activity activity, final DialogCallback callback) {

        // A logged-in user gets the callback synchronously and a refresh event, with no network
        // call.
        if (UserInfoStore.getInstance().isLoggedIn()) {
            if (callback != null) {
                callback.callBack();
            }

            RxBus.get().post("refresh",new CouponState("userinfo"));

            return;
        }

        HashMap<String,Object> map = new HashMap<>();

        String query = RequestParams.toJsonWithVisitorParams("VisitorLogin", map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), query);

        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().visitorLogin("andlibtalk", ApiConfig.getDeviceInfo(),body), new ResponseCallback<ResponseBean<Data>>() {
            @Override
            public void onSuccess(ResponseBean<Data> result) {
                Data data = result.data;
                // A success without data still runs the callback and leaves the stored user info
                // unchanged.
                if (data != null) {
                    applyUserData(activity, data);
                }

                if (callback != null) {
                    callback.callBack();
                }
            }

            @Override
            public void onFailure(String msg) {
                // The success path leaves the dialog to the callback; failures and error codes
                // close it here first, and the callback closing it again does nothing.
                UserLoginManager.this.dismissLoading();

                if (callback != null) {
                    callback.callBack();
                }
            }

            @Override
            public void onDefeat(String code, String msg) {
                UserLoginManager.this.dismissLoading();
                if (callback != null) {
                    callback.callBack();
                }

            }
        });
    }

}
