/*
 * Binds the user's study-plan cards with the dictionary name, a progress line, and a cover taken
 * from the item's image URL or a default resource. The value passed to setCurrentDictId is stored
 * and, on each bind, handed to StudyPlanUtils.matchesDictId together with the item to decide
 * whether the status badge shows. The delete icon's click listener is set again on every bind and
 * reports the item's current position.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetStudyPlanBean;
import com.velleria.libtalk.ui.fragment.word.StudyPlanUtils;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import logging.core.util.Logger;

/**
 * Lists the user's study plans as dictionary cards. Only the card matching the current dict id
 * shows a status badge, and taps on the delete icon go to OnDictClickListener.
 */
public class MyWordDictAdapter extends BaseQuickAdapter<GetStudyPlanBean.StudyingPlanItem, MyWordDictAdapter.ViewHolder> {
    /**
     * Starts at -1 and is read only during binding, so after setCurrentDictId the caller must
     * notify the adapter for the badges to change.
     */
    private int selectedPosition = -1;
    
    public interface OnDictClickListener {
        void onDictClick(int position, GetStudyPlanBean.StudyingPlanItem item);
    }
    
    private OnDictClickListener dictClickListener;

    public MyWordDictAdapter() {
        super(R.layout.adapter_my_word_dict);
    }

    public static class ViewHolder extends BaseViewHolder {
        final TextView dictNameTv;
        final TextView statusTv;
        final TextView progressTv;
        final ImageView dictImageView;
        final ImageView deleteImageView;

        public ViewHolder(View view) {
            super(view);
            dictNameTv = view.findViewById(R.id.m_dict_name_tv);
            statusTv = view.findViewById(R.id.m_status_tv);
            progressTv = view.findViewById(R.id.m_progress_tv);
            dictImageView = view.findViewById(R.id.m_dict_iv);
            deleteImageView = view.findViewById(R.id.m_delete_iv);
        }
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, GetStudyPlanBean.StudyingPlanItem item) {
        holder.dictNameTv.setText(item.getDictName());
        boolean isSelected = StudyPlanUtils.matchesDictId(item, selectedPosition);
        // The badge visibility is set on every bind, but its text and colours only when it is
        // shown.
        holder.statusTv.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        Logger.log("");
        if (isSelected) {
            // isAllComplete picks the label together with the matching text and background
            // colours.
            holder.statusTv.setText(item.isAllComplete() ? "学习完成": "学习中");
            holder.statusTv.setTextColor(Color.parseColor(item.isAllComplete() ? "#357DFF":"#20B84C"));
            holder.statusTv.setBackground(createRoundedBackground(item.isAllComplete() ? "#E1ECFF":"#DFFFE5"));
        }
        // A finished plan shows its review count; otherwise the progress reads, for example with
        // studyNum 12 and wordNum 50, "已学12/50".
        if (item.isAllComplete()) {
            holder.progressTv.setText("待复习词 " + item.getReviewCount());
        } else {
            holder.progressTv.setText("已学" + item.getStudyNum() + "/" + item.getWordNum());
        }
        
        // 处理词典图片显示
        if (item.getDataVersion() == 1 || item.getDictImgUrl() == null || item.getDictImgUrl().trim().isEmpty()) {
            // 显示默认词典封面
            holder.dictImageView.setImageResource(R.mipmap.img_dict_default_cover);
        } else {
            // 显示词典图片
            GlideLoader.init(BaseApplication.getInstance())
                .applyDefault()
                .load(item.getDictImgUrl())
                .into(holder.dictImageView);
        }

        // The position is looked up at tap time, not at bind time, so it follows any inserts or
        // removals made since the bind.
        holder.deleteImageView.setOnClickListener(v -> onItemDeleteClick(item, v));
    }

    private void onItemDeleteClick(GetStudyPlanBean.StudyingPlanItem item, View view) {
        if (dictClickListener != null) {
            dictClickListener.onDictClick(getItemPosition(item), item);
        }
    }

    // 设置选中位置
    public void setCurrentDictId(int position) {
        // Only stores the value; it takes effect on the next bind.
        this.selectedPosition = position;
    }

    // 设置点击监听器
    public void setOnDeleteClickListener(OnDictClickListener listener) {
        // The listener is invoked only from the delete icon's click.
        this.dictClickListener = listener;
    }

    /**
     * Builds a new drawable per call, so badges never share one drawable; setCornerRadius takes
     * pixels, so the 30 is not scaled for screen density.
     */
    private GradientDrawable createRoundedBackground(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(30f);
        return drawable;
    }
}
