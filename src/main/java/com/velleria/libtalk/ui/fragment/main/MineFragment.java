/*
 * Shows the signed-in user's profile card, membership status and a grid of entry points, and
 * routes each tap to another screen or action. Login progress arrives as "refresh" bus events that
 * onRefresh turns into delayed handler messages, so the loading dialog and the profile refresh run
 * on the main thread about a second after the event. refreshLoginState is the shared path that
 * picks the logged-in or logged-out layout from UserInfoStore. The layout is built once in
 * initContent, and user data is filled in only when loadLazyData fires.
 */
package com.velleria.libtalk.ui.fragment.main;

import logging.core.util.Logger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.MineFragmentBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.ClipboardHelper;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.VipManager;
import com.velleria.libtalk.manager.config.AppConstants;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.ui.activity.mine.AboutActivity;
import com.velleria.libtalk.ui.activity.mine.BillsActivity;
import com.velleria.libtalk.ui.activity.mine.FeedBackActivity;
import com.velleria.libtalk.ui.activity.mine.FeedBackTypeActivity;
import com.velleria.libtalk.ui.activity.mine.PointUseHistoryActivity;
import com.velleria.libtalk.ui.activity.mine.SetActivity;
import com.velleria.libtalk.ui.activity.mine.UserInfoActivity;
import com.velleria.libtalk.ui.activity.mine.WeChatServiceActivity;
import com.velleria.libtalk.ui.activity.word.ReportActivity;
import com.velleria.libtalk.ui.activity.word.WordNoteActivity;
import com.velleria.libtalk.ui.dialog.mine.LoadingDialog;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.CountdownTimerWrapper;
import com.velleria.libtalk.utils.GravityEngineHelper;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.AppSession;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.StringUtils;
import com.snowplowanalytics.snowplow.Snowplow;

import org.json.JSONObject;

public class MineFragment extends BaseLazyFragment<MineFragmentBinding> implements View.OnClickListener, AdapterExtras {

    /**
     * Message codes for the handler; each event name in onRefresh maps to one or more of them.
     */
    private static final int MSG_DATA_READY = 2;
    private static final int MSG_LOGINING = 4;
    private static final int MSG_LOGIN_COMPLETE = 5;
    private static final int MSG_LOGIN_CANCEL = 6;
    /**
     * Created on demand by showLoginDialog and set back to null by both dismiss paths, so every
     * login attempt gets a fresh dialog.
     */
    private LoadingDialog loadingDialog2;
    private CountdownTimerWrapper countdownTimer;
    private String vipStatus;
    private boolean loggingIn = false;

    /**
     * The anonymous Handler holds a reference to the fragment; onDestroy clears its queue so
     * delayed messages never run against a destroyed view.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DATA_READY:
                    onDataReady();
                    break;
                case MSG_LOGINING:
                    onLogining();
                    break;
                case MSG_LOGIN_COMPLETE:
                    onLoginComplete();
                    break;
                case MSG_LOGIN_CANCEL:
                    onLoginCancel();
                    break;
                default:
                    break;
            }
        }
    };

    private void onLoginCancel() {
        hideLoadingDialog();
    }

    /**
     * Raises the login-in-progress flag that dismissLoginDialog later clears.
     */
    private void onLogining() {
        loggingIn = true;
        showLoginDialog();
    }

    private void onLoginComplete() {
        hideLoadingDialog();
        refreshLoginState();
    }

    /**
     * Runs after a login that refreshed user info: prepares directories, closes the login dialog
     * and redraws the profile.
     */
    private void onDataReady() {
        Utils.createDirectory();
        dismissLoginDialog();
        refreshLoginState();
    }

