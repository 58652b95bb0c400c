/*
 * Shows each alphabet entry as one list row by setting three text views from the bean's letter,
 * lower-case letter and phonetic strings. BaseQuickAdapter inflates adapter_alphabet for each row
 * and handles recycling. It calls convert each time a row is bound to an item.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetAlphabetListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AlphabetAdapter extends BaseQuickAdapter<GetAlphabetListBean, BaseViewHolder> {

    public AlphabetAdapter() {
        super(R.layout.adapter_alphabet);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GetAlphabetListBean itemData) {
        getItemPosition(itemData);
        TextView mLetterTv = baseViewHolder.getView(R.id.m_letter_tv);
        TextView mLowerLeterTv = baseViewHolder.getView(R.id.m_lower_letter_tv);
        TextView mPhoneticTv = baseViewHolder.getView(R.id.m_phonetic_tv);

        mLetterTv.setText(itemData.getLetter());
        mLowerLeterTv.setText(itemData.getLowerLetter());
        mPhoneticTv.setText(itemData.getPhonetic());
    }
}
