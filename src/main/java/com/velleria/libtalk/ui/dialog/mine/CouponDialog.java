/*
 * Shows a full-width coupon offer with a live countdown to the coupon's expiry, the coupon value,
 * the discounted price and the struck-through original price. Callers must set the coupon and
 * charge info before the dialog is first shown, because onCreate reads them only once. Without a
 * coupon, the views keep their layout defaults. A buy click and any dismissal both store the
 * coupon as JSON under "vip_coupon" unless a value is already saved. Each then reports to the
 * OnItemClickListener, 1 for buy and 0 from the dismiss listener.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.ChargeInfo;
import com.velleria.libtalk.network.bean.CouponInfos;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.RotateTextView;
import com.google.gson.Gson;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.StringUtils;

public class CouponDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {


    private Context context;
    CountdownView countdownView;
    TextView priceView;
    TextView oldPriceView;
    RotateTextView couponPriceView;
    CouponInfos couponInfo;
    ChargeInfo chargeInfo;
    View buyView;
    OnItemClickListener callback;

    public CouponDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setCouponInfo(CouponInfos bean){
        this.couponInfo = bean;
    }

    public void setChargeInfo(ChargeInfo bean){
        this.chargeInfo = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        countdownView = findViewById(R.id.m_coupon_time_tv);
        oldPriceView = findViewById(R.id.m_old_price_tv);
        priceView = findViewById(R.id.m_price_tv);
        couponPriceView = findViewById(R.id.m_coupon_price_tv);
        buyView = findViewById(R.id.m_buy_tv);

        buyView.setOnClickListener(this);
        // Registering this class means every dismissal, including a back press and the dismiss()
        // in onClick, reaches onDismiss.
        setOnDismissListener(this);

        if (couponInfo != null){
            // When no end time is present, the expiry is taken from the endtime field and the
            // start is stamped with the current time in milliseconds.
            if (StringUtils.isEmpty(couponInfo.end_time)){
                couponInfo.start_time = System.currentTimeMillis() + "";
                couponInfo.end_time = couponInfo.endtime + "";
            }
            DynamicConfig.Builder builder1 = new DynamicConfig.Builder();
            builder1.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(true);
            DynamicConfig dynamicConfig = builder1.build();
            countdownView.dynamicShow(dynamicConfig);
            // Remaining milliseconds until expiry. For example, an end of 1,000,060,000 at a
            // current time of 1,000,000,000 starts the countdown at 60,000 ms, which is one
            // minute.
            long time = Long.parseLong(couponInfo.end_time)  - System.currentTimeMillis();
            countdownView.start(time);
            couponPriceView.setText(Utils.setFormat("#.#",couponInfo.price) + "元");
            // chargeInfo must also be set whenever a coupon is, since its price is read here. For
            // example, a real price of "30" and a coupon of "5" give the string "25.0", which is
            // then passed through the one-decimal pattern.
            String realPrice = (Float.parseFloat(chargeInfo.realprice) - Float.parseFloat(couponInfo.price)) + "";
            priceView.setText(Utils.setFormat("#.#",realPrice));
            oldPriceView.setText("原价:" + Utils.setFormat("#.#",chargeInfo.orginalprice) + "元");
            // setFlags replaces all of the paint's flags, so anti-aliasing is switched back on
            // right after to keep the struck text smooth.
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.getPaint().setAntiAlias(true);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.m_buy_tv) {
            //点击
            if (StringUtils.isEmpty((String) SPUtils.get("vip_coupon", ""))) {
                SPUtils.put("vip_coupon",new Gson().toJson(couponInfo));
            }
            // This dismiss() also leads to onDismiss, so a buy click produces a 0 from the dismiss
            // path as well as the 1 below.
            dismiss();
            callback.onItemsClick(1);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //返回
        if (StringUtils.isEmpty((String) SPUtils.get("vip_coupon", ""))) {
            SPUtils.put("vip_coupon",new Gson().toJson(couponInfo));
        }
        // Sent on every dismissal, so a listener that needs to know whether buy was pressed must
        // tell this 0 apart from a preceding 1.
        callback.onItemsClick(0);
    }

    public void setCallback(OnItemClickListener callback){
        this.callback = callback;
    }
}
