/*
 * Renders one word's extra information as a single list row holding up to four sections: exchange
 * forms, phrases, related words and synonyms. setExtraInfo wraps the one bean into a one-element
 * list. convert then shows or hides each section and, for each shown one, fills a nested
 * RecyclerView through its own child adapter. Hidden sections use GONE, so they take no space when
 * their data is absent.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExtraInfoAdapter extends BaseQuickAdapter<getWordExtraInfoBean.ExtraInfo, BaseViewHolder> {
    /**
     * Kept for the child adapters and GridLayoutManagers that are created on every bind.
     */
    private Context context;
    public ExtraInfoAdapter(Context context) {
        super(R.layout.adapter_extra_info);
        this.context = context;
    }

    /**
     * Each bind builds fresh layout managers and child adapters, so a rebind replaces the nested
     * lists rather than updating them.
     */
    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, getWordExtraInfoBean.ExtraInfo item) {
        LinearLayout m_exchange_ll = (LinearLayout) helper.getView(R.id.m_exchange_ll);
        LinearLayout m_phrase_ll = (LinearLayout) helper.getView(R.id.m_phrase_ll);
        LinearLayout m_relWord_ll = (LinearLayout) helper.getView(R.id.m_relWord_ll);
        LinearLayout m_synonym_ll = (LinearLayout) helper.getView(R.id.m_synonym_ll);
        // A section is shown only when its list is non-null and has at least one element. Both
        // visibility branches are needed because a recycled row keeps whatever visibility an
        // earlier bind set.
        if (item.getExchange() != null && !item.getExchange().isEmpty()){
            m_exchange_ll.setVisibility(View.VISIBLE);
            // 交换词列表展示
            RecyclerView rv = (RecyclerView) helper.getView(R.id.m_exchange_rv);
            // A span count of 1 makes the grid a single-column vertical list.
            rv.setLayoutManager(new GridLayoutManager(context,1));
            BaseQuickAdapter<getWordExtraInfoBean.ExtraInfo.ExchangeItem, BaseViewHolder> adapter = new ExchangeAdapter(context);
            adapter.setNewInstance(item.getExchange());
            rv.setAdapter(adapter);
        } else {
            m_exchange_ll.setVisibility(View.GONE);
        }
        if (item.getPhrase() != null && !item.getPhrase().isEmpty()){
            m_phrase_ll.setVisibility(View.VISIBLE);
            // 词组列表展示
            RecyclerView rv = (RecyclerView) helper.getView(R.id.m_phrase_rv);
            rv.setLayoutManager(new GridLayoutManager(context,1));
            BaseQuickAdapter<getWordExtraInfoBean.ExtraInfo.PhraseItem, BaseViewHolder> adapter = new PhraseAdapter(context);
            adapter.setNewInstance(item.getPhrase());
            rv.setAdapter(adapter);
        } else {
            m_phrase_ll.setVisibility(View.GONE);
        }
        // Unlike the other three sections, this one is gated only on the related-word object being
        // non-null, and the child adapter receives that object's getRels list.
        if (item.getRelWord() != null){
            m_relWord_ll.setVisibility(View.VISIBLE);
            RecyclerView rv = (RecyclerView) helper.getView(R.id.m_relWord_rv);
            rv.setLayoutManager(new GridLayoutManager(context,1));
            BaseQuickAdapter<getWordExtraInfoBean.ExtraInfo.RelItem, BaseViewHolder> adapter = new RelWordsAdapter(context);
            adapter.setNewInstance(item.getRelWord().getRels());
            rv.setAdapter(adapter);
        } else {
            m_relWord_ll.setVisibility(View.GONE);
        }
        if (item.getSynonym() != null && !item.getSynonym().isEmpty()){
            m_synonym_ll.setVisibility(View.VISIBLE);
            RecyclerView rv = (RecyclerView) helper.getView(R.id.m_synonym_rv);
            rv.setLayoutManager(new GridLayoutManager(context,1));
            BaseQuickAdapter<getWordExtraInfoBean.ExtraInfo.SynonymItem, BaseViewHolder> adapter = new SynonymAdapter(context);
            adapter.setNewInstance(item.getSynonym());
            rv.setAdapter(adapter);
        } else {
            m_synonym_ll.setVisibility(View.GONE);
        }
    }

    /**
     * After this call the adapter's data is a new list holding exactly one element, msgBody, so at
     * most one row is bound.
     */
    public void setExtraInfo(getWordExtraInfoBean.ExtraInfo msgBody){
        List<getWordExtraInfoBean.ExtraInfo> dataList = new ArrayList<>();
        dataList.add(msgBody);
        setNewInstance(dataList);
    }
}
