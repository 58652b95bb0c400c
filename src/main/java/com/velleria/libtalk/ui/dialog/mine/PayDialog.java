/*
 * Shows a bottom-anchored picker for the payment method, with WeChat, Alipay and cancel rows. The
 * WeChat row is visible only when GrayControlManager allows WeChat pay and the constructor's
 * wxHideFlag is not "1". A choice is reported to the OnItemClickListener before the dialog closes,
 * as 1 for WeChat or 2 for Alipay. Cancel closes without reporting.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.GrayControlManager;
import com.mingyang.common.listener.OnItemClickListener;

public class PayDialog extends Dialog implements View.OnClickListener {

    private Context context;
    LinearLayout wxLayout, alipayLayout;
    TextView cancelView;
    int payMode;
    String wxHideFlag;

    /**
     * wxHideFlag must be non-null, since onCreate calls equals on it whenever WeChat pay is
     * allowed.
     */
    public PayDialog(@NonNull Context context, String wxHideFlag) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.wxHideFlag = wxHideFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        wxLayout = findViewById(R.id.m_wx_ll);
        alipayLayout = findViewById(R.id.m_alipay_ll);
        cancelView = findViewById(R.id.m_cancle_tv);

        // With gray control on and a flag of "0", the row is shown. With gray control on and a
        // flag of "1", or gray control off with any flag, it is hidden.
        if (GrayControlManager.getInstance().isShowWechatPay()) {
            //显示微信支付
            if (wxHideFlag.equals("1")) {
                //隐藏
                wxLayout.setVisibility(View.GONE);
            } else {
                wxLayout.setVisibility(View.VISIBLE);
            }
        } else {
            //隐藏微信支付
            wxLayout.setVisibility(View.GONE);
        }
        // A GONE row takes no touches, so this listener only fires while the row is visible.
        wxLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);


    }

    OnItemClickListener callback;

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_alipay_ll) {
            // The callback must be set before a payment row is tapped. It runs before the dialog
            // closes.
            callback.onItemsClick(2);
            dismiss();
        } else if (id == R.id.m_cancle_tv) {
            dismiss();
        } else if (id == R.id.m_wx_ll) {
            callback.onItemsClick(1);
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }
}
