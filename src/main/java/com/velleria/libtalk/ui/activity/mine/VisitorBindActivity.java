/*
 * Lets a guest bind their account to a phone number or to WeChat. initData starts on the phone
 * panel and wires the tabs, the agreement box, the policy links and the actions. Sending a code
 * starts a 60-second countdown on the code button and asks the server for a code. Binding hands
 * the number or the WeChat profile to LoginManager, with this activity as the LoginCallback. The
 * callbacks close the page on success or show the error, and onDestroy stops any countdown tick
 * still queued on the main-thread handler.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.VisitorBindBinding;
import com.velleria.libtalk.manager.LoginManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ParamsInfos;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.PhoneUtils;
import com.mingyang.common.util.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Binds the guest account to a phone number (SMS code, or one-key login on LoginActivity) or to
 * WeChat. LoginManager sends the guest id along, so the server binds instead of creating a user.
 * The boolean extra "isBind" is set when a feature that needs a bound account opened this page.
 */
public class VisitorBindActivity extends BaseVBActivity<VisitorBindBinding> implements LoginManager.LoginCallback {

    /**
     * Length of the code-button countdown in seconds; countdownSeconds goes back to this value
     * when a countdown ends.
     */
    private final int maxCountdown = 60;
    private int countdownSeconds = maxCountdown;
    /**
     * Whether the agreement box is ticked. Both bind paths refuse to go on while it is false, and
     * it starts unticked every time the page opens.
     */
    private boolean agreed = false;
    private String serverAuthCode;
    /**
     * Runs countdownTask on the main thread so it may touch the views; its queue is cleared in
     * onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ticks once a second. The first run comes straight from handler.post and shows 59s. At 0s it
     * still reposts once; the next tick drops to -1, resets to 60, restores the plain label and
     * makes the button clickable again, about 60 seconds after the start.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                getViewBinding().mCodeTv.setText(getString(R.string.获取验证码) + "(" + countdownSeconds + "s)");
                handler.postDelayed(this, 1000);
            } else {
                countdownSeconds = maxCountdown;
                getViewBinding().mCodeTv.setText(R.string.获取验证码);
                getViewBinding().mCodeTv.setClickable(true);
            }
        }
    };

    @Override
    protected void initData() {
        updateTitle("绑定账号");
        getViewBinding().mCodeTv.setText(R.string.获取验证码);
        getViewBinding().mBindTv.setText("绑定");
        showPanel(true);
        // The extra only adds a prompt explaining why the page opened; the page is otherwise the
        // same.
        if (getIntent().getBooleanExtra("isBind", false)) {
            showInfoMessage("请先绑定账号");
        }
        getViewBinding().mobile.setOnClickListener(v -> showPanel(true));
        getViewBinding().wechat.setOnClickListener(v -> showPanel(false));
        getViewBinding().mChoiceIv.setOnClickListener(this::onAgreeClick);
        getViewBinding().privacy.setOnClickListener(this::onPrivacyClick);
        getViewBinding().userStatement.setOnClickListener(this::onUserStatementClick);
        getViewBinding().mCodeTv.setOnClickListener(this::onSendCodeClick);
        getViewBinding().mBindTv.setOnClickListener(this::onBindClick);
        getViewBinding().mOneLoginTv.setOnClickListener(this::onOneLoginClick);
        getViewBinding().mWechatLl.setOnClickListener(this::onWechatClick);
    }

    /**
     * The two tabs switch between the phone panel and the WeChat panel.
     */
    private void showPanel(boolean mobilePanel) {
        getViewBinding().mMobileLl.setVisibility(mobilePanel ? View.VISIBLE : View.GONE);
        getViewBinding().mWeixinLl.setVisibility(mobilePanel ? View.GONE : View.VISIBLE);
        getViewBinding().mobile.setSelected(mobilePanel);
        getViewBinding().wechat.setSelected(!mobilePanel);
    }

