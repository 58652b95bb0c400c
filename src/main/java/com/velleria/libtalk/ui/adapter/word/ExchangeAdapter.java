/*
 * Lists the exchange entries of a word's extra info, one name/value pair per row, read from each
 * item's getWf() object. BaseQuickAdapter inflates adapter_exchange and calls convert for each
 * bound row. The Context argument is accepted but not stored.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ExchangeAdapter extends BaseQuickAdapter<getWordExtraInfoBean.ExtraInfo.ExchangeItem, BaseViewHolder> {

    public ExchangeAdapter(Context context) {
        super(R.layout.adapter_exchange);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, getWordExtraInfoBean.ExtraInfo.ExchangeItem itemData) {
        getItemPosition(itemData);
        TextView mNameTv = baseViewHolder.getView(R.id.m_name_tv);
        TextView mValueTv = baseViewHolder.getView(R.id.m_value_tv);

        // A full-width colon is appended so the name reads as a label in front of the value in the
        // second text view.
        mNameTv.setText(itemData.getWf().getName() + "：");
        mValueTv.setText(itemData.getWf().getValue());
    }
}
