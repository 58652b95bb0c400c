/*
 * Binds AI role entries into rows showing an avatar loaded through GlideLoader with the "circle"
 * default, the role name, and a line of hashtag labels. The labels come from one string split on
 * the "、" separator and turned into colored '#' tags by buildRoleLabels.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class RoleSimpleAdapter extends BaseQuickAdapter<GetRoleListBean, BaseViewHolder> {

    public RoleSimpleAdapter() {
        super(R.layout.adapter_role_simple);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GetRoleListBean item) {
        // 注意！！！！调用这个方法
        getItemPosition(item);
        ImageView imageView = helper.getView(R.id.m_avatar_iv);
        TextView aiRoleTv = helper.getView(R.id.m_ai_role_tv);
        TextView labelTv = helper.getView(R.id.m_label_tv);

        GlideLoader.init(BaseApplication.getInstance()).applyDefault("circle").load(item.getAvatar()).into(imageView);
        aiRoleTv.setText(item.getAiRole());
        labelTv.setText(buildRoleLabels(item.getLabel()));
    }

    private CharSequence buildRoleLabels(String label) {
        if (label == null || label.isEmpty()) {
            return "";
        }

        String[] labelArray = label.split("、");
        // Splitting a string made only of separators yields an empty array, and the raw label is
        // then shown as it is.
        if (labelArray.length == 0) {
            return label;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < labelArray.length; i++) {
            if (i > 0) {
                builder.append(" ");
            }
            String tag = "#" + labelArray[i].trim();
            int start = builder.length();
            builder.append(tag);
            // Only the '#' character is colored, since end is start plus one. For "A、 B" the text
            // becomes "#A #B", with spans over 0–1 and over 3–4.
            int end = start + 1;
            // The first tag alone gets the c_ff4d30 color; later tags use the theme color.
            if (i == 0) {
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_ff4d30)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.theme_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
