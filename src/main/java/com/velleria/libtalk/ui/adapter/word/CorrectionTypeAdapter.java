/*
 * Binds TextBean items into correction-type tabs and styles each row only from that bean's own
 * selected flag. To move the highlight, update those flags and refresh the rows. The adapter also
 * keeps a separate selected index that callers set and read.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.TextBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class CorrectionTypeAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    private int selectedIndex = 0;

    public CorrectionTypeAdapter() {
        super(R.layout.item_correction_type);
    }

    public CorrectionTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextBean item) {
        LinearLayout llTitle = helper.getView(R.id.m_title_ll);
        TextView tvTitle = helper.getView(R.id.m_title_tv);
        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous row's style.
        if (item.selected) {
            llTitle.setBackgroundResource(R.drawable.rect_theme_10);
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            llTitle.setBackgroundResource(R.drawable.rect_white_10);
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.title_color));
        }
        tvTitle.setText(item.title);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
