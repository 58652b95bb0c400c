/*
 * Shows the app's About screen. initData styles the title bar, fills in the version text, hides
 * the log row and wires one click handler to each row. Most handlers open another screen and then
 * report the click to GravityEngineAutoTrackHelper. Tapping the logo three times within a second
 * shows the app channel in a toast. The clickTimes array carries those tap times from one click to
 * the next.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.AboutBinding;
import com.velleria.libtalk.manager.config.AppConstants;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.activity.personal.PersonalActivity;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.adapter.AdapterExtras;

public class AboutActivity extends BaseVBActivity<AboutBinding> implements AdapterExtras {

    /**
     * Holds the uptime of the most recent taps, oldest first, with exactly clickLimit slots; a
     * slot still at 0 has not been filled since the last reset.
     */
    private long[] clickTimes;
    private final int clickLimit;

    public AboutActivity() {
        // clickLimit is assigned before the array is sized, so the array length always equals the
        // number of taps needed.
        clickLimit = 3;
        clickTimes = new long[clickLimit];
    }

    private void openIcpRecord(View view) {
        HelpActivity.startWithTitle(this, "ICP备案", "https://beian.miit.gov.cn/#");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openUserAgreement(View view) {
        HelpActivity.startWithTitle(this, getString(R.string.用户服务条款), Utils.getUserStatementUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openEvaluation(View view) {
        startActivity(new Intent(this, EvaActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isOppoOrVivoChannel() {
        return AppConstants.pendingValue.contains("oppo") || AppConstants.pendingValue.contains("vivo");
    }

    private void openPublicity(View view) {
        startActivity(new Intent(this, PublicityActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onVersionTapped(View view) {
        // Asks for clickLimit taps within a 1000 ms window.
        countRapidClicks(clickLimit, 1000);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void showVersionInfo() {
        getViewBinding().versionNumText.setText(getString(R.string.版本号) + Utils.getVersionName());
        // The log row is hidden here, so its listener cannot be reached through this screen.
        getViewBinding().logLayout.setVisibility(View.GONE);
    }

    private void checkLatestVersion(View view) {
        // Only shows the "latest version" message; this method makes no version request of its
        // own.
        showInfoMessage(getString(R.string.最新版));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    //在时间窗口内连续快速点击后显示渠道
    private void countRapidClicks(int requiredClicks, long windowMs) {
        // Shifts every entry one slot toward the front, dropping the oldest tap so the newest can
        // go in the last slot.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // The window is met when the oldest stored tap is no more than windowMs old. With taps at
        // 5000, 5300 and 5700, the array is [5000,5300,5700] and 5000 >= 5700-1000, so the toast
        // shows. A third tap at 6200 gives 5000 >= 5200, which fails.
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - windowMs)) {
            // A fresh zeroed array means the next toast needs another full run of requiredClicks
            // quick taps.
            clickTimes = new long[requiredClicks];
            Toast.makeText(this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
        }
    }

    private void openLog(View view) {
        Intent intent = new Intent();
        intent.setClass(this, LogActivity.class);

        startActivity(intent);

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openContact(View view) {
        startActivity(new Intent(this, ContactActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openThirdPartySdkList(View view) {
        HelpActivity.startWithTitle(this, "第三方SDK共享清单", Utils.getThirdSdkUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openPersonalInfo(View view) {
        startActivity(new Intent(this, PersonalActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openFeedback(View view) {
        boolean showFeedBack = UserPrefs.getInstance().isShowFeedBack();
        Intent intent = new Intent();

        // The simpler FeedBackActivity opens only when the feedback preference is off and
        // pendingValue contains "oppo" or "vivo"; every other case opens FeedBackTypeActivity.
        if (!showFeedBack && isOppoOrVivoChannel()) {
            intent.setClass(this, FeedBackActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(this, FeedBackTypeActivity.class);
            startActivity(intent);
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindClickListeners() {
        getViewBinding().logLayout.setOnClickListener(this::openLog);
        getViewBinding().logo.setOnClickListener(this::onVersionTapped);
        getViewBinding().contactLayout.setOnClickListener(this::openContact);
        getViewBinding().evaLayout.setOnClickListener(this::openEvaluation);
        getViewBinding().privacyLayout.setOnClickListener(this::openPrivacyPolicy);
        getViewBinding().userStatementLayout.setOnClickListener(this::openUserAgreement);
        getViewBinding().shareSdkLayout.setOnClickListener(this::openThirdPartySdkList);
        getViewBinding().feedbackLayout.setOnClickListener(this::openFeedback);
        getViewBinding().personalLayout.setOnClickListener(this::openPersonalInfo);
        getViewBinding().publicityLayout.setOnClickListener(this::openPublicity);
        getViewBinding().icpText.setOnClickListener(this::openIcpRecord);
        getViewBinding().versionLayout.setOnClickListener(this::checkLatestVersion);
    }

    private void openPrivacyPolicy(View view) {

        HelpActivity.startWithTitle(this, getString(R.string.app_name) + getString(R.string.隐私政策), Utils.getPrivacyUrl());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initData() {
        // Runs once the view binding exists, because each step reads views from getViewBinding().
        applyImmersionBarForView(getViewBinding().includeTitle.titleBar);
        updateTitle("关于");
        showVersionInfo();
        bindClickListeners();
    }

}
