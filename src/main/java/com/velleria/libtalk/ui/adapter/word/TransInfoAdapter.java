/*
 * Lists a word's translations as rows of part-of-speech label and meaning, with every label forced
 * to one width so the meanings line up in a column. setNewData measures the widest label and adds
 * 10dp; convert then applies that width with end gravity, so labels sit right-aligned beside the
 * meaning.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.TransInfoBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 释义列表适配器
 */
public class TransInfoAdapter extends BaseQuickAdapter<TransInfoBean, BaseViewHolder> {
    private Context context;
    /**
     * Stays 0 until setNewData runs, and while it is 0 convert leaves label widths to the layout.
     */
    private int maxPosWidth = 0; // pos列的最大宽度

    public TransInfoAdapter(Context context) {
        super(R.layout.adapter_trans_info);
        this.context = context;

    }

    /**
     * 测量并计算所有词性标签的最大宽度
     */
    private void measurePosWidth() {
        maxPosWidth = 0;
        if (context == null || getData() == null) {
            return;
        }

        // 使用TextPaint测量词性文本宽度
        TextPaint textPaint = new TextPaint();
        // Text is measured with the paint of a TextView created here, not with the row layout's
        // own label view.
        TextView sampleTextView = new TextView(context);
        textPaint.set(sampleTextView.getPaint());

        int maxWidth = 0;
        for (TransInfoBean item : getData()) {
            if (item != null && item.getPos() != null) {
                float textWidth = textPaint.measureText(item.getPos());
                int textWidthInt = (int) Math.ceil(textWidth);
                if (textWidthInt > maxWidth) {
                    maxWidth = textWidthInt;
                }
            }
        }
        // Example: a widest label of 31.2px rounds up to 32, plus 10dp (20px at density 2) gives
        // 52px.
        this.maxPosWidth = maxWidth + dpToPx(10);;
    }

    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        // The result is truncated to int, so 10dp at density 1.5 gives 15px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, TransInfoBean item) {
        // 词性标签
        TextView posTv = helper.getView(R.id.m_pos_tv);
        // 释义文本
        TextView tranTv = helper.getView(R.id.m_tran_tv);

        // 设置数据
        posTv.setText(item.getPos());
        tranTv.setText(item.getTran());

        posTv.setGravity(Gravity.END);

        // 设置pos列宽度（相同宽度）
        if (maxPosWidth > 0) {
            posTv.setWidth(maxPosWidth);
        }
    }

    /**
     * 设置数据后重新测量宽度
     */
    @Override
    public void setNewData(@androidx.annotation.NonNull List<TransInfoBean> data) {
        super.setNewData(data);
        // 数据变化时重新测量宽度
        measurePosWidth();
        notifyDataSetChanged();
    }


}
