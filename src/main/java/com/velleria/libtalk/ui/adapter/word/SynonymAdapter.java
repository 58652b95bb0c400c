/*
 * Lists synonym groups for a word. Each row shows the part of speech, the translation, and the
 * synonym words joined into one line. BaseQuickAdapter inflates adapter_synonym and calls convert
 * per row.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SynonymAdapter extends BaseQuickAdapter<getWordExtraInfoBean.ExtraInfo.SynonymItem, BaseViewHolder> {
    private Context context;

    public SynonymAdapter(Context context) {
        super(R.layout.adapter_synonym);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, getWordExtraInfoBean.ExtraInfo.SynonymItem itemData) {
        getItemPosition(itemData);
        TextView mPosTv = baseViewHolder.getView(R.id.m_pos_tv);
        TextView mWsTv = baseViewHolder.getView(R.id.m_ws_tv);
        TextView mTranTv = baseViewHolder.getView(R.id.m_tran_tv);

        mPosTv.setText(itemData.getPos());
        mTranTv.setText(itemData.getTran());
        // Joins the words with "/", so ["big", "large"] becomes "big/large". A null or empty list
        // sets "" so a recycled row does not keep the previous group's words.
        if (itemData.getWs()!= null && !itemData.getWs().isEmpty()) {
            mWsTv.setText(String.join("/", itemData.getWs()));
        }else {
            mWsTv.setText("");
        }

    }
}
