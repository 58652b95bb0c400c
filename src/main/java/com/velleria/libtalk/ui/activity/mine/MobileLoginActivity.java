/*
 * Drives phone-number login with an SMS code, plus a second login path through UMShareAPI for
 * SHARE_MEDIA.WEIXIN. The send-code button checks the number and posts msgCodeSent, which starts
 * the 60-second countdown. It then requests a code, and the server's value lands in
 * serverAuthCode. The login button compares the typed code with serverAuthCode before calling
 * LoginManager.loginBySms. Both login paths need agreedPrivacy first and show AgreementDialog when
 * it is false. LoginManager answers through onSuccess and onFailed, which forward to handler so
 * that dialogs, toasts and finish() run on the activity's thread.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.CallbackBinder;
import com.velleria.libtalk.callback.DialogCallback;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.ActivityMobileLoginBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.LoginManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ParamsInfos;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.dialog.mine.AgreementDialog;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.PhoneUtils;
import com.mingyang.common.util.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MobileLoginActivity extends BaseVBActivity<ActivityMobileLoginBinding> implements LoginManager.LoginCallback {

    private String unionId;
    private UMShareAPI shareApi;
    /**
     * Mirrors the choiceImage checkbox; onAgreeClick toggles it, and confirming AgreementDialog
     * sets it to true.
     */
    private boolean agreedPrivacy = false;
    /**
     * Seconds left on the resend timer; initShare sets it to maxCountdown and countdownTask resets
     * it there when the count runs out.
     */
    private int countdownSeconds;
    private final int maxCountdown = 60;

    /**
     * Message codes dispatched by handler; msgRetryLogin repeats the SMS login without checking
     * the code again.
     */
    public final int msgRetryLogin = 2000;
    public final int msgSuccess = 0;
    public final int msgFailed = 1;
    public final int msgCodeSent = 2;
    public final int msgSendFailed = 3;

    private String phoneNumber;
    private String inputCode;
    /**
     * Code returned by the SendAuthCode request; it stays null until that request succeeds, so
     * doLogin rejects every typed code before then except for the test number.
     */
    private String serverAuthCode;

    private String nickname;
    private String password;

    /**
     * Created on the activity's thread, so UI work from network and LoginManager callbacks goes
     * through sendMessage. Returning false lets Handler's own handleMessage run too, and that
     * method does nothing here.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Login failure shows the text from onFailed, then posts a login_cancel event on
                // the refresh tag before closing the screen.
                case msgFailed:
                    String errMsg = (String) msg.obj;
                    dismissMessageDialog();

                    android.widget.Toast.makeText(MobileLoginActivity.this, errMsg, android.widget.Toast.LENGTH_SHORT).show();
                    RxBus.get().post("refresh", new CouponState("login_cancel"));
                    finish();
                    break;

                case msgSuccess:
                    //登录成功后保存当前App版本号
                    SPUtils.put("version", Utils.getVersionCode());
                    dismissMessageDialog();
                    finish();
                    break;

                // sendAuthCode posts this before its network call, so the countdown starts even
                // when sending later fails.
                case msgCodeSent:
                    showInfoMessage(getString(R.string.验证码已发送) + "!");
                    startCountdown();
                    break;

                // Only shows the error; the countdown that is already running keeps the button
                // disabled until it ends.
                case msgSendFailed:
                    String errorMessage = (String) msg.obj;
                    android.widget.Toast.makeText(MobileLoginActivity.this, errorMessage, android.widget.Toast.LENGTH_SHORT).show();
                    break;

                case msgRetryLogin:
                    retryLogin();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initData() {
        setPageTitle("手机号登录");
        initShare();
        bindListeners();
    }

    /**
     * Checks run in order: empty number, then format. The test number passes the checks but never
     * requests a code or starts the countdown, because doLogin lets it log in without one.
     */
    private void onSendCodeClick(View view) {
        phoneNumber = getViewBinding().phoneEdit.getText().toString();

        if (StringUtils.isEmpty(phoneNumber)) {
            showInfoMessage(getString(R.string.请输入手机号码) + "!");
        } else if (!PhoneUtils.isMobileNumber(phoneNumber)) {
            showInfoMessage(getString(R.string.手机号格式不正确) + "!");
        } else {
            if (!phoneNumber.equals(PhoneUtils.getTestPhoneNumber())) {
                sendAuthCode();
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void loginWithWechat(ParamsInfos paramsInfos) {
        LoginManager.getInstance(this).loginByParams(paramsInfos, this);
    }


    /**
     * Shows the full count at once, then hands over to countdownTask one second later. Example:
     * with countdownSeconds at 60 the label reads 60s. The task then shows 59 down to 0, one per
     * second. On the next tick the value is -1, so the label is restored, clicks are re-enabled
     * and the count resets to 60.
     */
    private void startCountdown() {
        // 禁用点击，启动定时器
        getViewBinding().codeText.setClickable(false);
        getViewBinding().codeText.setText("获取验证码(" + String.valueOf(countdownSeconds) + "s)");
        getViewBinding().codeText.setTextColor(getResources().getColor(R.color.third_color));

        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Re-posts itself every second until the count drops below zero; removeCallbacksAndMessages in
     * onDestroy stops it early.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                getViewBinding().codeText.setText(getString(R.string.获取验证码) + "(" + String.valueOf(countdownSeconds) + "s)");
                getViewBinding().codeText.setTextColor(getResources().getColor(R.color.third_color));
                handler.postDelayed(this, 1000);
            } else {
                getViewBinding().codeText.setText(getString(R.string.获取验证码));
                countdownSeconds = maxCountdown;
                getViewBinding().codeText.setClickable(true);
                getViewBinding().codeText.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    /**
     * The test number skips the code comparison entirely; any other number needs inputCode to
     * equal serverAuthCode exactly. loginBySms then reports to onSuccess or onFailed, and both
     * close the dialog shown here.
     */
    private void doLogin() {
        //服务器返回的验证码和用户输入的验证码做对比，对了执行登录下一步

        if (phoneNumber.equals(PhoneUtils.getTestPhoneNumber()) || inputCode.equals(serverAuthCode)) {
            showMessageDialog(getString(R.string.登录中));
            LoginManager.getInstance(this).loginBySms(phoneNumber, this);
        } else {
            showInfoMessage(getString(R.string.验证码不正确) + "!");
            return;
        }
    }

    /**
     * Repeats the SMS login for the stored phoneNumber with no dialog and no code check; only
     * msgRetryLogin reaches it.
     */
    private void retryLogin() {
        LoginManager.getInstance(this).loginBySms(phoneNumber, this);
    }

    /**
     * Called once from initData; every click handler ends with trackViewOnClick.
     */
    private void bindListeners() {
        getViewBinding().codeText.setOnClickListener(this::onSendCodeClick);
        getViewBinding().loginButton.setOnClickListener(this::onLoginClick);
        getViewBinding().choiceImage.setOnClickListener(this::onAgreeClick);
        getViewBinding().userStatementText.setOnClickListener(this::onUserAgreementClick);
        getViewBinding().privacyText.setOnClickListener(this::onPrivacyClick);
        getViewBinding().wxLayout.setOnClickListener(this::onWechatLoginClick);
    }

    private void onPrivacyClick(View view) {
        HelpActivity.startWithTitle(this, getString(R.string.app_name) + getString(R.string.隐私政策), Utils.getPrivacyUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Without prior agreement, the platform info request waits for the dialog's confirm callback,
     * which also ticks the checkbox. Results arrive in wxAuthListener.
     */
    private void onWechatLoginClick(View view) {
        if (!agreedPrivacy) {
            AgreementDialog agreementDialog = new AgreementDialog(this);
            agreementDialog.setCallback(new DialogCallback() {
                @Override
                public void callBack() {
                    agreedPrivacy = true;
                    getViewBinding().choiceImage.setImageResource(R.mipmap.icon_choice_blue);
                    shareApi.getPlatformInfo(MobileLoginActivity.this, SHARE_MEDIA.WEIXIN, wxAuthListener);
                }

                @Override
                public void callDismissBack() {
                    CallbackBinder.bind(this);
                }
            });
            agreementDialog.show();
        } else {
            shareApi.getPlatformInfo(MobileLoginActivity.this, SHARE_MEDIA.WEIXIN, wxAuthListener);
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAgreeClick(View view) {
        if (agreedPrivacy) {
            agreedPrivacy = false;
            getViewBinding().choiceImage.setImageResource(R.mipmap.icon_unchoose);
        } else {
            agreedPrivacy = true;
            getViewBinding().choiceImage.setImageResource(R.mipmap.icon_choice_blue);
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Must run before any click can reach the countdown or share code, since it sets the starting
     * countdown value and shareApi.
     */
    private void initShare() {
        countdownSeconds = maxCountdown;
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
    }

    private void onUserAgreementClick(View view) {
        HelpActivity.startWithTitle(this, getString(R.string.用户服务条款), Utils.getUserStatementUrl());

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reads both fields fresh on every click. Checks run in order (empty number, number format,
     * empty code) and only the first one that fails is shown.
     */
    private void onLoginClick(View view) {
        inputCode = getViewBinding().codeEdit.getText().toString();
        phoneNumber = getViewBinding().phoneEdit.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            showInfoMessage(getString(R.string.请输入手机号码) + "!");
        } else if (!PhoneUtils.isMobileNumber(phoneNumber)) {
            showInfoMessage(getString(R.string.手机号格式不正确) + "!");
        } else if (TextUtils.isEmpty(inputCode)) {
            showInfoMessage(getString(R.string.请输入验证码) + "!");
        } else {
            //判断doLogin的登录逻辑前,先判断用户是否已同意隐私协议和用户协议,true执行doLogin,false弹出提示
            if (!agreedPrivacy) {
                AgreementDialog agreementDialog = new AgreementDialog(this);
                agreementDialog.setCallback(new DialogCallback() {
                    @Override
                    public void callBack() {
                        agreedPrivacy = true;
                        getViewBinding().choiceImage.setImageResource(R.mipmap.icon_choice_blue);
                        doLogin();
                    }

                    @Override
                    public void callDismissBack() {
                        CallbackBinder.bind(this);
                    }
                });
                agreementDialog.show();
            } else {
                doLogin();
            }
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void sendAuthCode() {
        // Posted before the request so the button is disabled at once and repeat taps are blocked
        // while the request is in flight.
        handler.sendEmptyMessage(msgCodeSent);

        java.util.HashMap<String, Object> params = new java.util.HashMap();
        params.put("telephone", phoneNumber);
        params.put("signname", "示例科技");

        // Wraps the phone number and sign name in a SendAuthCode JSON envelope, which is sent as
        // an application/json body.
        String json = RequestParams.toJsonWithVisitorParams("SendAuthCode", params);
        RequestBody body = RequestBody.create( MediaType.parse("application/json"), json);

        HttpRequestUtil.requestDataWithMsg(PowerApiClient
                .getService()
                .sendAuthCode(ApiConfig.getTimestamp(), body), new ResponseCallback() {
            @Override
            public void onSuccess(com.velleria.libtalk.network.bean.ResponseBean responseBean) {
                // Keeps the server's code for the comparison in doLogin; a later send replaces it.
                Data data = (Data) responseBean.data;
                serverAuthCode = data.authcode;
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onDefeat(String code, String msg) {
                Message message = new Message();
                if (StringUtils.isEmpty(msg)) {
                    msg = "短信条数超出每日最大值";
                }
                message.obj = msg;
                message.what = msgSendFailed;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Both LoginManager callbacks hand off to handler, so the dialog and finish() are handled on
     * its thread.
     */
    @Override
    public void onFailed(String msg) {
        Message message = new Message();
        message.what = msgFailed;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    public void onSuccess() {
        Message message = new Message();
        message.what = msgSuccess;
        handler.sendMessage(message);
    }

    /**
     * Forwards activity results to UMShareAPI so it can complete the authorization started by
     * getPlatformInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and countdownTask so nothing touches the views after destruction.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Receives the outcome of getPlatformInfo from both WEIXIN click paths.
     */
    UMAuthListener wxAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Copies the platform's user fields into ParamsInfos with authtype WX; gender 男 maps
            // to 0 and any other value to 1.
            if (share_media.getName().contains("wx")) {
                ParamsInfos paramsInfos = new ParamsInfos();
                paramsInfos.authtype = "WX";
                paramsInfos.unionid = map.get("unionid");
                paramsInfos.openid = map.get("openid");
                paramsInfos.name = map.get("name");
                paramsInfos.photo = map.get("iconurl");
                paramsInfos.sex = map.get("gender").equals("男") ? "0" : "1";

                loginWithWechat(paramsInfos);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Only the not-installed error produces a message; other errors end with no feedback.
            if (throwable.getMessage().contains("没有安装应用")) {
                if (share_media.getName().contains("wx")) {
                    showInfoMessage(getString(R.string.请先安装微信));
                }
            }
        }

        // Posts the same login_cancel event as a failed login, but leaves the screen open.
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            RxBus.get().post("refresh", new CouponState("login_cancel"));
        }
    };
}
