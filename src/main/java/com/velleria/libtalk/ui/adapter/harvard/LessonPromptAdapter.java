/*
 * Backs an AdapterView list of lesson prompts, one row per LessonPromptBean showing its getInfoCn
 * and getInfoEn text. Rows are recycled: a new view gets a PromptHolder stored as its tag, and a
 * reused view reads that holder back, so the child lookups happen once per view. The row at
 * selectedPosition gets a highlighted background; since the field starts at 0, the first row is
 * highlighted until the owner picks another.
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

import java.util.List;

public class LessonPromptAdapter extends BaseAdapter {

    Context context;
    List<LessonDetailResponseBean.LessonPromptBean> lessonPrompts;
    int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public LessonPromptAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        return lessonPrompts == null ? 0 : lessonPrompts.size();
    }

    @Override
    public Object getItem(int position) {
        return lessonPrompts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PromptHolder promptHolder;
        // A null view means there is nothing to recycle, so a row is inflated and its children
        // cached; with a null parent the layout's root layout params are not applied.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_harvard_lesson_prompt, null);
            promptHolder = new PromptHolder();
            promptHolder.layout = view.findViewById(R.id.layout);
            promptHolder.levelImage = view.findViewById(R.id.m_level_iv);
            promptHolder.levelText = view.findViewById(R.id.m_level_tv);
            promptHolder.descText = view.findViewById(R.id.m_desc_tv);
            view.setTag(promptHolder);
        } else {
            promptHolder = (PromptHolder) view.getTag();
        }

        // Both branches are needed because a recycled view may still carry the highlight from the
        // row it showed before; resource 0 clears it.
        if (selectedPosition == position) {
            promptHolder.layout.setBackgroundResource(R.mipmap.bg_level_selected);
        } else {
            promptHolder.layout.setBackgroundResource(0);
        }

        promptHolder.levelText.setText(lessonPrompts.get(position).getInfoCn());
        promptHolder.descText.setText(lessonPrompts.get(position).getInfoEn());

        return view;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged afterwards so the highlight moves.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setLessonPrompts(List<LessonDetailResponseBean.LessonPromptBean> lessonPrompts) {
        this.lessonPrompts = lessonPrompts;
    }

    private static class PromptHolder {
        LinearLayout layout;
        ImageView levelImage;
        TextView levelText;
        TextView descText;
    }

}
