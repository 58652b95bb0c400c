/*
 * Shows search result words, one row per word with its explanation and a divider. BaseQuickAdapter
 * inflates adapter_search_word and calls convert per row. The Context argument is not stored.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WordSearchAdapter extends BaseQuickAdapter<StartLearningV2Bean.WordBean, BaseViewHolder> {
    public WordSearchAdapter(Context context) {
        super(R.layout.adapter_search_word);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, StartLearningV2Bean.WordBean itemData) {
        // The position is looked up from the item and used only to decide whether this is the last
        // row.
        int index = getItemPosition(itemData);
        TextView mWordTv = baseViewHolder.getView(R.id.m_word_tv);
        TextView mExplanationTv = baseViewHolder.getView(R.id.m_explanation_tv);
        View mDividingLine = baseViewHolder.getView(R.id.m_dividing_line);

        mWordTv.setText(itemData.getWord());
        mExplanationTv.setText(itemData.getExplanation());

        // The last row hides its divider. For example, with 5 words the row at index 4 shows no
        // line and indexes 0 to 3 do.
        mDividingLine.setVisibility(index == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }
}