    /**
     * Flips the flag and swaps the icon; the flag is read only when a bind is attempted.
     */
    private void onAgreeClick(View view) {
        agreed = !agreed;
        getViewBinding().mChoiceIv.setImageResource(agreed ? R.mipmap.icon_choice_blue : R.mipmap.icon_unchoose);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPrivacyClick(View view) {
        HelpActivity.startWithTitle(this, getString(R.string.app_name) + getString(R.string.隐私政策), Utils.getPrivacyUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUserStatementClick(View view) {
        HelpActivity.startWithTitle(this, getString(R.string.用户服务条款), Utils.getUserStatementUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Checks an empty number first, then a malformed one, each with its own message. Only a number
     * that passes both checks can reach sendAuthCode.
     */
    private void onSendCodeClick(View view) {
        String phone = getViewBinding().mPhoneEt.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            showInfoMessage(getString(R.string.请输入手机号码) + "!");
        } else if (!PhoneUtils.isMobileNumber(phone)) {
            showInfoMessage(getString(R.string.手机号格式不正确) + "!");
        } else if (!phone.equals(PhoneUtils.getTestPhoneNumber())) {
            sendAuthCode(phone);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The message, the locked button and the countdown all start before the request is made, so
     * the button stays locked for the full countdown whatever the server answers.
     */
    private void sendAuthCode(String phone) {
        showInfoMessage(getString(R.string.验证码已发送) + "!");
        getViewBinding().mCodeTv.setClickable(false);
        handler.post(countdownTask);
        HashMap<String, Object> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("signname", "示例科技");
        // The body is the SendAuthCode action carrying the number and the sign name, serialised by
        // RequestParams together with the guest parameters.
        String json = RequestParams.toJsonWithVisitorParams("SendAuthCode", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().sendAuthCode(ApiConfig.getTimestamp(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                serverAuthCode = ((Data) responseBean.data).authcode;
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onDefeat(String code, String msg) {
                // Posted to the UI thread because the callback thread isn't fixed here. An empty
                // server message falls back to the fixed daily-limit text.
                runOnUiThread(() -> showInfoMessage(StringUtils.isEmpty(msg) ? "短信条数超出每日最大值" : msg));
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: phone present, phone well formed, code
     * present, agreement ticked. The loading dialog opened on the bind path is closed in onSuccess
     * or onFailed.
     */
    private void onBindClick(View view) {
        String phone = getViewBinding().mPhoneEt.getText().toString();
        String code = getViewBinding().mCodeEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showInfoMessage(getString(R.string.请输入手机号码) + "!");
        } else if (!PhoneUtils.isMobileNumber(phone)) {
            showInfoMessage(getString(R.string.手机号格式不正确) + "!");
        } else if (TextUtils.isEmpty(code)) {
            showInfoMessage(getString(R.string.请输入验证码) + "!");
        } else if (!agreed) {
            showInfoMessage(getString(R.string.阅读并同意相关协议));
        } else if (phone.equals(PhoneUtils.getTestPhoneNumber()) || code.equals(serverAuthCode)) {
            showMessageDialog(getString(R.string.登录中));
            // This activity is the callback, so the result arrives in onSuccess or onFailed below.
            LoginManager.getInstance(this).loginBySms(phone, this);
        } else {
            showInfoMessage(getString(R.string.验证码不正确) + "!");
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * One-key login lives on LoginActivity; LoginManager binds the guest there as well.
     */
    private void onOneLoginClick(View view) {
        startActivity(new Intent(this, LoginActivity.class));
        // Finished so that leaving LoginActivity does not return to this page.
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onWechatClick(View view) {
        // The agreement is required before WeChat authorization starts, as it is for the phone
        // bind.
        if (!agreed) {
            showInfoMessage(getString(R.string.阅读并同意相关协议));
        } else {
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, wxAuthListener);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Receives the WeChat authorization from the share SDK; it fires only because onActivityResult
     * forwards results to that SDK.
     */
    private final UMAuthListener wxAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Maps the profile map onto the login parameters under authtype WX; any key missing
            // from the map leaves its field null.
            ParamsInfos paramsInfos = new ParamsInfos();
            paramsInfos.authtype = "WX";
            paramsInfos.unionid = map.get("unionid");
            paramsInfos.openid = map.get("openid");
            paramsInfos.name = map.get("name");
            paramsInfos.photo = map.get("iconurl");
            // Only that one literal gender value maps to 0; any other value, a missing one
            // included, maps to 1.
            paramsInfos.sex = "男".equals(map.get("gender")) ? "0" : "1";
            showMessageDialog(getString(R.string.登录中));
            LoginManager.getInstance(VisitorBindActivity.this).loginByParams(paramsInfos, VisitorBindActivity.this);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Only the not-installed case gets a message; other errors, like cancellation, pass
            // silently.
            if (throwable.getMessage() != null && throwable.getMessage().contains("没有安装应用")) {
                showInfoMessage(getString(R.string.请先安装微信));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    @Override
    public void onSuccess() {
        // Moved to the UI thread because the thread LoginManager calls back on is not fixed here.
        runOnUiThread(() -> {
            // Stores the current version code under the key SetActivity removes on withdrawal,
            // marking this version as consented.
            SPUtils.put("version", Utils.getVersionCode());
            dismissMessageDialog();
            finish();
        });
    }

    @Override
    public void onFailed(String msg) {
        runOnUiThread(() -> {
            dismissMessageDialog();
            showInfoMessage(msg);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so the WeChat authorization can reach
        // wxAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown tick so it never touches the views of a destroyed page.
        handler.removeCallbacksAndMessages(null);
    }
}
