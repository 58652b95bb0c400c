/*
 * Shows the user's points summary and two record lists, add and expend, in a ViewPager with a
 * MagicIndicator tab bar. On each onResume, and on each pay_vip_success event on the refresh tag
 * while the screen is in front, the summary is reloaded through GetUserRight and both record
 * fragments are told to refresh. Each summary request carries a sequence number, so only the
 * newest response updates the views or closes the loading dialog.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.PointUseHistoryBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.network.bean.PointsInfo;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.PagerAdapter;
import com.velleria.libtalk.ui.adapter.indicator.BaseIndicatorAdapter;
import com.velleria.libtalk.ui.adapter.indicator.PointIndicatorAdapter;
import com.velleria.libtalk.ui.fragment.mine.PointRecordsFragment;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.MyCommonNavigator;
import com.mingyang.common.util.JsonUtils;
import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PointUseHistoryActivity extends BaseVBActivity<PointUseHistoryBinding> {
    private PagerAdapter pagerAdapter;

    private String[] titles = null;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * True between onResume and onPause; it gates refresh events so a screen in the background
     * does not reload.
     */
    private boolean isVisible;

    // Sequence number of the latest points request; responses to older requests are ignored.
    private long requestSeq;

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBar);
        updateTitle("我的积分");
        initPagerView();
        bindListeners();
    }

    /**
     * Titles and fragments must stay in the same order, because tabs and pages are matched by
     * position. The offscreen limit equals the fragment count, so both pages stay attached and
     * autoRefresh reaches both.
     */
    private void initPager() {
        titles = new String[]{"获取记录", "消耗记录"};

        fragments.add(PointRecordsFragment.newInstance("add"));
        fragments.add(PointRecordsFragment.newInstance("expend"));

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);

        getViewBinding().viewPager.setAdapter(pagerAdapter);
        getViewBinding().viewPager.setOffscreenPageLimit(fragments.size());
        getViewBinding().viewPager.setCurrentItem(0);

        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);

        BaseIndicatorAdapter indicatorAdapter = new PointIndicatorAdapter();
        indicatorAdapter.setViewPager(getViewBinding().viewPager);
        indicatorAdapter.addTitleArray(titles);

        commonNavigator.setAdapter(indicatorAdapter);

        getViewBinding().magicIndicator.setNavigator(commonNavigator);
        // Links indicator and pager so a swipe moves the tab and a tab tap switches the page
        // through the adapter's pager.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(getViewBinding().magicIndicator, getViewBinding().viewPager);
    }

    private void bindListeners() {
        getViewBinding().buyFuelLl.setOnClickListener(this::onChargeClick);
    }

    private void onChargeClick(View view) {
        Utils.goCharge(this, 1, false);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadPoints() {
        // The counter goes up before sending, so callbacks from earlier calls see a stale number.
        // Example: onResume sends 1 and a refresh event sends 2. The reply to 1 is then dropped
        // without closing the dialog, and the reply to 2 closes it.
        final long seq = ++requestSeq;
        showMessageDialog("加载中...");

        HashMap<String, Object> params = new HashMap<>();
        String json = RequestParams.toJsonWithVisitorParams("GetUserRight", params);

        RequestBody body;
        body = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.getPointsInfo(PowerApiClient
                .getService()
                .getUserRight("" + System.currentTimeMillis() / 1000, body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (!isRequestCurrent(seq)) {
                    return;
                }
                dismissMessageDialog();
                Logger.logJson(JsonUtils.GSON.toJson(responseBean.data));
                PointsInfo pointsInfo = (PointsInfo) responseBean.data;
                if (pointsInfo != null) {
                    if (pointsInfo.getNumberdetail() != null) {
                        double total = 0.0, monthremaining = 0.0, oilremaining = 0.0;

                        // Only non-null entries with sellgroup 3 count. Example: remainingfree 10,
                        // remainingquantity 20 and oil 5 give total 35, mouthTv 20积分 and fuelTv
                        // 5积分. When data or numberdetail is null, the views keep their previous
                        // text.
                        for (PointsInfo.NumberDetail numberDetail : pointsInfo.getNumberdetail()) {
                            if (numberDetail != null) {
                                if (numberDetail.getSellgroup() == 3)
                                {
                                    double remainingfree = numberDetail.getRemainingfree();
                                    double remainingquantity =  numberDetail.getRemainingquantity();
                                    double oil = numberDetail.getOil();

                                    double val = remainingfree + remainingquantity + oil;
                                    total += val;
                                    monthremaining += remainingquantity;
                                    oilremaining += oil;
                                }
                            }
                        }

                        getViewBinding().totalTv.setText(String.valueOf(total));
                        getViewBinding().mouthTv.setText(monthremaining + "积分");
                        getViewBinding().fuelTv.setText(oilremaining + "积分");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (!isRequestCurrent(seq)) {
                    return;
                }
                dismissMessageDialog();
                showInfoMessage(msg);
            }

            @Override
            public void onDefeat(String code, String msg) {
                if (!isRequestCurrent(seq)) {
                    return;
                }
                dismissMessageDialog();
                showInfoMessage(msg);
            }
        });
    }

    private void initPagerView() {
        initPager();
    }

    /**
     * Skips the work once the activity is finishing or destroyed, since its views may no longer be
     * usable.
     */
    private void refreshRecords() {
        if (isFinishing() || isDestroyed() || getViewBinding() == null) {
            return;
        }
        loadPoints();
        for (Fragment f : fragments) {
            if (f instanceof PointRecordsFragment) {
                ((PointRecordsFragment) f).autoRefresh();
            }
        }
    }

    /**
     * A response counts only if it belongs to the newest request and the activity can still show
     * it.
     */
    private boolean isRequestCurrent(long seq) {
        return seq == requestSeq
                && !isFinishing()
                && !isDestroyed()
                && getViewBinding() != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        refreshRecords();
    }

    @Override
    protected void onPause() {
        isVisible = false;
        super.onPause();
    }

    /**
     * Delivered on the main thread. It reacts only to pay_vip_success, and only while visible;
     * onResume reloads anyway when the user returns.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = {
            @com.hwangjr.rxbus.annotation.Tag("refresh")
    }, thread = com.hwangjr.rxbus.thread.EventThread.MAIN_THREAD)
    public void onRefresh(CouponState event) {
        if (event != null && "pay_vip_success".equals(event.name) && isVisible) {
            refreshRecords();
        }
    }
}
