/*
 * Shows a list of plain string options and highlights at most one of them. The caller sets a
 * selected position through setSelectedIndex. Each bind then compares that position with the row's
 * own position to pick between a stroked theme background and a plain white one.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OptionAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no row position, so no option is highlighted until an index is set.
     */
    private int selectedIndex = -1;

    public OptionAdapter2() {
        super(R.layout.item_question_count_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String itemData) {
        // The row position is looked up from the item itself rather than passed in, because
        // convert receives only the holder and the data.
        int index = getItemPosition(itemData);
        LinearLayout mOptionLl = baseViewHolder.getView(R.id.m_option_ll);
        TextView mOptionTv = baseViewHolder.getView(R.id.m_option_tv);
        mOptionTv.setText(itemData);
        if (index == selectedIndex) {
            mOptionLl.setBackgroundResource(R.drawable.stroke_theme_r13);
        } else {
            mOptionLl.setBackgroundResource(R.drawable.rect_white_13);
        }
    }

    /**
     * Only stores the index and does not refresh anything, so rows already on screen keep their
     * old background until they are bound again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
