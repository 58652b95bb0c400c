/*
 * Renders one exam question's answer options as tappable rows, each marked selected or unselected.
 * A tap records the row's index, redraws every row and reports the option's first character to the
 * listener. Two other states override taps: setAnswerMode(true) locks the list and greys every
 * row, and setUserAnswer marks the row whose first character equals the given answer. Rendering
 * checks the lock first, then the user answer, then the tapped index.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class GrammarExamOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;



    private int selectedIndex = -1;
    private OnOptionSelectedListener listener;
    private String question;
    private boolean answerLocked = false;
    private boolean answerMode = false;
    private  String selectedAnswer;

    public GrammarExamOptionAdapter(Context context) {
        super(R.layout.adapter_grammar_exam_option);
        this.context = context;
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(String  selectedString);
    }



    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, String options) {
        // The position comes from the option's index in the current data and is captured by the
        // click lambda, so a click uses the position from the last bind.
        int position = getItemPosition(options);
        LinearLayout optionLl = helper.getView(R.id.m_option_ll);
        TextView optionTextTv = helper.getView(R.id.m_option_text_tv);
        optionTextTv.setText(options);

        updateOptionView(helper, position, options);

        optionLl.setOnClickListener(v -> onOptionClicked(position, options, v));
    }

    /**
     * 更新选项视图
     */
    private void updateOptionView(BaseViewHolder helper, int position, String options) {
        TextView optionTextTv = helper.getView(R.id.m_option_text_tv);
        ImageView optionMarkerIv = helper.getView(R.id.m_option_marker_iv);

        // 答题锁定时禁用颜色
        if (answerLocked) {
            optionTextTv.setTextColor(Color.GRAY);
            optionMarkerIv.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }else if(answerMode && selectedAnswer != null) {
            // 答题模式：显示答案但不锁定颜色
            String optionKey = getOptionKey((String) options);
            optionTextTv.setTextColor(context.getResources().getColor(R.color.title_color));
            optionMarkerIv.clearColorFilter();

            // Matching is by key, not index: with selectedAnswer "B", the row "B. went" gets the
            // selected marker and every other row gets the unselected one.
            if (optionKey.equals(selectedAnswer)) {
                optionMarkerIv.setImageResource(R.mipmap.ic_option_selected);
            } else {
                optionMarkerIv.setImageResource(R.mipmap.ic_option_unselected);
            }
        }
        else {
            optionTextTv.setTextColor(context.getResources().getColor(R.color.title_color));
            optionMarkerIv.clearColorFilter();
            // The unselected image is set first because rows are recycled; only the row at
            // selectedIndex is then switched back to selected.
            optionMarkerIv.setImageResource(R.mipmap.ic_option_unselected);

            if (position == selectedIndex) {
                optionMarkerIv.setImageResource(R.mipmap.ic_option_selected);
            }
        }

    }


    /**
     * 处理选项点击事件
     */
    private void onOptionClicked(int position, String options, View view) {
        // Taps are ignored while locked or before a listener is set; the full redraw clears the
        // marker on the previously tapped row. The click is tracked either way.
        if (!answerLocked && listener != null) {
            selectedIndex = position;
            notifyDataSetChanged();
            listener.onOptionSelected(getOptionKey(options));
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 重置选择状态
     */
    public void resetSelection() {
        // Clears only the tap and the lock; answerMode and selectedAnswer stay as set, so a user
        // answer still decides the markers.
        selectedIndex = -1;
        answerLocked = false;
        notifyDataSetChanged();
    }

    /**
     * 设置答题状态锁定
     */
    public void setAnswerMode(boolean locked) {
        this.answerLocked = locked;
        // Only locking triggers a redraw; passing false changes the flag without redrawing rows
        // already on screen.
        if (locked) {
            notifyDataSetChanged();
        }
    }

    public void setUserAnswer(String answer) {
        selectedAnswer = answer;
        answerMode = true;
        notifyDataSetChanged();
    }

    /**
     * 获取选项Key（选项文本首字符）
     */
    private String getOptionKey(String options) {
        // Options must be at least one character long; "C. gone" yields "C".
        return options.substring(0, 1);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
