/*
 * Gates app launch on the user accepting the terms for the current app version, then starts SDKs
 * and moves on to the main screen. initData compares the stored accepted version with the app
 * version code. A match goes straight to setupViews; otherwise a PrivacyDialog is shown.
 * setupViews chains initSdks, a remote config fetch and prepareLaunch, which schedules a silent
 * visitor login at 700 ms and the main screen at 1500 ms through the shared handler. Refusal, by
 * refresh event or back key, clears the agreement flag and opens a statement dialog whose buttons
 * either agree or end the process.
 */
package com.velleria.libtalk.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.SplashBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.GrayControlManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.config.RequestConfig;
import com.velleria.libtalk.ui.activity.mine.HelpActivity;
import com.velleria.libtalk.ui.dialog.mine.PrivacyDialog;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.util.StringUtils;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseVBActivity<SplashBinding> {

    /**
     * These are the message codes for the shared handler. MSG_EXIT does not exit; it shows the
     * statement dialog.
     */
    private static final int MSG_START_MAIN = 1;
    private static final int MSG_SHOW_POLICY = 2;
    private static final int MSG_LOAD_DATA = 1000;
    private static final int MSG_EXIT = 2000;
    /**
     * This preference key holds the version code the user last agreed to. initData reads it with a
     * default of 0, and both agree paths write the current code.
     */
    public static final String VERSION_KEY = "version";

    /**
     * Delayed launch steps and span clicks all go through this one handler, so startMainActivity
     * and onDestroy can drop every pending message with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_MAIN:
                    startMainActivity();
                    break;
                case MSG_SHOW_POLICY:
                    // arg1 carries the AgreementSpan type. A value of 1 opens the user terms page;
                    // any other value opens the app's privacy policy page. Both use the URL sent
                    // in obj.
                    if (msg.arg1 == 1) {
                        HelpActivity.startWithTitle(SplashActivity.this, "用户服务条款", (String) msg.obj);
                    } else {
                        HelpActivity.startWithTitle(SplashActivity.this, getString(R.string.app_name) + "隐私政策", (String) msg.obj);
                    }
                    break;
                case MSG_LOAD_DATA:
                    UserLoginManager.getInstance().loginVisitorSilently(SplashActivity.this);
                    break;
                case MSG_EXIT:
                    showPolicyDialog();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initData() {
        // Seeds the request config's server time with the device clock in whole seconds; e.g.
        // 12345 ms becomes 12.
        RequestConfig.getInstance().setServerTime(System.currentTimeMillis() / 1000);
        // The value is cast to int, so a fresh install yields the default 0 and the dialog shows
        // unless Utils.getVersionCode() also returns 0.
        Object agreeVersion = SPUtils.get(VERSION_KEY, 0);
        // Agreement is tied to the version code, so after an update the stored code no longer
        // matches and the user is asked again.
        if ((int) agreeVersion == Utils.getVersionCode()) {
            setupViews();
        } else {
            showPermissionDialog();
        }
    }

    private void prepareLaunch() {
        // Analytics start only when the agreement flag is set and a valid user agent is known.
        boolean agree = (boolean) SPUtils.get("agree_permission", false);
        if (agree && StringUtils.isValid(RequestConfig.getInstance().getUa())) {
            BaseApplication.getInstance().initAnalytics();
        }
        // When no user is logged in, the stored user info's device id is used. When a user is
        // logged in, Utils.getDeviceId is used only if the agreement flag is set, and an empty
        // string otherwise.
        BaseApplication.setOaidDigest(!UserInfoStore.getInstance().isLoggedIn() ? UserInfoStore.getInstance().getUserInfo().deviceId : (agree ? Utils.getDeviceId(this) : ""));
        // The visitor login runs 800 ms before the main screen opens, and onDestroy drops both
        // messages if the splash goes away first.
        handler.sendEmptyMessageDelayed(MSG_LOAD_DATA, 700);
        handler.sendEmptyMessageDelayed(MSG_START_MAIN, 1500);
    }

    private void startMainActivity() {
        // Drops whatever is still queued on the handler so nothing runs against the finishing
        // activity.
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void setupViews() {
        // Sets the agreement flag before SDK setup. It is reached from initData only when the
        // stored version already matches, or after an agree path has stored it.
        SPUtils.put("agree_permission", true);
        BaseApplication.getInstance().initSdks();
        // runOnUiThread runs initSdk at once when already on the main thread and otherwise posts
        // it.
        runOnUiThread(() -> initSdk());
    }

    private void showPolicyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        final Dialog dialog = builder.create();
        dialog.show();
        // The dialog is not cancelable, so back or an outside tap cannot close it and only its two
        // buttons act.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_statement);
        TextView title = dialog.findViewById(R.id.m_title_tv);
        TextView tvContent = dialog.findViewById(R.id.content);
        title.setText("欢迎使用" + getString(R.string.app_name));
        String agreement = "感谢您的信任，这对我们而言非常重要。为继续向您提供服务，需请您先同意《用户协议》与《隐私协议》。若您无法认可上述政策及服务条款，很抱歉，我们将无法继续为您提供服务。";
        SpannableString spannedString = new SpannableString(agreement);
        // Each loop marks six characters from a fixed starting offset as a link. It then looks for
        // the same bracketed title after that point and marks each further match. The loop ends
        // when indexOf returns -1.
        int index = 34;
        while (index != -1) {
            // Type 1 spans carry the agreement URL, which the handler opens under the user terms
            // title.
            spannedString.setSpan(new AgreementSpan(this, 1, Utils.getAgreementUrl()), index, index + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
            index = agreement.indexOf("《用户协议》", index);
        }
        // The second loop does the same for the privacy title, with type 2 and the privacy URL.
        index = 41;
        while (index != -1) {
            spannedString.setSpan(new AgreementSpan(this, 2, Utils.getPrivacyUrl()), index, index + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
            index = agreement.indexOf("《隐私协议》", index);
        }
        tvContent.setText(spannedString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the current version code means initData skips the dialogs on later
                // launches until the version code changes.
                SPUtils.put(VERSION_KEY, Utils.getVersionCode());
                setupViews();
                dialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        dialog.findViewById(R.id.disagreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing terminates the whole process with status 0.
                System.exit(0);
                dialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    /**
     * Link span for the statement text. It hands clicks to the activity handler instead of opening
     * the page itself, and keeps the activity as the context for the link color.
     */
    private class AgreementSpan extends ClickableSpan {

        private Context context;
        private String url;
        int type;

        public AgreementSpan(SplashActivity activity, int t, String u) {
            this.context = activity;
            this.url = u;
            this.type = t;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The type travels in arg1 and the URL in obj, and the MSG_SHOW_POLICY branch reads
            // both back.
            Message.obtain(handler, MSG_SHOW_POLICY, type, 0, url).sendToTarget();
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.theme_color));
            ds.setUnderlineText(false);
        }
    }

    private void initSdk() {
        // prepareLaunch runs only from the fetch's finish callback; nothing else in this activity
        // schedules the main screen.
        GrayControlManager.getInstance().fetchConfig(new GrayControlManager.FinishListener() {
            @Override
            public void finish() {
                SplashActivity.this.prepareLaunch();
            }
        });
    }

    private void showPermissionDialog() {
        Dialog dialog = new PrivacyDialog(this);
        // Outside taps are ignored, so the choice has to be made inside the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending launch steps so a delayed MSG_START_MAIN cannot start MainActivity after
        // the splash is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        logging.core.util.Logger.log("onKeyDown");
        // The back key is consumed. It reports refusal to UMeng, clears the agreement flag and
        // shows the statement dialog instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UMConfigure.submitPolicyGrantResult(this, false);
            SPUtils.put("agree_permission", false);
            handler.sendEmptyMessage(MSG_EXIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState state) {
        // agree_xieyi takes the same path as the dialog's agree button, and refuse_xieyi the same
        // path as the back key. Other names are ignored.
        if (state.name.equals("agree_xieyi")) {
            SPUtils.put(VERSION_KEY, Utils.getVersionCode());
            setupViews();
        } else if (state.name.equals("refuse_xieyi")) {
            UMConfigure.submitPolicyGrantResult(this, false);
            SPUtils.put("agree_permission", false);
            handler.sendEmptyMessage(MSG_EXIT);
        }
    }

}
