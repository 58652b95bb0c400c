/*
 * Drives a login screen that offers SMS-code, carrier one-key and WeChat login, and each path ends
 * in a LoginManager call that reports back to this activity. initData must run first, because it
 * builds the token listener, configures the PhoneNumberAuthHelper and wires the click handlers.
 * Network callbacks and LoginManager results do not update the UI directly. They post numbered
 * messages to one Handler, which shows toasts, starts the code countdown, triggers the phone login
 * or moves to another screen. The agreement checkbox gates every login path, and the code compared
 * at login is the one stored from the send-code response.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import logging.core.util.Logger;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.WithdrawLoginBinding;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.manager.LoginManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ParamsInfos;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.activity.MainActivity;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.PhoneUtils;
import com.mingyang.common.util.StringUtils;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements LoginManager.LoginCallback so LoginManager can report the final result through
 * onSuccess and onFailed, which pass it on as handler messages 0 and 1.
 */
public class WithDrawLoginActivity extends BaseVBActivity<WithdrawLoginBinding> implements LoginManager.LoginCallback {
    /**
     * Code returned by the send-code request. It stays null until a request succeeds, so a
     * non-test login before then always fails the code match.
     */
    private String authCode;
    /**
     * Seconds left on the resend countdown. It is set to 60 at init and again after each countdown
     * ends.
     */
    private int countdownSeconds;
    private String inputCode;
    /**
     * Read from the input box on click, or set from the server response after one-key login.
     * loginWithPhone reads it.
     */
    private String phoneNumber;
    private ProgressDialog progressDialog;
    private UMShareAPI shareApi;
    private PhoneNumberAuthHelper authHelper;
    private TokenResultListener tokenListener;
    /**
     * Toggled by the checkbox. Every login path refuses to continue while this is false.
     */
    private boolean agreedToTerms = false;
    private final int countdownTotal = 60;
    /**
     * The handler compares against the literal values 2000, 0, 1, 2 and 3, which match these
     * constants.
     */
    public final int MSG_AUTO_LOGIN = 2000;
    public final int MSG_LOGIN_SUCCESS = 0;
    public final int MSG_LOGIN_FAILED = 1;
    public final int MSG_CODE_SENT = 2;
    public final int MSG_ERROR = 3;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity, so
     * messages sent from network or login callbacks are processed there. Code 0 opens MainActivity
     * and finishes, 1 shows the error text and finishes, 2 reports the code as sent and starts the
     * countdown, 3 toasts msg.obj, and 2000 starts the phone login.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int i = msg.what;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i == 2000) {
                                WithDrawLoginActivity.this.loginWithPhone();
                            }
                        } else {
                            // msg.obj must be a String for codes 1 and 3, and both senders in this
                            // class put one there.
                            String data = (String) msg.obj;
                            Toast.makeText(WithDrawLoginActivity.this, data, 0).show();
                        }
                    } else {
                        WithDrawLoginActivity withDrawLoginActivity = WithDrawLoginActivity.this;
                        withDrawLoginActivity.showInfoMessage(withDrawLoginActivity.getString(R.string.验证码已发送) + "!");
                        WithDrawLoginActivity.this.startCountdown();
                    }
                } else {
                    String errorMsg = (String) msg.obj;
                    WithDrawLoginActivity.this.dismissMessageDialog();
                    Toast.makeText(WithDrawLoginActivity.this, errorMsg, 0).show();
                    // A failed login closes this screen instead of leaving the user here to retry.
                    WithDrawLoginActivity.this.finish();
                }
            } else {
                WithDrawLoginActivity.this.dismissMessageDialog();
                WithDrawLoginActivity.this.startActivity(new Intent(WithDrawLoginActivity.this, MainActivity.class));
                WithDrawLoginActivity.this.finish();
            }
            return false;
        }
    });
    // Ticks once a second until the code button can be used again
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The count drops before the check. Starting from 60, startCountdown shows 60s, then
            // each tick shows 59s down to 0s. The tick that reaches -1 restores the label, resets
            // the count to 60 and re-enables the button, about 61 seconds after the start.
            WithDrawLoginActivity.this.countdownSeconds--;
            if (WithDrawLoginActivity.this.countdownSeconds >= 0) {
                ((WithdrawLoginBinding) WithDrawLoginActivity.this.getViewBinding()).codeText.setText("获取验证码(" + String.valueOf(WithDrawLoginActivity.this.countdownSeconds) + "s)");
                WithDrawLoginActivity.this.handler.postDelayed(this, 1000L);
                return;
            }
            ((WithdrawLoginBinding) WithDrawLoginActivity.this.getViewBinding()).codeText.setText("获取验证码");
            WithDrawLoginActivity.this.countdownSeconds = 60;
            ((WithdrawLoginBinding) WithDrawLoginActivity.this.getViewBinding()).codeText.setClickable(true);
        }
    };
    /**
     * Time of the last back press that showed the exit toast. A value of 0 means no press has
     * happened yet.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void initData() {
        // Order matters here: initLoginSdk creates tokenListener and the auth helper that
        // startOneKeyLogin later reuses.
        updateTitle("历史记录");
        initLoginSdk();
        bindClickListeners();
    }

    private void initLoginSdk() {
        this.countdownSeconds = 60;
        this.shareApi = UMShareAPI.get(this);
        // Sets up the one-key login SDK with this key string and its UI config. This must happen
        // before any one-key click.
        initAuthHelper("9abb0D8EnHuxOd7FDC52b7MspktVTeZHAyybISXbicBDR3c+iWJaVMgqcgzjVLEO3h3zSHUNQa4toH+vjtQtNUsxUjxqKlgQiPnzBAQNfb9EFVRRomkXVM8fH0mlb6svgYftfqNfHj59dDjv27ZH0H6h0h4aAtHCPYdiWBGwclrYHvLjF2E6ZQjKusfSX59n+WXhpem/JUF8703nPvCuu2lOqvPjWER3I5besXTCbqtBFKQWgI1gTeioo/0pbUiL0Virez0xIcMFoAczneaQUXzi9GlZ4zFFkCE4hvnIGp1yrs3LS/No3E==");
    }

    private void startOneKeyLogin() {
        // Gets the helper again with the listener built in initAuthHelper, so tokenListener must
        // already be set. checkEnvAvailable(2) runs before the token request.
        this.authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), this.tokenListener);
        this.authHelper.checkEnvAvailable(2);
        this.authHelper.keepAuthPageLandscapeFullSreen(true);
        // The request times out after 5000 ms. requestLoginToken also shows the loading dialog,
        // which the token callbacks later dismiss.
        requestLoginToken(5000);
    }

    private void bindClickListeners() {
        ((WithdrawLoginBinding) getViewBinding()).codeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WithDrawLoginActivity.this.onGetCodeClick(view);
            }
        });
        ((WithdrawLoginBinding) getViewBinding()).loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WithDrawLoginActivity.this.onLoginClick(view);
            }
        });
        ((WithdrawLoginBinding) getViewBinding()).choiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WithDrawLoginActivity.this.onAgreeClick(view);
            }
        });
        ((WithdrawLoginBinding) getViewBinding()).userStatementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WithDrawLoginActivity.this.onUserTermsClick(view);
            }
        });
        ((WithdrawLoginBinding) getViewBinding()).privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WithDrawLoginActivity.this.onPrivacyClick(view);
            }
        });
        ((WithdrawLoginBinding) getViewBinding()).mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WithDrawLoginActivity.this.onOneKeyLoginClick(view);
            }
        });
        ((WithdrawLoginBinding) getViewBinding()).wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WithDrawLoginActivity.this.onWechatLoginClick(view);
            }
        });
    }

    private void sendAuthCode() {
        // The "sent" notice and the countdown start at once, before the server answers. A later
        // rejection arrives separately as message 3.
        this.handler.sendEmptyMessage(2);
        HashMap<String, Object> params = new HashMap<>();
        params.put("telephone", this.phoneNumber);
        params.put("signname", "示例科技");
        // The request body is the JSON that RequestParams builds with visitor parameters around
        // telephone and signname.
        String result = RequestParams.toJsonWithVisitorParams("SendAuthCode", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), result);
        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().sendAuthCode(ApiConfig.getToken(), requestBody), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean value) {
                Data data = (Data) value.data;
                // Stored for onLoginClick, which compares the typed code against it locally.
                WithDrawLoginActivity.this.authCode = data.authcode;
            }

            @Override
            public void onDefeat(String code, String msg) {
                Message message = new Message();
                // An empty server message is replaced with a fixed daily-limit text, so the toast
                // is never blank.
                if (StringUtils.isEmpty(msg)) {
                    message.obj = "短信条数超出每日最大值";
                } else {
                    message.obj = msg;
                }
                message.what = 3;
                WithDrawLoginActivity.this.handler.sendMessage(message);
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    private void initAuthHelper(String key) {
        this.tokenListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String result) {
                // Every failure closes the loading UI first, whatever the result code.
                WithDrawLoginActivity.this.authHelper.hideLoginLoading();
                WithDrawLoginActivity.this.dismissLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(result);
                    // Code 700000 is logged as a user cancel and 700001 as a switch to another
                    // login method. Any other code also shows the one-key failure tip. Every
                    // branch quits the login page.
                    if (!"700000".equals(tokenRet.getCode())) {
                        if (!"700001".equals(tokenRet.getCode())) {
                            WithDrawLoginActivity.this.authHelper.quitLoginPage();
                            WithDrawLoginActivity withDrawLoginActivity = WithDrawLoginActivity.this;
                            withDrawLoginActivity.showInfoMessage(withDrawLoginActivity.getString(R.string.onekeylogin_fail_tip));
                        } else {
                            Logger.log("用户切换其他登录方式");
                            WithDrawLoginActivity.this.authHelper.quitLoginPage();
                        }
                    } else {
                        Logger.log("用户取消操作");
                        WithDrawLoginActivity.this.authHelper.quitLoginPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Detaching the listener and quitting again still run when parsing the result
                // threw, so the auth page does not stay open after a failure.
                WithDrawLoginActivity.this.authHelper.setAuthListener(null);
                WithDrawLoginActivity.this.authHelper.quitLoginPage();
            }

            @Override
            public void onTokenSuccess(String result) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(result);
                    "600001".equals(tokenRet.getCode());
                    // Only code 600000 leads to onTokenReceived. Other success codes are ignored,
                    // and the listener stays attached.
                    if ("600000".equals(tokenRet.getCode())) {
                        String token = tokenRet.getToken();
                        WithDrawLoginActivity.this.onTokenReceived(token);
                        WithDrawLoginActivity.this.authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.authHelper = PhoneNumberAuthHelper.getInstance(this, this.tokenListener);
        this.authHelper.getReporter().setLoggerEnable(true);
        this.authHelper.setAuthSDKInfo(key);
        // Colors are packed ARGB ints, where -1 is opaque white. The second setNumberColor call
        // (-16777216, opaque black) replaces the first one on the builder.
        AuthUIConfig config = new AuthUIConfig.Builder().setLogBtnText(getString(R.string.键登录)).setLogBtnTextColor(-1).setLogoHidden(false).setNavColor(-16617774).setStatusBarColor(-16617774).setNavText(getString(R.string.免密登录)).setNavTextColor(-1).setNumberColor(-1).setNumberSize(28).setLogoImgPath("mytel_app_launcher").setNumberColor(-16777216).create();
        this.authHelper.setAuthUIConfig(config);
    }

    private void loginWithPhone() {
        // LoginManager calls back into onSuccess or onFailed on this activity.
        LoginManager.getInstance(this).loginBySms(this.phoneNumber, this);
    }

    private void loginWithWechat(ParamsInfos params) {
        // Follows the same callback path as loginWithPhone, but passes the WeChat profile instead
        // of a phone number.
        LoginManager.getInstance(this).loginByParams(params, this);
    }

    private void onOneKeyLoginClick(View v) {
        if (!this.agreedToTerms) {
            showInfoMessage(getString(R.string.阅读并同意相关协议));
        } else {
            // Continuing with a login saves the app version code and the consent flag to
            // preferences. onWechatLoginClick and onLoginClick do the same.
            SPUtils.put("version", Utils.getVersionCode());
            SPUtils.put("agree_permission", Boolean.TRUE);
            startOneKeyLogin();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onWechatLoginClick(View v) {
        if (!this.agreedToTerms) {
            showInfoMessage(getString(R.string.阅读并同意相关协议));
        } else {
            SPUtils.put("version", Utils.getVersionCode());
            SPUtils.put("agree_permission", Boolean.TRUE);
            // Opens WeChat through the share SDK. The result comes back through onActivityResult
            // and reaches authListener.
            this.shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this.authListener);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onUserTermsClick(View v) {
        HelpActivity.startWithTitle(this, getString(R.string.用户服务条款), Utils.getUserStatementUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPrivacyClick(View v) {
        HelpActivity.startWithTitle(this, getString(R.string.app_name) + getString(R.string.隐私政策), Utils.getPrivacyUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void startCountdown() {
        ((WithdrawLoginBinding) getViewBinding()).codeText.setClickable(false);
        ((WithdrawLoginBinding) getViewBinding()).codeText.setText("获取验证码(" + String.valueOf(this.countdownSeconds) + "s)");
        // The first decrement happens one second later in countdownTask, which then reschedules
        // itself every second.
        this.handler.postDelayed(this.countdownTask, 1000L);
    }

    private void onLoginClick(View v) {
        // Checks run in this order: empty phone, phone format, empty code, consent, then the code
        // match. Only the first failing check is shown.
        this.inputCode = ((WithdrawLoginBinding) getViewBinding()).codeInput.getText().toString();
        this.phoneNumber = ((WithdrawLoginBinding) getViewBinding()).phoneInput.getText().toString();
        if (TextUtils.isEmpty(this.phoneNumber)) {
            showInfoMessage(getString(R.string.请输入手机号码) + "!");
        } else if (!PhoneUtils.isMobile(this.phoneNumber)) {
            showInfoMessage(getString(R.string.手机号格式不正确) + "!");
        } else if (TextUtils.isEmpty(this.inputCode)) {
            showInfoMessage(getString(R.string.请输入验证码) + "!");
        } else if (!this.agreedToTerms) {
            showInfoMessage(getString(R.string.阅读并同意相关协议));
        } else {
            // The test number is accepted without a matching code
            if (this.phoneNumber.equals(PhoneUtils.getTestPhone()) || this.inputCode.equals(this.authCode)) {
                SPUtils.put("version", Utils.getVersionCode());
                SPUtils.put("agree_permission", Boolean.TRUE);
                // This dialog is dismissed by handler message 0 or 1 when LoginManager reports
                // back.
                showMessageDialog(getString(R.string.登录中));
                LoginManager.getInstance(this).loginBySms(this.phoneNumber, this);
            } else {
                showInfoMessage(getString(R.string.验证码不正确) + "!");
                // Tracks the click and returns early, so this path records it only once.
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void fetchPhoneNumber(String accessToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accesstoken", accessToken);
        // Exchanges the one-key access token, sent with the common request parameters, for the
        // user's phone number.
        String result = RequestParams.toJsonWithCommonParams("AliGetPhoneNum", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), result);
        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().aliGetPhoneNum(ApiConfig.getToken(), requestBody), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean value) {
                Data data = (Data) value.data;
                WithDrawLoginActivity.this.phoneNumber = data.telephone;
                // Message 2000 makes the handler call loginWithPhone with the number just stored.
                WithDrawLoginActivity.this.handler.sendEmptyMessage(2000);
            }

            @Override
            public void onDefeat(String code, String msg) {
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    private void onAgreeClick(View v) {
        if (this.agreedToTerms) {
            this.agreedToTerms = false;
            ((WithdrawLoginBinding) getViewBinding()).choiceIcon.setImageResource(R.mipmap.icon_unchoose);
        } else {
            this.agreedToTerms = true;
            ((WithdrawLoginBinding) getViewBinding()).choiceIcon.setImageResource(R.mipmap.icon_choice_blue);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onGetCodeClick(View v) {
        this.phoneNumber = ((WithdrawLoginBinding) getViewBinding()).phoneInput.getText().toString();
        if (StringUtils.isEmpty(this.phoneNumber)) {
            showInfoMessage(getString(R.string.请输入手机号码) + "!");
        } else if (!PhoneUtils.isMobile(this.phoneNumber)) {
            showInfoMessage(getString(R.string.手机号格式不正确) + "!");
        } else if (!this.phoneNumber.equals(PhoneUtils.getTestPhone())) {
            sendAuthCode();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    public void requestLoginToken(int timeout) {
        this.authHelper.getLoginToken(this, timeout);
        // The dialog is dismissed by onTokenFailed or onTokenReceived.
        showLoading("正在唤起授权页");
    }

    public void showLoading(String loadingMessage) {
        // One dialog is created the first time and reused for every later message. It stays
        // cancelable so the user can dismiss it with back.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setProgressStyle(0);
        }
        this.progressDialog.setMessage(loadingMessage);
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
    }

    public void onTokenReceived(String token) {
        // The phone-number lookup runs asynchronously, so the dialog and auth page close before
        // the number arrives. The login then continues from the handler message.
        fetchPhoneNumber(token);
        dismissLoading();
        this.authHelper.quitLoginPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK, which is how the WeChat flow reaches authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only platforms whose name contains "wx" are handled; other platforms are ignored.
            // The profile map keys come from the share SDK response.
            if (platform.getName().contains("wx")) {
                ParamsInfos params = new ParamsInfos();
                params.authtype = "WX";
                params.unionid = data.get("unionid");
                params.openid = data.get("openid");
                params.name = data.get("name");
                params.photo = data.get("iconurl");
                // A gender of "男" maps to "0", and any other value maps to "1".
                params.sex = data.get("gender").equals("男") ? "0" : "1";
                WithDrawLoginActivity.this.loginWithWechat(params);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only the not-installed error from WeChat gets a message. Other errors pass with no
            // message.
            if (t.getMessage().contains("没有安装应用") && platform.getName().contains("wx")) {
                WithDrawLoginActivity withDrawLoginActivity = WithDrawLoginActivity.this;
                withDrawLoginActivity.showInfoMessage(withDrawLoginActivity.getString(R.string.请先安装微信));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        long j = this.lastBackPressTime;
        // Example: a first press at 10000 ms shows the toast. A second press at 11500 ms, 1500 ms
        // later, finishes the activity. A press at 12500 ms instead, 2500 ms later, shows the
        // toast again and restarts the window.
        if (j == 0 || currentTime - j > 2000) {
            this.lastBackPressTime = currentTime;
            Toast.makeText(this, getString(R.string.退出程序), 0).show();
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all callbacks and messages stops the countdown and any pending login or toast
        // message from running after the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFailed(String reason) {
        // Sent as message 1, whose handler toasts the reason and closes the screen.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = reason;
        this.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess() {
        // Sent as message 0, which opens MainActivity.
        Message msg = new Message();
        msg.what = 0;
        this.handler.sendMessage(msg);
    }

    public void dismissLoading() {
        // This field is null until showLoading first runs, so the method does nothing before then.
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
