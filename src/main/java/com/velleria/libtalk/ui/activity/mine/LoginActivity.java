/*
 * Presents a login screen with three routes: one-tap carrier number login, WeChat login through
 * the UMeng share API, and a hand-off to MobileLoginActivity. One-tap and WeChat login are gated
 * by the agreement flag in agreed. In the one-tap route, a token from tokenListener goes to
 * fetchPhoneNumber, whose server reply stores phoneNumber and posts message 2000 so
 * requestPhoneLogin calls LoginManager.loginBySms. WeChat login builds a ParamsInfos from the
 * platform profile and calls LoginManager.loginByParams. Both LoginManager paths report through
 * onSuccess or onFailed, which post to handler so the spinner is dismissed and the screen finished
 * on the handler's thread; a RxBus "refresh" event named "login" also closes the screen.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.CallbackBinder;
import com.velleria.libtalk.callback.DialogCallback;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.LoginBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.LoginManager;
import com.velleria.libtalk.manager.CpuThreadPool;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ParamsInfos;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.dialog.mine.AgreementDialog;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.util.ApiConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import logging.core.util.Logger;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginActivity extends BaseVBActivity<LoginBinding> implements LoginManager.LoginCallback {
    /**
     * Set by the checkbox or by confirming AgreementDialog; while it is false, one-tap and WeChat
     * login show the dialog first.
     */
    private boolean agreed = false;
    /**
     * Written only by fetchPhoneNumber's success callback, and only after that is message 2000
     * sent, so requestPhoneLogin reads it after it has been filled.
     */
    private String phoneNumber;
    private PhoneNumberAuthHelper authHelper;
    private TokenResultListener tokenListener;
    private ProgressDialog progressDialog;
    private UMShareAPI umShareApi;
    /**
     * Moves login results onto the looper of the thread that built the activity. Message 0 stores
     * the current version code under "version" and closes the screen. Message 1 shows the error
     * text carried in obj and closes it. Message 2000 starts the number login. Any message
     * arriving once the activity is finishing is ignored.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isFinishing()) return false;
            switch (msg.what) {
                case 0:
                    SPUtils.put("version", Utils.getVersionCode());
                    dismissProgress();
                    finish();
                    break;
                case 1:
                    String message = (String) msg.obj;
                    dismissProgress();
                    showInfoMessage(message);
                    finish();
                    break;
                case 2000:
                    requestPhoneLogin();
                    break;
            }
            return false;
        }
    });

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Tells "refresh" subscribers that WeChat authorization was abandoned.
            RxBus.get().post("refresh", new CouponState("login_cancel"));
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only a platform name containing "wx" is handled; other platforms complete without
            // starting a login.
            if (share_media.getName().contains("wx")) {
                ParamsInfos param = new ParamsInfos();
                param.authtype = "WX";
                param.unionid = map.get("unionid");
                param.openid = map.get("openid");
                param.name = map.get("name");
                param.photo = map.get("iconurl");
                // The gender value 男 becomes "0" and any other value becomes "1".
                param.sex = map.get("gender").equals("男") ? "0" : "1";
                SPUtils.put("isWeixinInstalled", Boolean.TRUE);
                loginWithThirdParty(param);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            String message = throwable.getMessage();
            // Only the WeChat not-installed error shows a tip; any other error produces no message
            // and posts no login_cancel event.
            if (message.contains("没有安装应用") && share_media.getName().contains("wx")) {
                showInfoMessage(getString(R.string.请先安装微信));
            }
        }
    };

    private void onMobileLoginClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MobileLoginActivity.class);
        startActivity(intent);
        // Finishing here means backing out of the mobile screen does not return to this one.
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onWechatLoginClick(View v) {
        // Without prior agreement, confirming the dialog marks agreement, ticks the checkbox and
        // then runs the same authorization as the else branch; dismissing the dialog starts
        // nothing.
        if (!agreed) {
            AgreementDialog agreementDialog = new AgreementDialog(this);
            agreementDialog.setCallback(new DialogCallback() {
                @Override
                public void callDismissBack() {
                    CallbackBinder.bind(this);
                }

                @Override
                public void callBack() {
                    agreed = true;
                    getViewBinding().choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                    umShareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    // Lets subscribers show a logging-in state; onRefresh below reacts only to
                    // "login", not to this name.
                    RxBus.get().post("refresh", new CouponState("logining"));
                }
            });
            agreementDialog.show();
        } else {
            umShareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            RxBus.get().post("refresh", new CouponState("logining"));
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onUserAgreementClick(View view) {
        HelpActivity.startWithTitle(this, getString(R.string.用户服务条款), Utils.getUserStatementUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindClickListeners() {
        getViewBinding().oneLoginLl.setOnClickListener(view -> onOneKeyLoginClick(view));
        getViewBinding().choiceIv.setOnClickListener(view -> onAgreementToggleClick(view));
        getViewBinding().userStatementTv.setOnClickListener(view -> onUserAgreementClick(view));
        getViewBinding().privacyTv.setOnClickListener(view -> onPrivacyPolicyClick(view));
        getViewBinding().mobileLl.setOnClickListener(view -> onMobileLoginClick(view));  // 设置手机号码的点击事件监听器
        getViewBinding().wx.setOnClickListener(view -> onWechatLoginClick(view));
    }

    /**
     * Runs from initData before listeners are bound, so every click handler finds authHelper,
     * tokenListener and umShareApi already set.
     */
    private void initLoginSdk() {
        String con = "YOUR_AUTH_SDK_INFO";
        initAuthHelper(con);

        umShareApi = UMShareAPI.get(this);
    }

    private void onPrivacyPolicyClick(View view) {
        HelpActivity.startWithTitle(this, getString(R.string.app_name) + getString(R.string.隐私政策), Utils.getPrivacyUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAgreementToggleClick(View view) {
        // Flips the flag and keeps the checkbox image in step with it.
        if (agreed) {
            agreed = false;
            getViewBinding().choiceIv.setImageResource(R.mipmap.icon_unchoose);
        } else {
            agreed = true;
            getViewBinding().choiceIv.setImageResource(R.mipmap.icon_choice_blue);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void startOneKeyLogin() {
        // Reacquires the helper with the listener built in initAuthHelper, which must have run
        // first so tokenListener is set.
        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), tokenListener);
        authHelper.checkEnvAvailable(2);
        authHelper.keepAuthPageLandscapeFullSreen(true);
        // Passes 5000 to getLoginToken and shows a spinner that the token callbacks later dismiss.
        requestLoginToken(5000);
    }

    private void onOneKeyLoginClick(View v) {
        // Same agreement gate as WeChat login: confirming the dialog ticks the checkbox and starts
        // one-tap login, while dismissing it does nothing.
        if (!agreed) {
            AgreementDialog agreementDialog = new AgreementDialog(this);
            agreementDialog.setCallback(new DialogCallback() {
                @Override
                public void callDismissBack() {
                    CallbackBinder.bind(this);
                }

                @Override
                public void callBack() {
                    agreed = true;
                    getViewBinding().choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                    startOneKeyLogin();
                }
            });
            agreementDialog.show();
        } else {
            startOneKeyLogin();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void initAuthHelper(String sdkInfo) {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    if ("600001".equals(ret.getCode())) {
                    }
                    // Only this code leads on to the phone lookup; the auth listener is cleared
                    // right after so later callbacks from the helper are not handled.
                    if ("600000".equals(ret.getCode())) {
                        onTokenObtained(ret.getToken());
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // Every failure hides loading, posts login_cancel and closes the spinner before
                // the code is even parsed.
                authHelper.hideLoginLoading();
                RxBus.get().post("refresh", new CouponState("login_cancel"));
                dismissProgress();
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    // Two codes close the auth page with only a log line; any other code also
                    // shows the generic failure tip.
                    if ("700000".equals(ret.getCode())) {
                        Logger.log("用户取消操作");
                        authHelper.quitLoginPage();
                    } else if ("700001".equals(ret.getCode())) {
                        Logger.log("用户切换其他登录方式");
                        authHelper.quitLoginPage();
                    } else {
                        authHelper.quitLoginPage();
                        showInfoMessage(getString(R.string.onekeylogin_fail_tip));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared even when parsing throws; the next one-tap attempt supplies
                // tokenListener again through startOneKeyLogin.
                authHelper.setAuthListener(null);
            }
        };
        // Built with the activity context here, while startOneKeyLogin later asks for the instance
        // with the application context.
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener);
        authHelper.getReporter().setLoggerEnable(true);
        authHelper.setAuthSDKInfo(sdkInfo);
        // 设置自定义 UI 配置
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLogBtnText(getString(R.string.键登录))
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogoHidden(false)
                .setNavColor(0xFF026ED2)
                .setNavText(getString(R.string.免密登录))
                .setNavTextColor(0xFFFFFFFF)
                .setNumberColor(0xFFFFFFFF)
                .setNumberSize(28)
                .setNumberColor(0xFF000000)
                .create());
    }

    private void loginWithThirdParty(ParamsInfos param) {
        // The result comes back through this activity's onSuccess or onFailed, which post messages
        // 0 or 1 to handler.
        LoginManager.getInstance(this).loginByParams(param, this);
    }

    @Override
    protected void initData() {
        setPageTitle("登录");

        // SDK setup has to precede listener binding because the click handlers use its fields
        // directly.
        initLoginSdk();
        bindClickListeners();
    }

    private void requestPhoneLogin() {
        // The spinner stays until handler message 0 or 1 dismisses it.
        showProgress(getString(R.string.登录中));
        LoginManager.getInstance(this).loginBySms(phoneNumber, this);
    }

    public void requestLoginToken(int num) {
        authHelper.getLoginToken(this, num);
        showProgress(getString(R.string.唤起授权页));
    }

    public void showProgress(String msg) {
        // One dialog is created lazily and reused, so repeated calls only replace the message and
        // show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true); // 设置是否可以通过点击返回键取消
        progressDialog.show();
    }

    public void onTokenObtained(String token) {
        // 执行获取 token 后的操作
        fetchPhoneNumber(token);
        dismissProgress();
        // The pool thread only posts quitLoginPage back to the UI thread, so the close runs as a
        // separate UI-thread task rather than inside the token callback.
        CpuThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        authHelper.quitLoginPage();
                    }
                });
            }
        });
    }

    private void fetchPhoneNumber(String accessToken) {
        // 执行获取手机号的网络请求
        HashMap<String, Object> paramsHash = new HashMap<>();
        paramsHash.put("accesstoken", accessToken);
        // Wraps the access token with the common request fields under the AliGetPhoneNum action
        // and sends it as a JSON body to the base URL.
        String jsonRequest = RequestParams.toJsonWithCommonParams("AliGetPhoneNum", paramsHash);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().postBody(ApiConfig.getBaseUrl(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean data) {
                // The payload is cast to Data; its telephone field becomes phoneNumber, and
                // message 2000 hands off to requestPhoneLogin on the handler's thread.
                Data json = (Data) data.data;
                phoneNumber = json.telephone;
                handler.sendEmptyMessage(2000);
            }

            // Failure and defeat do nothing, so the one-tap flow stops here without a message or
            // spinner.
            @Override
            public void onFailure(String err) {
            }

            @Override
            public void onDefeat(String code, String showMsg) {
            }
        });
    }

    public void dismissProgress() {
        // Does nothing when no dialog has been created yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so UMeng can finish the WeChat authorization and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending login messages so none of them act on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFailed(String error) {
        // Posted rather than handled directly so dismissing, showing the error and finishing
        // happen on the handler's thread whichever thread LoginManager calls from.
        Message message = new Message();
        message.what = 1;
        message.obj = error;
        handler.sendMessage(message);
    }

    @Override
    public void onSuccess() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(CouponState couponState) {
        // A "login" event from elsewhere closes this screen; all other names, including logining
        // and login_cancel, are ignored.
        if (couponState.name.equals("login")) {
            finish();
        }
    }
}
