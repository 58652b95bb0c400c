/*
 * Shows each related-word group as a row holding its own vertical list, filled by a new
 * RelWordRelsAdapter from the group's getPos value and word list.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class RelWordsAdapter extends BaseQuickAdapter<getWordExtraInfoBean.ExtraInfo.RelItem, BaseViewHolder> {
    private Context context;

    public RelWordsAdapter( Context context) {
        super(R.layout.adapter_rel_word);
        this.context = context;
    }

    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, getWordExtraInfoBean.ExtraInfo.RelItem item) {
        RecyclerView relsRv=helper.getView(R.id.m_rels_rv);
        if (item != null && item.getRel() != null && item.getRel().getWords() != null) {
            // A one-column grid stacks the words vertically; nested scrolling is off so scroll
            // gestures go to the outer list, and item animations are off.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            relsRv.setLayoutManager(layoutManager);
            relsRv.setNestedScrollingEnabled(false);
            relsRv.setItemAnimator(null);
            relsRv.setClipToPadding(false);
            RelWordRelsAdapter todayPlanNewWordAdapter=new RelWordRelsAdapter(context);
            todayPlanNewWordAdapter.setWordInfos(item.getRel().getPos(), item.getRel().getWords());
            relsRv.setAdapter(todayPlanNewWordAdapter);
        }else{
            // A recycled row may still hold an earlier group's adapter, so rows without words
            // clear it.
            relsRv.setAdapter(null);
        }

    }


}
