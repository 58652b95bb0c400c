/*
 * Fills a TextView with the fixed membership-terms text and makes five stretches of it red and
 * tappable. Each stretch pairs a ForegroundColorSpan with a ClickableSpan over the same character
 * range. Four taps open HelpActivity with a title and a page address, and one opens an
 * EquityDialog. The view gets LinkMovementMethod so that taps reach the spans.
 */
package com.velleria.libtalk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.ui.activity.mine.HelpActivity;
import com.velleria.libtalk.ui.dialog.mine.EquityDialog;

public class MemberServiceContentUtil {
    /**
     * The context must be an Activity, because four click handlers cast it; it is only used inside
     * the spans, when one is tapped.
     */
    public static void setMemberServiceContent(TextView textView, Context context) {
        // The span offsets below are fixed character positions in this literal, each newline
        // counting as one character, so changing any text before a range shifts what that range
        // covers.
        SpannableStringBuilder ssb = new SpannableStringBuilder("1、开通会员后不支持退款，建议试用满意后再购买；\n" +
                "如有疑问请查看《消费者权益保护法》第二十五条：\n" +
                "经营者采用网络、电视、电话、邮购等方式销售商品，\n消费者有权自收到商品之日起七日内退货，且无需说明理由，\n但下列商品除外：\n" +
                "(一)消费者定作的；\n" +
                "(二)鲜活易腐的；\n" +
                "(三)在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n" +
                "(四)交付的报纸、期刊。\n\n2、开通特权则默认已同意《用户协议》、《隐私协议》、《订阅服务协议》。\n\n3、若开通会员后10分钟内会员仍然没有到账，请在个人中心页面点击刷新会员，或者联系客服。\n\n4、会员未到期续费时，续费会员时长将在原会员到期时长基础上叠加；\n\n5、特权时长中，1个月=30天；\n\n6、若您对会员功能权益了解不够清晰，您可以选择查看会员权益对比。\n\n7、如有其他疑问，请联系客服。");

        final ClickableSpan sp1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                HelpActivity.startWithTitle((Activity) context, "用户协议", Utils.getAgreementUrl());
            }

            // Not calling the base method drops its link color as well as the underline, so the
            // red comes from the ForegroundColorSpan laid over the same range.
            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        final ClickableSpan sp2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The title is the app name from resources followed by the privacy-policy label,
                // and the page comes from Utils.getPrivacyUrl.
                HelpActivity.startWithTitle((Activity) context, context.getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        final ClickableSpan sp3 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // This handler passes the context on without an Activity cast.
                EquityDialog equityDialog = new EquityDialog(context);
                equityDialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        final ClickableSpan sp4 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Unlike the other spans, this page address is a fixed string rather than one
                // supplied by Utils.
                String url = "https://www.samr.gov.cn/zfjcj/tzgg/art/2023/art_615af9ed6bcd4974bf853dd2e02bc663.html";
                HelpActivity.startWithTitle((Activity) context, "消费者权益保护法", url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        final ClickableSpan sp5 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                HelpActivity.startWithTitle((Activity) context, "订阅服务协议", Utils.getAutoCostUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        //颜色
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6762")), 191, 197, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges are start-inclusive and end-exclusive: 191–197, 198–204 and 205–213 span 6, 6 and
        // 8 characters, one character apart. They match the three bracketed agreement titles in
        // point 2, because the first title's opening bracket is character 191.
        ssb.setSpan(sp1, 191, 197, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6762")), 198, 204, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(sp2, 198, 204, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 339–345 covers the six characters naming the membership-rights comparison in point 6,
        // stopping just before its closing full stop at 345.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6762")), 339, 345, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(sp3, 339, 345, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 32–42 covers the bracketed law title on the second line: the first line takes 25
        // characters including its newline, and the title starts 7 characters into the second.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6762")), 32, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(sp4, 32, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6762")), 205, 213, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(sp5, 205, 213, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //开始响应点击事件
        // 必须设置，否则点击无效
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setText(ssb);
    }
}
