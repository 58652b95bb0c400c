/*
 * Runs SMS and third-party logins through LoginRequester and broadcasts the result. Each public
 * login method stores the caller's listener in one shared field and posts its input to a Handler,
 * whose handleMessage builds a LoginRequester and logs in; on success it bumps a per-method login
 * counter in SPUtils, posts refresh events on RxBus and asks VipManager for user rights, and on
 * failure it posts a "login_cancel" event.
 */
package com.velleria.libtalk.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velleria.libtalk.network.bean.ParamsInfos;
import com.velleria.libtalk.api.LoginRequester;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.ui.activity.personal.PersonalDataManager;
import com.velleria.libtalk.utils.SPUtils;

public class LoginManager {

    private static LoginManager instance;
    private final Context context;

    private LoginManager(Context context) {
        this.context = context;
    }

    /**
     * Creation is synchronized; the Context passed first is the one every later login uses.
     */
    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    /**
     * Because callback is a single field, a second call made before the first login finishes
     * replaces the listener that both results are reported to.
     */
    public void loginBySms(String phone, LoginCallback listener) {
        this.callback = listener;
        Message message = new Message();
        message.obj = phone;
        smsHandler.sendMessage(message);
    }


    public void loginByParams(ParamsInfos params, LoginCallback listener) {
        this.callback = listener;
        Message paramsMessage = new Message();
        paramsMessage.obj = params;
        paramsHandler.sendMessage(paramsMessage);
    }

    private LoginCallback callback;
    @SuppressLint("HandlerLeak")
    private final Handler smsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String phone = (String) msg.obj;
            LoginRequester loginRequester = new LoginRequester(context);
            loginRequester.login(new LoginRequester.LoginCallback() {
                @Override
                public void onFailed(String msg) {
                    if (callback != null) callback.onFailed(msg);
                    com.hwangjr.rxbus.RxBus.get().post("refresh", new CouponState("login_cancel"));
                }

                @Override
                public void onSuccess(String uid) {
                    // Here the caller hears of success before the counter and events are updated;
                    // the third-party path below notifies it last.
                    if (callback != null) callback.onSuccess();
                    // Counts successful SMS logins: the stored value defaults to 0, so the first
                    // success stores 1 and a stored 4 becomes 5.
                    int click = (int) SPUtils.get(PersonalDataManager.phoneUserInfoKey, 0);
                    SPUtils.put(PersonalDataManager.phoneUserInfoKey, click + 1 );
                    com.hwangjr.rxbus.RxBus.get().post("refresh", new CouponState("login"));
                    com.hwangjr.rxbus.RxBus.get().post("refresh", new CouponState("userinfo"));
                    VipManager.getInstance(context).requestUserRight("", null);
                    com.hwangjr.rxbus.RxBus.get().post("refresh", new CouponState("refresh_study_plan"));

                }
            }, "SMS", phone, "", phone, "", phone);

        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler paramsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ParamsInfos params = (ParamsInfos) msg.obj;
            LoginRequester loginRequester = new LoginRequester(context);
            loginRequester.login(new LoginRequester.LoginCallback() {
                @Override
                public void onFailed(String msg) {
                    if (callback != null) callback.onFailed(msg);
                    com.hwangjr.rxbus.RxBus.get().post("refresh", new CouponState("login_cancel"));

                }

                @Override
                public void onSuccess(String uid) {
                    com.hwangjr.rxbus.RxBus.get().post("refresh", new CouponState("login"));
                    com.hwangjr.rxbus.RxBus.get().post("refresh", new CouponState("userinfo"));
                    // Same counting as the SMS path, kept under the third-party key.
                    int click = (int) SPUtils.get(PersonalDataManager.thirdUserInfoKey, 0);
                    SPUtils.put(PersonalDataManager.thirdUserInfoKey, click + 1);
                    VipManager.getInstance(context).requestUserRight("", null);
                    com.hwangjr.rxbus.RxBus.get().post("refresh", new CouponState("refresh_study_plan"));
                    if (callback != null) callback.onSuccess();
                }
            }, params.authtype, params.unionid, params.openid, params.name, params.sex, params.photo);

        }
    };

    /**
     * Reports the outcome of either login method; onFailed receives the message given by
     * LoginRequester.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailed(String msg);
    }
}
