/*
 * Binds grammar exam topic beans into list rows. Each row shows the topic's id in a number badge,
 * its two names, its description, an answered/total count and a progress bar. The badge background
 * cycles through a fixed set of drawables by row position. The AdapterExtras message methods all
 * forward to AdapterDefaults, passing this adapter as the target.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetGrammarExamTopicsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingyang.common.adapter.AdapterDefaults;
import com.mingyang.common.adapter.AdapterExtras;

public class GrammarExamTopicsAdapter extends BaseQuickAdapter<GetGrammarExamTopicsBean, BaseViewHolder> implements AdapterExtras {

    /**
     * Badge backgrounds are picked by row position modulo the array length, so the colours repeat
     * every eight rows; for example, position 9 gives 9 % 8 = 1, the second drawable.
     */
    private final int[] topicBackgrounds = new int[]{
            R.drawable.rect_3a82ff_7,
            R.drawable.rect_36cd33_7,
            R.drawable.rect_ff9320_7,
            R.drawable.rect_ff6458_7,
            R.drawable.rect_42a8ff_7,
            R.drawable.rect_ec66ff_7,
            R.drawable.rect_ff6da1_7,
            R.drawable.rect_35cb74_7
    };

    public GrammarExamTopicsAdapter() {
        super(R.layout.adapter_grammar_exam_topics);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GetGrammarExamTopicsBean item) {
        // The position comes from the bean's index in the adapter data, not from the holder, so it
        // drives the colour cycle.
        int itemPosition = getItemPosition(item);
        TextView mNumTV = helper.getView(R.id.m_num_tv);
        TextView mTopicNameTV = helper.getView(R.id.m_topic_name_tv);
        TextView mDescriptionTV = helper.getView(R.id.m_description_tv);
        TextView mTotalQuestionCountTV = helper.getView(R.id.m_total_question_count_tv);
        ProgressBar progressBar = helper.getView(R.id.m_answered_pb);
        mTopicNameTV.setText(item.getTopicName() + " " + item.getTopicNameEn());
        mDescriptionTV.setText(item.getDescription());
        // The label is a fixed prefix followed by "answered/total", for example 3/10.
        mTotalQuestionCountTV.setText("已学：" + item.getAnsweredCount() + "/" + item.getTotalQuestionCount());
        // The badge shows the bean's id, not its row position, so the number and the colour can
        // differ in order.
        mNumTV.setText(String.valueOf(item.getId()));
        mNumTV.setBackgroundResource(topicBackgrounds[itemPosition % topicBackgrounds.length]);
        // ProgressBar clamps progress to the max in effect when setProgress runs, so the topic's
        // max is set first.
        progressBar.setMax(item.getTotalQuestionCount());
        progressBar.setProgress(item.getAnsweredCount());
    }

    @Override
    public void showMessage(CharSequence text) {
        // Each message method below forwards unchanged to AdapterDefaults with this adapter.
        AdapterDefaults.showMessage(this, text);
    }

    @Override
    public void postMessageDelayed(Object message, long delay) {
        AdapterDefaults.postMessageDelayed(this, message, delay);
    }

    @Override
    public void showMessageRes(int resId) {
        AdapterDefaults.showMessageRes(this, resId);
    }

    @Override
    public void showLongMessage(CharSequence text) {
        AdapterDefaults.showLongMessage(this, text);
    }

    @Override
    public void postMessage(Object message) {
        AdapterDefaults.postMessage(this, message);
    }
}
