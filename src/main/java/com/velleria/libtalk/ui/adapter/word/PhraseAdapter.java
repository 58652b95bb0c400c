/*
 * Shows each phrase item of a word's extra info as a numbered headword line above its translation,
 * using BaseQuickAdapter with the adapter_phrase layout.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PhraseAdapter extends BaseQuickAdapter<getWordExtraInfoBean.ExtraInfo.PhraseItem, BaseViewHolder> {
    private Context context;

    public PhraseAdapter(Context context) {
        super(R.layout.adapter_phrase);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, getWordExtraInfoBean.ExtraInfo.PhraseItem item) {
        // The number comes from the item's index in the adapter data, so the item at index 0 is
        // shown as "1. " followed by its headword.
        int position = getItemPosition(item);
        TextView tv_headword = helper.getView(R.id.m_headword_tv);
        TextView tv_translation = helper.getView(R.id.m_translation_tv);

        tv_headword.setText((position + 1) + ". " + item.getHeadword());
        tv_translation.setText(item.getTranslation());
    }
}
