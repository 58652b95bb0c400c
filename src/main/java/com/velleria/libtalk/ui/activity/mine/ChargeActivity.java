/*
 * Runs the membership charge screen. A ViewPager holds a membership fragment and, when charging is
 * enabled, a second point-package fragment, with a tab indicator bound to it and one pay button
 * shared by both. The fragments report button labels back through the two listener interfaces, and
 * the activity caches a label per tab and shows the one for the selected page. A pay click first
 * checks login, then the agreement checkbox, which brings up VipAgreementDialog until it is
 * ticked, and only then asks the current fragment to pay. currentPosition, kept up to date by the
 * page listener, picks the fragment, amount and label on every one of these paths.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.CallbackBinder;
import com.velleria.libtalk.callback.DialogCallback;
import com.velleria.libtalk.binding.ActivityChargeBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.GrayControlManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.config.AppConstants;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.network.bean.PageType;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.BaseIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.indicator.ChargeIndicatorAdapter;
import com.velleria.libtalk.ui.dialog.mine.VipAgreementDialog;
import com.velleria.libtalk.ui.fragment.mine.PointPackageFragment;
import com.velleria.libtalk.ui.fragment.mine.VipCenterFragment;
import com.velleria.libtalk.utils.GravityEngineHelper;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.listener.OnItemClickListener;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;

public class ChargeActivity extends BaseVBActivity<ActivityChargeBinding>
        implements VipCenterFragment.PayListener, PointPackageFragment.PayViewCallback {

    /**
     * Whether the agreement checkbox is ticked. onAgreeClick toggles it and the dialog
     * confirmation sets it to true. No pay action reaches a fragment while it is false.
     */
    private boolean agreed;

    /**
     * Pages in pager order. Index 0 is always VipCenterFragment, and index 1 is
     * PointPackageFragment only when charging is enabled. currentPosition indexes into this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerAdapter pagerAdapter;

    /**
     * Labels last reported per tab through setPayButtonText. An empty string means the tab has not
     * reported one, and updateTipText then leaves the button text as it is.
     */
    private String vipTipText = "";
    private String pointTipText = "";
    /**
     * Amounts passed to the agreement dialog and to setSubscribeInfo for tab 0 and tab 1.
     */
    private String vipPayAmount = "0";
    private String pointPayAmount = "0";
    /**
     * currentPosition follows onPageSelected. initialTab comes from the "key" intent extra and
     * defaults to 0.
     */
    private int currentPosition = 0;
    private int initialTab = 0;

    @Override
    protected void initData() {

        applyImmersionBarForView(getViewBinding().includeTitle.titleBarView);
        setPageTitle("会员中心");
        // Increments a user counter, keyed by the billing page's event key, by 1 on each entry.
        GravityEngineHelper.getInstance().user_increment(PageType.BILLING.getEventKey(), 1);
        initArgsAndPages();
        bindClickListeners();
        // When the pay-tip gray switch is off, both pay-tip preference flags are stored as true up
        // front.
        if (!GrayControlManager.getInstance().isShowPayTip()) {
            SPUtils.put("wechat_pay_tip", true);
            SPUtils.put("alipay_pay_tip", true);
        }
    }

    private void bindClickListeners() {
        getViewBinding().includeTitle.titleInclude.setOnClickListener(this::onBackClick);
        getViewBinding().agreeImage.setOnClickListener(this::onAgreeClick);
        getViewBinding().payText.setOnClickListener(this::onPayClick);
        getViewBinding().vipChoiceText.setOnClickListener(this::onFeedbackClick);
    }

    /**
     * Overridden empty. The title bar click is bound in bindClickListeners instead, so back goes
     * through the overridden onBackPressed.
     */
    @Override
    protected void bindBackButton() {
    }

    private void onBackClick(View view) {
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onFeedbackClick(View view) {
        openFeedback();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Flips the flag and the checkbox image together so the two always match.
     */
    private void onAgreeClick(View view) {
        if (agreed) {
            agreed = false;
            getViewBinding().agreeImage.setImageResource(R.mipmap.icon_unchoose);
        } else {
            getViewBinding().agreeImage.setImageResource(R.mipmap.icon_choice_blue);
            agreed = true;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @NonNull
    private VipAgreementDialog createPayDialog(String amount) {
        VipAgreementDialog dialog = new VipAgreementDialog(this);
        dialog.setText(amount);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void callBack() {
                getViewBinding().agreeImage.setImageResource(R.mipmap.icon_choice_blue);
                agreed = true;
                refreshCurrentFragment();
            }

            @Override
            public void callDismissBack() {
                CallbackBinder.bind(this);
            }
        });
        return dialog;
    }

    /**
     * The checks run in order. When not logged in, a tip dialog offers login. A logged-in guest
     * with isBindVisitorByPay on is sent to ensureLogin. Without agreement, the dialog opens with
     * the current tab's amount. Otherwise the current fragment handles payment. Every path records
     * the click exactly once.
     */
    private void onPayClick(View view) {
        if (UserInfoStore.getInstance().isLoggedIn()) {
            if (GrayControlManager.getInstance().isBindVisitorByPay() &&
                    UserInfoStore.getInstance().getUserInfo().isGuest()) {
                UserLoginManager.getInstance().ensureLogin(this);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // For example, on tab 1 the dialog receives pointPayAmount, and on tab 0 it receives
            // vipPayAmount.
            String amount = currentPosition == 0 ? vipPayAmount : pointPayAmount;
            if (!agreed) {
                createPayDialog(amount).show();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            refreshCurrentFragment();
        } else {
            Utils.showTip(
                    this,
                    getString(R.string.尚未登录),
                    getString(R.string.取消),
                    getString(R.string.登录),
                    new OnItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Only position 1 leads to the login screen. Any other position does
                            // nothing here.
                            if (position == 1) {
                                Utils.goLogin(ChargeActivity.this);
                            }
                        }
                    }
            );
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openFeedback() {
        Intent intent = new Intent();
        // FeedBackActivity opens directly only when the feedback flag is false and pendingValue
        // contains either substring checked in isOppoOrVivo. Every other case opens
        // FeedBackTypeActivity.
        if (!UserPrefs.getInstance().isShowFeedBack() && isOppoOrVivo()) {
            intent.setClass(this, FeedBackActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(this, FeedBackTypeActivity.class);
            startActivity(intent);
        }
    }

    private boolean isOppoOrVivo() {
        return AppConstants.pendingValue.contains("oppo")
                || AppConstants.pendingValue.contains("vivo");
    }

    private void initArgsAndPages() {
        if (getIntent() != null) {
            // The default of 0 applies when the extra is absent. The value is applied later by
            // restoreTabPosition.
            initialTab = getIntent().getIntExtra("key", 0);
        }
        initTabs();
        initPager();
    }

    private void initTabs() {
        // The titles must line up with the pages built in initPager. Both use isChargeEnabled,
        // giving one title for one page or two titles for two pages.
        String[] titles = ChargeManager.getInstance().isChargeEnabled()
                ? new String[]{"会员选择", "加油包"}
                : new String[]{"会员选择"};
        MyCommonNavigator navigator = new MyCommonNavigator(this);
        navigator.setSkimOver(true);
        navigator.setAdjustMode(true);

        BaseIndicatorAdapter adapter = new ChargeIndicatorAdapter();
        adapter.setViewPager(getViewBinding().viewPager);
        adapter.addTitleArray(titles);
        navigator.setAdapter(adapter);

        getViewBinding().magicIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator so the tabs track
        // swipes.
        ViewPagerHelper.bind(getViewBinding().magicIndicator, getViewBinding().viewPager);
    }

    private void initPager() {
        VipCenterFragment vipFragment = new VipCenterFragment();
        PointPackageFragment pointFragment = new PointPackageFragment();

        vipFragment.setPayListener(this);
        pointFragment.setCallback(this);

        fragments.clear();
        fragments.add(vipFragment);
        // With charging disabled there is only one page, so the indicator is hidden and
        // vipChoiceImage is shown in its place.
        if (ChargeManager.getInstance().isChargeEnabled()) {
            fragments.add(pointFragment);
            getViewBinding().magicIndicator.setVisibility(View.VISIBLE);
            getViewBinding().vipChoiceImage.setVisibility(View.GONE);
        } else {
            getViewBinding().vipChoiceImage.setVisibility(View.VISIBLE);
            getViewBinding().magicIndicator.setVisibility(View.GONE);
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        getViewBinding().viewPager.setAdapter(pagerAdapter);
        // Size minus one keeps every page alive off screen: the limit is 1 with two pages. With
        // one page the value is 0, which ViewPager raises to its minimum of 1.
        getViewBinding().viewPager.setOffscreenPageLimit(fragments.size() - 1);
        getViewBinding().viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                selectTab(position);
                updateTipText(position);
            }
        });
        // Posted so the initial tab is applied on a later main-loop pass, after this setup has
        // returned.
        getViewBinding().viewPager.post(this::restoreTabPosition);
    }

    private void restoreTabPosition() {
        // No smooth scroll. selectTab is called directly because ViewPager does not dispatch
        // onPageSelected when the item is unchanged, as with the default tab 0.
        getViewBinding().viewPager.setCurrentItem(initialTab, false);
        selectTab(initialTab);
    }

    private void selectTab(int position) {
        getViewBinding().viewPager.setCurrentPosition(position);
        // The layout request is posted so the pager re-measures on a later pass, after the
        // position change.
        getViewBinding().viewPager.post(this::requestPagerLayout);
    }

    private void requestPagerLayout() {
        getViewBinding().viewPager.requestLayout();
    }

    /**
     * Shows the cached label of the selected tab, or keeps the current text if that tab has none
     * yet. It then rebuilds the agreement line, passing isRechargeable as true only for tab 1.
     */
    private void updateTipText(int position) {
        if (position == 0) {
            if (!vipTipText.isEmpty()) {
                getViewBinding().payText.setText(vipTipText);
            }
            setSubscribeInfo(vipPayAmount, false);
        } else {
            if (!pointTipText.isEmpty()) {
                getViewBinding().payText.setText(pointTipText);
            }
            setSubscribeInfo(pointPayAmount, true);
        }
    }

    /**
     * Dispatches payment to the page at currentPosition: triggerPay for tab 0 and showPayDialog
     * for any other index. The type checks skip the call if the page at that index has a different
     * type.
     */
    private void refreshCurrentFragment() {
        if (fragments.isEmpty() || fragments == null) {
            return;
        }
        Fragment fragment = fragments.get(currentPosition);
        if (currentPosition == 0) {
            if (fragment instanceof VipCenterFragment) {
                ((VipCenterFragment) fragment).triggerPay();
            }
        } else {
            if (fragment instanceof PointPackageFragment) {
                ((PointPackageFragment) fragment).showPayDialog();
            }
        }
    }

    /**
     * Opens MemberServiceActivity. The underline is turned off so only the colour span marks the
     * link.
     */
    ClickableSpan memberServiceSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(ChargeActivity.this, MemberServiceActivity.class));
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    /**
     * Opens HelpActivity with this title and the URL from Utils.getAutoCostUrl.
     */
    ClickableSpan subscriptionSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            String title = "订阅服务协议";
            String url = Utils.getAutoCostUrl();
            HelpActivity.startWithTitle(ChargeActivity.this, title, url);
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    @Override
    public void setSubscribeInfo(String amount, boolean isRechargeable) {
        SpannableStringBuilder builder = new SpannableStringBuilder("开通即了解并同意《会员服务协议》和《订阅服务协议》");
        int start = builder.toString().indexOf("《会员服务协议》");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F04F4E"));
        builder.setSpan(span, start, start + "《会员服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(memberServiceSpan, start, start + "《会员服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = builder.toString().indexOf("《订阅服务协议》");
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#F04F4E"));
        builder.setSpan(span1, start, start + "《订阅服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(subscriptionSpan, start, start + "《订阅服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the pressed background. LinkMovementMethod is required
        // for taps to reach the ClickableSpans.
        getViewBinding().xieYiText.setHighlightColor(Color.TRANSPARENT);
        getViewBinding().xieYiText.setMovementMethod(LinkMovementMethod.getInstance());
        getViewBinding().xieYiText.setText(builder);
        getViewBinding().xieYiText.setClickable(true);
    }

    @Override
    public void setPayButtonText(String text, boolean isRechargeable) {
        if (isRechargeable) {
            pointTipText = text;
            if (currentPosition == 1) {
                getViewBinding().payText.setText(text);
            }
        } else {
            vipTipText = text;
            if (currentPosition == 0) {
                getViewBinding().payText.setText(text);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An empty list or an out-of-range position falls back to default back handling.
        if (fragments == null || fragments.isEmpty() || currentPosition < 0 || currentPosition >= fragments.size()) {
            super.onBackPressed();
            return;
        }
        Fragment fragment = fragments.get(currentPosition);
        if (fragment instanceof VipCenterFragment) {
            // VipCenterFragment may take over the back press. A false result finishes the
            // activity, while a true result leaves the screen open.
            boolean handled = ((VipCenterFragment) fragment).requestCouponIfNeeded();
            if (!handled) {
                finish();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * RxBus subscriber for the "refresh" tag, run on the main thread. For "userinfo" it builds
     * tabs and pages only when no pages exist, so repeated events do not rebuild them.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(CouponState state) {
        if (state.name.equals("userinfo")) {
            if (fragments == null || fragments.isEmpty()) {
                initTabs();
                initPager();
            }
        } else if (state.name.equals("coupon_cancle")) {
        }
    }

    @Override
    public void onPayRequested() {
        if (!agreed) {
            createPayDialog(vipPayAmount).show();
            return;
        }
        Fragment fragment = fragments.get(currentPosition);
        if (currentPosition == 0 && fragment instanceof VipCenterFragment) {
            ((VipCenterFragment) fragment).showPayDialog();
        }
    }
}
