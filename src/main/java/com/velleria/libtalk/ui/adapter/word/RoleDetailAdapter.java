/*
 * Binds role cards by starting a background image load through GlideLoader with its default
 * options from the item's background URL, then setting the role name, description and label text.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RoleDetailAdapter extends BaseQuickAdapter<GetRoleListBean, BaseViewHolder> {

    public RoleDetailAdapter() {
        super(R.layout.adapter_role_detailed);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GetRoleListBean item) {
        int position = getItemPosition(item);
        TextView aiRoleTv = holder.getView(R.id.m_ai_role_tv);
        TextView roleDescriptionTv = holder.getView(R.id.m_role_description_tv);
        TextView labelTv = holder.getView(R.id.m_label_tv);
        // The background view is handed to Glide on every bind, and a load into a view replaces
        // any earlier request for that view, so a recycled card does not receive an old image.
        ImageView backImageView = holder.getView(R.id.m_back_iv);

        // 使用 GlideLoader 加载背景图片
        GlideLoader.init(BaseApplication.getInstance())
            .applyDefault()
            .load(item.getBackground())
            .into(backImageView);

        // Glide loads asynchronously, so these texts appear before the background image finishes
        // loading.
        aiRoleTv.setText(item.getAiRole());
        roleDescriptionTv.setText(item.getRoleDescription());
        labelTv.setText(item.getLabel());
    }
}
