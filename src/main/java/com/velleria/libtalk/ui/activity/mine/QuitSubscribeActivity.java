/*
 * initData reads the record once and derives a single active flag from it. That flag decides the
 * status text and icon, which of the two tip lines shows, and whether the cancel button shows. The
 * VIP end time comes from UserPrefs, not from the record.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.QuitSubscribeBinding;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.ui.activity.BaseVBActivity;

/**
 * Shows one subscription record handed over as the Serializable extra "subscribe" by
 * SubscribeRecordActivity: its state, plan and deduction time, and the VIP end time. The app has no
 * call that ends an Alipay deduction, so the cancel button tells where the user does it.
 */
public class QuitSubscribeActivity extends BaseVBActivity<QuitSubscribeBinding> {

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBinding.titleLayout);
        updateTitle("订阅详情");
        Data record = (Data) getIntent().getSerializableExtra("subscribe");
        // Status "1" is an active subscription, as in the record list.
        boolean active = record != null && "1".equals(record.status);
        getViewBinding().statusText.setText(active ? "订阅中" : "已失效");
        getViewBinding().statusImage.setImageResource(
                active ? R.mipmap.icon_green_selected : R.mipmap.icon_green_unselect);
        // Skipped on null, so the record's fields are never read. The open tip then stays empty,
        // but it is hidden anyway.
        if (record != null) {
            getViewBinding().openTipText.setText(
                    "已开通自动续费：" + record.title + "   " + record.fee + "元");
            getViewBinding().vipDayText.setText("扣款时间：" + record.deducttime);
        }
        getViewBinding().closeTipText.setText("自动续费已关闭");
        // Exactly one tip line shows: openTipText when active, closeTipText otherwise.
        getViewBinding().openTipText.setVisibility(active ? View.VISIBLE : View.GONE);
        getViewBinding().closeTipText.setVisibility(active ? View.GONE : View.VISIBLE);
        getViewBinding().vipEndTimeText.setText("会员到期时间：" + UserPrefs.getInstance().getVipEndTime());
        getViewBinding().subscribeText.setText("取消订阅");
        getViewBinding().subscribeText.setVisibility(active ? View.VISIBLE : View.GONE);
        // The listener is set even on an inactive page, but a GONE button cannot be tapped.
        getViewBinding().subscribeText.setOnClickListener(this::onQuitClick);
    }

    private void onQuitClick(View view) {
        // Only shows a message. Nothing is sent and the record is not changed.
        showInfoMessage("请在支付宝「我的-设置-支付设置-免密支付/自动扣款」中关闭自动扣款");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