    private void showLoginDialog() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog(getActivity(), getString(R.string.登录中));
            loadingDialog2.setCanceledOnTouchOutside(false);
        }
        loadingDialog2.showDialog();
    }

    /**
     * Only resets the flag and drops the dialog when it is actually showing; a dialog that was
     * built but hidden stays cached.
     */
    private void dismissLoginDialog() {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
            loggingIn = false;
            loadingDialog2 = null;
        }
    }

    @Override
    protected void initContent() {
        bindClickListeners();
    }

    @Override
    protected void loadLazyData() {
        initUserData();
    }

    private void bindClickListeners() {
        getBinding().userInfoLayout.setOnClickListener(this);
        getBinding().refreshVipButton.setOnClickListener(this);
        getBinding().copyIcon.setOnClickListener(this);
        getBinding().chargeIcon.setOnClickListener(this);
        getBinding().wordBookIcon.setOnClickListener(this);
        getBinding().chatReportIcon.setOnClickListener(this);
        getBinding().billsLayout.setOnClickListener(this);
        getBinding().contactLayout.setOnClickListener(this);
        getBinding().aboutLayout.setOnClickListener(this);
        getBinding().feedbackLayout.setOnClickListener(this);
        getBinding().setLayout.setOnClickListener(this);
        getBinding().versionLayout.setOnClickListener(this);
        getBinding().vipLayout.setOnClickListener(this);
        getBinding().pointsLayout.setOnClickListener(this);
        getBinding().bindButton.setOnClickListener(this);
    }

    /**
     * The feedback row is set first because showLoggedInState may change it again after reading
     * membership status.
     */
    private void initUserData() {
        updateVipEntryVisibility();
        refreshLoginState();
    }

    private void refreshLoginState() {
        if (UserInfoStore.getInstance().isLoggedIn()) {
            showLoggedInState();
        } else {
            showLoggedOutState();
        }
    }

    /**
     * Pushes the user ids into the session and trackers before any view is touched, then fills the
     * card.
     */
    private void showLoggedInState() {
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        saveUserSession(userInfo);

        String displayName = getDisplayName(userInfo);
        getBinding().nameText.setText(displayName);
        getBinding().userInfoText.setVisibility(View.VISIBLE);
        getBinding().userInfoText.setText(String.format("ID：%s", userInfo.getUserid()));
        getBinding().vipTimeText.setVisibility(View.VISIBLE);

        // The bind button is hidden only for a non-guest with no stored guest id; a guest, or a
        // stored guest id, keeps it visible.
        String guestId = (String) SPUtils.get("guestid", "");
        if (!userInfo.isGuest() && StringUtils.isEmpty(guestId)) {
            getBinding().bindButton.setVisibility(View.GONE);
        } else {
            getBinding().bindButton.setVisibility(View.VISIBLE);
        }

        updateVipStatus();
        loadAvatar(userInfo);

        getBinding().copyIcon.setVisibility(View.VISIBLE);
        getBinding().refreshVipButton.setVisibility(View.VISIBLE);
        // Repeated here because updateVipStatus may have just switched the feedback flag on.
        updateVipEntryVisibility();
    }

    /**
     * Tries name, then authName, then telephone; a name holding the literal text "null" is
     * skipped, and the login prompt is the fallback.
     */
    private String getDisplayName(UserInfo userInfo) {
        if (StringUtils.isNotEmpty(userInfo.name) && !"null".equals(userInfo.name)) {
            return userInfo.name;
        }
        if (StringUtils.isNotEmpty(userInfo.authName)) {
            return userInfo.authName;
        }
        if (StringUtils.isNotEmpty(userInfo.telephone)) {
            return userInfo.telephone;
        }
        return getString(R.string.请登录);
    }

    /**
     * Blanks the session user id and sid so later requests carry no identity; a failure here is
     * printed and the view is still reset.
     */
    private void showLoggedOutState() {
        try {
            AppSession.getInstance().getUserConfig().setUserid("");
            AppSession.getInstance().getUserConfig().setSid("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        getBinding().vipTimeText.setVisibility(View.GONE);
        getBinding().nameText.setText(getString(R.string.请登录));
        getBinding().userInfoText.setVisibility(View.GONE);
        getBinding().copyIcon.setVisibility(View.GONE);
        getBinding().refreshVipButton.setVisibility(View.GONE);
        getBinding().headIcon.setImageResource(R.mipmap.icon_head_gray);
        getBinding().bindButton.setVisibility(View.GONE);
        getBinding().pointsLayout.setVisibility(View.GONE);
        getBinding().pointsLine.setVisibility(View.GONE);
    }

    /**
     * Any failure in session or tracker setup is logged and swallowed, so the profile card is
     * always drawn.
     */
    private void saveUserSession(UserInfo userInfo) {
        try {
            AppSession.getInstance().getUserConfig().setUserid(userInfo.userid);
            AppSession.getInstance().getUserConfig().setSid(userInfo.sid);
            // The tracker's app id carries the whole session config as JSON, so it must be set
            // after userid and sid above.
            if (Snowplow.getTracker("appTracker") != null) {
                String appSessionJson = JsonUtils.toJson(AppSession.getInstance().getUserConfig());
                Snowplow.getTracker("appTracker").setAppId(appSessionJson);
            } else {
                Logger.info("Snowplow.getTracker(AppConfig.APP_TRACKER) is null");
            }
            JSONObject userInfoJson = new JSONObject();
            userInfoJson.put("userid", userInfo.userid);
            GravityEngineHelper.getInstance().user_set(userInfoJson);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    private void loadAvatar(UserInfo userInfo) {
        String photoUrl = userInfo.photo;
        // An empty photo or the literal text "null" leaves whatever avatar is already in headIcon.
        if (photoUrl != null && !photoUrl.isEmpty() && !"null".equals(photoUrl)) {
            GlideLoader.init(getActivity())
                    .applyDefault()
                    .load(photoUrl)
                    .into(getBinding().headIcon);
        }
    }

    /**
     * Controls the feedback row, not a membership entry: it is shown when the stored feedback flag
     * is on or when isOppoOrVivo is true.
     */
    private void updateVipEntryVisibility() {
        if (UserPrefs.getInstance().isShowFeedBack() || isOppoOrVivo()) {
            getBinding().feedbackLayout.setVisibility(View.VISIBLE);
        } else {
            getBinding().feedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty status shows the join prompt; "1" is a member; "0" and any other value hide the
     * points row and show the join prompt.
     */
    private void updateVipStatus() {
        vipStatus = UserPrefs.getInstance().getVipStatus();
        if (StringUtils.isEmpty(vipStatus)) {
            getBinding().vipTimeText.setText("开通会员尊享高级特权");
        } else if ("1".equals(vipStatus)) {
            String vipEndTime = UserPrefs.getInstance().getVipEndTime();
            // Needs at least ten characters because the first four are read as a year and the
            // first ten are displayed; a shorter end time leaves the old text but still shows
            // points.
            if (StringUtils.isNotEmpty(vipEndTime) && vipEndTime.length() > 9) {
                int vipYear = Integer.parseInt(vipEndTime.substring(0, 4));
                // Current year comes from formatting the epoch seconds as "yyyy"; for example, an
                // end year 40 above it gives 40 > 30 and the lifetime label.
                int currentYear = Integer.parseInt(ApiConfig.formatTime("" + System.currentTimeMillis() / 1000, "yyyy"));
                // An expiry more than 30 years ahead is shown as lifetime membership
                if (vipYear - currentYear > 30) {
                    getBinding().vipTimeText.setText("终身会员");
                } else {
                    getBinding().vipTimeText.setText("会员到期时间:" + vipEndTime.substring(0, 10));
                }
                // Being a member turns the feedback flag on for good, which later changes the
                // feedback row and the target of startFeedback.
                UserPrefs.getInstance().setShowFeedBack(true);
            }
            getBinding().pointsLayout.setVisibility(View.VISIBLE);
            getBinding().pointsLine.setVisibility(View.VISIBLE);
        } else {
            if ("0".equals(vipStatus)) {
                UserPrefs.getInstance().setShowFeedBack(true);
            }
            getBinding().pointsLayout.setVisibility(View.GONE);
            getBinding().pointsLine.setVisibility(View.GONE);
            getBinding().vipTimeText.setText("开通会员尊享高级特权");
        }
    }

    private void copyUserId() {
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        ClipboardHelper.getInstance(getActivity()).copyWithPermission(getActivity(), userInfo.getUserid());
    }

    @Override
    public void onClick(View view) {
        // One intent is shared by all branches; each branch sets its own target class before
        // starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_userinfo_ll:
                openUserInfo(intent);
                break;
            case R.id.m_copy_iv:
                copyUserId();
                break;
            case R.id.m_charge_iv:
                Utils.goCharge(requireActivity(), 0, false);
                break;
            case R.id.m_vip_ll:
                Utils.goCharge(requireActivity(), 0, false);
                break;
            case R.id.m_word_book_iv:
                if (!UserInfoStore.getInstance().isLoggedIn()) {
                    Utils.goLogin(requireActivity());
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    // Returns early, so the click is tracked here instead of by the call at the
                    // end of the method, and each click is tracked once.
                    return;
                }
                intent.setClass(requireContext(), WordNoteActivity.class);
                startActivity(intent);
                break;
            case R.id.m_chat_report_iv:
                intent.setClass(requireContext(), ReportActivity.class);
                startActivity(intent);
                break;
            case R.id.m_bills_ll:
                intent.setClass(requireContext(), BillsActivity.class);
                startActivity(intent);
                break;
            case R.id.m_contact_ll:
                openWeChatService();
                break;
            case R.id.m_about_ll:
                intent.setClass(requireContext(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.m_feedback_ll:
                startFeedback(intent);
                break;
            case R.id.m_set_ll:
                intent.setClass(requireContext(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.m_version_ll:
                showInfoMessage("当前版本为：" + Utils.getVersionName());
                break;
            case R.id.m_points_ll:
                intent.setClass(requireContext(), PointUseHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.m_bind_tv:
                UserLoginManager.getInstance().openVisitorBind(getActivity(), false);
                break;
            case R.id.m_refresh_vip_tv:
                refreshVip();
                break;
            default:
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    private void openUserInfo(Intent intent) {
        if (UserInfoStore.getInstance().isLoggedIn()) {
            intent.setClass(getActivity(), UserInfoActivity.class);
            startActivity(intent);
        } else {
            Utils.goLogin(getActivity());
        }
    }

    /**
     * The button is disabled at once and re-enabled only when the ten-second countdown ends,
     * limiting refresh requests to one per countdown.
     */
    private void refreshVip() {
        getBinding().refreshVipButton.setClickable(false);
        if (countdownTimer == null) {
            // Built once and reused, so later taps restart the same timer under the "refresh_vip"
            // key.
            countdownTimer = new CountdownTimerWrapper(10000L, 1000L);
        }
        countdownTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
            @Override
            public void onCountdownEnd() {
                getBinding().refreshVipButton.setText("刷新会员");
                getBinding().refreshVipButton.setClickable(true);
            }

            @Override
            public void onProgress(long millisUntilFinished) {
                // Shows whole seconds left by integer division; for example, 9500 ms left displays
                // 9.
                getBinding().refreshVipButton.setText("已刷新(" + millisUntilFinished / 1000 + "s)");
            }
        }, "refresh_vip");
        VipManager.getInstance(requireActivity()).requestUserRight("", null);
    }

    /**
     * The plain feedback screen opens only when the feedback flag is off and isOppoOrVivo is true;
     * every other case opens the feedback-type screen.
     */
    private void startFeedback(Intent intent) {
        if (!UserPrefs.getInstance().isShowFeedBack() && isOppoOrVivo()) {
            intent.setClass(requireContext(), FeedBackActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(requireContext(), FeedBackTypeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * True when AppConstants.pendingValue contains either of two fixed lowercase substrings.
     */
    private boolean isOppoOrVivo() {
        return AppConstants.pendingValue.contains("oppo") || AppConstants.pendingValue.contains("vivo");
    }

    private void openWeChatService() {
        if (UserInfoStore.getInstance().isLoggedIn()) {
            startActivity(new Intent(requireActivity(), WeChatServiceActivity.class));
        } else {
            Utils.goLogin(requireActivity());
        }
    }

    /**
     * Unlike dismissLoginDialog, this hides the dialog whether or not it is showing and leaves
     * loggingIn unchanged.
     */
    private void hideLoadingDialog() {
        if (loadingDialog2 != null) {
            loadingDialog2.hideDialog();
            loadingDialog2 = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all pending delayed messages so none of the handler callbacks reach getBinding
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = @Tag("refresh"))
    public void onRefresh(CouponState state) {
        String name = state.name;
        if ("userinfo".equals(name)) {
            // Both messages are due after the same delay; they are queued in this order, so the
            // login-complete refresh is expected to come before the data-ready step.
            handler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000L);
            handler.sendEmptyMessageDelayed(MSG_DATA_READY, 1000L);
            Utils.goLoginNoReturn(getActivity());
        } else if ("logining".equals(name)) {
            handler.sendEmptyMessageDelayed(MSG_LOGINING, 1000L);
        } else if ("login_cancel".equals(name)) {
            // Removes a still-pending logging-in message so a cancel inside the one-second delay
            // never opens the dialog afterwards.
            handler.removeMessages(MSG_LOGINING);
            handler.sendEmptyMessage(MSG_LOGIN_CANCEL);
        } else if ("login".equals(name)) {
            handler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000L);
        }
    }
}
