/*
 * Shows related words as rows of part of speech, word and translation. setWordInfos pairs one
 * part-of-speech string with every WordInfo in a list to build RelWordItem rows, and convert
 * writes each row's three text views. Debug log lines trace both steps.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关词汇关系适配器
 */
public class RelWordRelsAdapter extends BaseQuickAdapter<RelWordRelsAdapter.RelWordItem, BaseViewHolder> {
    private Context context;

    public RelWordRelsAdapter(Context context) {
        super(R.layout.adapter_rel_word_rels);
        this.context = context;
    }

    /**
     * Every row built by one setWordInfos call carries the same pos, so the first column repeats
     * that value down the list.
     */
    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, RelWordItem item) {
        // 添加调试日志
        android.util.Log.d("RelWordRelsAdapter", "Convert called for position: " + getItemPosition(item) + 
            ", Word: " + item.getWordInfo().getWord());
        
        TextView m_pos_tv = helper.getView(R.id.m_pos_tv);
        TextView m_word_tv = helper.getView(R.id.m_word_tv);
        TextView m_tran_tv = helper.getView(R.id.m_tran_tv);
        m_pos_tv.setText(item.getPos());
        m_word_tv.setText(item.getWordInfo().getWord());
        m_tran_tv.setText(item.getWordInfo().getTran());
    }

    /**
     * Calling again replaces the whole list; an empty wordInfos leaves the adapter with no rows.
     */
    public void setWordInfos(String pos, List<getWordExtraInfoBean.ExtraInfo.WordInfo> wordInfos) {
        android.util.Log.d("RelWordRelsAdapter", "Setting data with size: " + wordInfos.size() + ", pos: " + pos);
        List<RelWordItem> items = new ArrayList<>();
        for (getWordExtraInfoBean.ExtraInfo.WordInfo wordInfo : wordInfos) {
            items.add(new RelWordItem(pos, wordInfo));
            android.util.Log.d("RelWordRelsAdapter", "Added word: " + wordInfo.getWord());
        }
        setNewInstance(items);
        android.util.Log.d("RelWordRelsAdapter", "Final list size: " + items.size());
    }

    /**
     * Pairs the shared pos with one WordInfo so a single item type can feed convert; both fields
     * are set only in the constructor.
     */
    public static class RelWordItem {
        private String pos;
        private getWordExtraInfoBean.ExtraInfo.WordInfo wordInfo;

        public RelWordItem(String pos, getWordExtraInfoBean.ExtraInfo.WordInfo wordInfo) {
            this.pos = pos;
            this.wordInfo = wordInfo;
        }

        public String getPos() {
            return pos;
        }

        public getWordExtraInfoBean.ExtraInfo.WordInfo getWordInfo() {
            return wordInfo;
        }
    }
}
