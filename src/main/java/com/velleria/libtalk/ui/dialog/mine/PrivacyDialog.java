/*
 * Shows a centered consent dialog whose body text holds two clickable links. Each link opens
 * HelpActivity with the user-agreement or privacy URL. The agree and disagree buttons each post a
 * CouponState on the RxBus "refresh" tag, carrying "agree_xieyi" or "refuse_xieyi", and then
 * dismiss. Whatever follows the choice is left to the subscribers of that tag. Both link spans
 * cast the context to Activity, so the dialog must be built with one.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.ui.activity.mine.HelpActivity;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.RxBus;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    Context context;
    TextView agreeButton, disagreeButton, titleText, contentText;
    /**
     * The span's click handler needs context to be an Activity, or the cast throws
     * ClassCastException.
     */
    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HelpActivity.startWithTitle((Activity) context, "用户协议", Utils.getUserStatementUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        }

    };

    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            // The page title is the app name followed by the privacy-policy label.
            HelpActivity.startWithTitle((Activity) context, context.getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        }

    };

    public PrivacyDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the agreement and disagreement ids post an event and dismiss. Any other view is
        // just tracked.
        if (id != R.id.agreement) {
            if (id == R.id.disagreement) {
                RxBus.get().post("refresh", new CouponState("refuse_xieyi"));
                dismiss();
            }
        } else {
            RxBus.get().post("refresh", new CouponState("agree_xieyi"));
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        Window window = getWindow();
        // getWindow can return null, so the layout, animation and gravity are applied only when a
        // window exists.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.IOSAnimStyle);//添加动画
            window.setGravity(Gravity.CENTER);
        }

        titleText = findViewById(R.id.m_title_tv);
        contentText = findViewById(R.id.content);

        agreeButton = findViewById(R.id.agreement);
        disagreeButton = findViewById(R.id.disagreement);

        titleText.setText("欢迎使用" + context.getString(R.string.app_name));
        String content = "感谢您选择并信赖我们的产品！为保障您的隐私与个人信息安全，我们将始终采用互联网行业通用的技术手段及数据安全防护措施。关于具体的保护细则，您可通过查阅完整的《用户协议》和《隐私协议》进行深入了解。若您认可上述内容，请点击 “同意并继续”，开启我们的服务体验。";
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // 将字符串中的《用户协议》和《隐私协议》设置为可点击的彩色链接
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        // Two separate color spans are needed because setting the same span object on a Spannable
        // again moves it rather than adding a second range.
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        // The offsets are fixed character positions in content, each range six characters long,
        // with one character between them. Any edit to the text before or inside the two titles
        // shifts them and requires recounting all four setSpan calls.
        ssb.setSpan(userAgreementSpan, 77, 77 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacySpan, 84, 84 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan1, 77, 77 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan2, 84, 84 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将TextView的移动方法设置为LinkMovementMethod，使其能够响应点击事件
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // 将包含可点击链接的SpannableString设置给TextView
        contentText.setText(ssb);

        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
    }
}
