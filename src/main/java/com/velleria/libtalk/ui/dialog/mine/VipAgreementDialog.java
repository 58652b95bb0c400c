/*
 * Shows a membership agreement prompt with a close icon, a confirm button and text carrying two
 * tappable, colored links. onCreate builds the spanned text from a fixed literal. The member link
 * opens the user statement URL and the subscription link opens the auto-cost URL, both in
 * HelpActivity. Confirm runs the DialogCallback and then dismisses, while the close icon only
 * dismisses. No window size or gravity is set here, so the dialog takes them from DialogStyle.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.DialogCallback;
import com.velleria.libtalk.ui.activity.mine.HelpActivity;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.util.StringUtils;
import com.mingyang.common.widget.GradientView;

public class VipAgreementDialog extends Dialog implements View.OnClickListener{

    /**
     * Cast to Activity when a link is tapped, so the dialog must be built with an Activity
     * context.
     */
    Context context;
    ImageView cancelView;
    GradientView sureView;
    TextView agreementText;
    int index;
    String text;

    /**
     * Takes effect only if called before the first show, and onCreate replaces a null or empty
     * value with "0".
     */
    public void setText(String text) {
        this.text = text;
    }

    public VipAgreementDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_xieyi);

        cancelView = findViewById(R.id.m_cancle_iv);
        agreementText = findViewById(R.id.m_xieyi_tv);
        sureView = findViewById(R.id.m_sure_tv);

        if (StringUtils.isEmpty(text)){
            text ="0";
        }
        
        String str = "开通前请阅读《会员服务协议》和《订阅服务协议》";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        
        ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        // The ranges are fixed to this literal. The first, 6 to 14, covers the first bracketed
        // title with its brackets. The second, 15 to 23, covers the second title up to the end of
        // the 23-char string. Editing the text means recounting both ranges.
        builder.setSpan(memberSpan, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(subscribeSpan, 15, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color spans reuse the link ranges, so only the links are recolored.
        builder.setSpan(foregroundColorSpanBlue, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpanRed, 15, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());//如果不加这个语句，点击事件不会有响应
        agreementText.setText(builder);

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);




    }

    ClickableSpan memberSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.startWithTitle((Activity) context,"会员服务协议",
                    Utils.getUserStatementUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(widget,"");
        }
    };
    ClickableSpan subscribeSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.startWithTitle((Activity) context,"订阅服务协议",
                    Utils.getAutoCostUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(widget,"");
        }
    };

    DialogCallback callback;
    public void setCallback(DialogCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_cancle_iv) {
            dismiss();
        } else if (id == R.id.m_sure_tv) {
            // The callback must be set before confirm is pressed, and it runs before the dialog
            // closes.
            callback.callBack();
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }
}
