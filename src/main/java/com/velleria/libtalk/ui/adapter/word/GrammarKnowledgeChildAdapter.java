/*
 * Binds each child grammar topic with its Chinese and English titles and a number label of the
 * form parentId.sortNo.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetGrammarListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GrammarKnowledgeChildAdapter extends BaseQuickAdapter<GetGrammarListBean.ChildrenDTO, BaseViewHolder>{

    public GrammarKnowledgeChildAdapter() {
        super(R.layout.adapter_grammar_knowledge_child);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GetGrammarListBean.ChildrenDTO item) {
        int position = getItemPosition(item);
        TextView numTv = helper.getView(R.id.m_num_tv);
        TextView titleTv = helper.getView(R.id.m_title_tv);
        TextView titleEnTv = helper.getView(R.id.m_title_en_tv);
        titleTv.setText(item.getTitle());
        titleEnTv.setText(item.getTitleEn());
        // The label joins the parent id and the sort number, so parent 3 and sort number 2 show
        // "3.2".
        numTv.setText(item.getParentId() + "." + item.getSortNo());
    }
}
