/*
 * Backs an AdapterView list of core expressions to practise, each row showing a heading, the
 * getTextEn text and a completion icon. Row views are recycled with a PracticeHolder kept in the
 * view tag, and the row at selectedPosition gets a highlight; the field starts at 0, so the first
 * row is highlighted by default. The owner supplies data with setExpressions and moves the
 * highlight with setSelectedPosition, then must call notifyDataSetChanged, since neither setter
 * refreshes the list.
 */
package com.velleria.libtalk.ui.adapter.harvard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.harvard.LessonDetailResponseBean;
import com.mingyang.common.util.StringUtils;

import java.util.List;

public class PracticeExerciseAdapter extends BaseAdapter {

    Context context;
    List<LessonDetailResponseBean.CoreExpressionBean> expressions;
    int selectedPosition;

    public PracticeExerciseAdapter(Context context) {
        this.context = context;

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // An unset list gives zero rows, so the list shows nothing before setExpressions.
        return expressions == null ? 0 : expressions.size();
    }

    @Override
    public Object getItem(int position) {
        return expressions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PracticeHolder practiceHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_harvard_praction_exercise, null);
            practiceHolder = new PracticeHolder();
            practiceHolder.layout = view.findViewById(R.id.layout);
            practiceHolder.levelImage = view.findViewById(R.id.m_level_iv);
            practiceHolder.levelText = view.findViewById(R.id.m_level_tv);
            practiceHolder.descText = view.findViewById(R.id.m_desc_tv);
            view.setTag(practiceHolder);
        } else {
            practiceHolder = (PracticeHolder) view.getTag();
        }

        // The else branch resets the background of a recycled view that was highlighted for
        // another row.
        if (selectedPosition == position) {
            practiceHolder.layout.setBackgroundResource(R.mipmap.bg_level_selected);
        } else {
            practiceHolder.layout.setBackgroundResource(0);
        }

        // The heading prefers getDesc and falls back to getTextCn when StringUtils.isEmpty reports
        // the description empty.
        if (StringUtils.isEmpty(expressions.get(position).getDesc())){
            practiceHolder.levelText.setText(expressions.get(position).getTextCn());
        }else {
            practiceHolder.levelText.setText(expressions.get(position).getDesc());
        }

        practiceHolder.descText.setText(expressions.get(position).getTextEn());

        // Each bind sets one of the two icons, so a recycled view does not keep the previous row's
        // completion state.
        if (expressions.get(position).isCompleted()){
            practiceHolder.levelImage.setImageResource(R.mipmap.icon_green_selected);
        }else {
            practiceHolder.levelImage.setImageResource(R.mipmap.icon_green_unselect);
        }

        return view;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setExpressions(List<LessonDetailResponseBean.CoreExpressionBean> expressions) {
        this.expressions = expressions;
    }

    private static class PracticeHolder {
        LinearLayout layout;
        ImageView levelImage;
        TextView levelText;
        TextView descText;
    }

}
