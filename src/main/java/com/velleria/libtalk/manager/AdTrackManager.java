/*
 * Forwards app lifecycle, registration, order and payment events to up to three reporting SDKs
 * through one lazily created shared instance. Each track method calls its reporters in a fixed
 * order, using values from its arguments or from the session's track info. trackPay is the only
 * method that parses input and wraps its work in a catch.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.utils.GravityEngineHelper;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.mingyang.common.AppSession;
import com.mingyang.common.report.EventReporter;
import com.mingyang.common.util.StringUtils;

public class AdTrackManager {

    private static AdTrackManager         instance;

    public static AdTrackManager getInstance() {
        if (instance == null) {
            synchronized (AdTrackManager.class) {
                if (instance == null) {
                    instance = new AdTrackManager();
                }
            }
        }
        return instance;
    }

    public void initSdk(Context context) {
        EventReporter.getInstance().init(context, null);
    }

    public void onPause(Context context) {
        EventReporter.getInstance().onPause(context, null);
    }

    public void trackRegister(Context context) {
        ConvertReportHelper.onEventRegister("andlibtalk", true);
        EventReporter.getInstance().onRegister(context, null);
        GravityEngineHelper.getInstance().trackRegisterEvent();
    }

    public void trackPlaceOrder(Context context, String orderId, String currencyType, String currencyAmount){
        EventReporter.getInstance().onPlaceOrder(context,orderId,currencyType,currencyAmount,null);
        GravityEngineHelper.reportPlaceOrder(orderId,currencyType,currencyAmount);
    }

    public void trackPay(Context context, String price) {
        try {
            int money = 0;
            // The float is truncated toward zero, so "12.8" gives 12; an empty price falls back to
            // the fee in the session track info.
            if(StringUtils.isNotEmpty(price)){
                money = (int)Float.parseFloat(price);
            }else {
                money = (int) Float.parseFloat(AppSession.getInstance().getTrackInfo().getFee());
            }
            ConvertReportHelper.onEventPurchase("active_pay", "active_pay", "active_pay", 1, "", "\u00a5", true, money);
            EventReporter.getInstance().onPay(context, null);

            String out_trade_no =  AppSession.getInstance().getTrackInfo().getOut_trade_no();
            // An empty trade number is replaced by the current time in milliseconds, as a string.
            if(StringUtils.isEmpty(out_trade_no)){
                out_trade_no = ""+System.currentTimeMillis();
            }
            String product_id = AppSession.getInstance().getTrackInfo().getProduct_id();

            // The whole amount is scaled by 100 here, so money 12 is sent as 1200 with currency
            // CNY.
            GravityEngineHelper.getInstance().trackPayEvent(money * 10 * 10,"CNY",
                    out_trade_no, product_id,"支付宝");
        } catch (Exception e) {
            // A parse failure or null track info ends up here and skips every report after the
            // failing step, so a bad price means none of the three reporters is called.
            e.printStackTrace();
        }
    }
}
