/*
 * Shows a centered, full-width dialog whose text carries two tappable, colored links, one to the
 * user service terms and one to the privacy policy, plus cancel and confirm buttons. onCreate
 * inflates the layout, builds the spanned text and wires both buttons to this class's onClick.
 * Each link opens HelpActivity with a title and a URL from Utils. Confirm runs the DialogCallback
 * and then dismisses, while cancel only dismisses, so setCallback must be called before the user
 * can press confirm.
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
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.DialogCallback;
import com.velleria.libtalk.ui.activity.mine.HelpActivity;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.widget.GradientView;

public class AgreementDialog  extends Dialog implements View.OnClickListener {

    /**
     * Cast to Activity when a link is tapped, so the dialog must be built with an Activity
     * context.
     */
    Context context;
    GradientView cancelView;
    GradientView sureView;
    TextView agreementText;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // Width fills the screen and height wraps the content, so the layout alone decides how
        // tall the dialog is.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        agreementText = findViewById(R.id.m_agreement_tv);
        cancelView = findViewById(R.id.m_cancle_tv);
        sureView = findViewById(R.id.m_sure_tv);

        String str = "《用户服务条款》和《隐私政策》";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(Color.parseColor("#2B76FF"));
        ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(Color.parseColor("#2B76FF"));
        // The ranges are fixed to this literal. The first link covers chars 0 to 7, the first
        // bracketed title with its brackets. The second runs from 10 to the end of the 15-char
        // string. Editing the text means recounting both ranges.
        builder.setSpan(userAgreementSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 10, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both color spans use the same blue and reuse the link ranges, so the colored text is
        // exactly the tappable text.
        builder.setSpan(foregroundColorSpanBlue, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpanRed, 10, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());//如果不加这个语句，点击事件不会有响应
        agreementText.setText(builder);

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);



    }

    /**
     * Field initializers run before onCreate, so both spans already exist when they are attached
     * to the builder.
     */
    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.startWithTitle((Activity) context,"用户服务条款", Utils.getUserStatementUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(widget,"");
        }
    };

    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.startWithTitle((Activity) context,"隐私政策",
                    Utils.getPrivacyUrl());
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
        // Cancel dismisses without calling the callback.
        if (id == R.id.m_cancle_tv) {
            dismiss();
        } else if (id == R.id.m_sure_tv) {
            callback.callBack();
            dismiss();
        }
        // Reached for every click, whichever branch ran.
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }
}
