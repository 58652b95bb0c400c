/*
 * Supplies rows for an AdapterView from a list of GetDictListBean entries and highlights the row
 * whose index equals selectedIndex. Rows are built in getView, and a LevelViewHolder kept in the
 * view's tag caches their children. setLevels and setSelectedIndex only store values, so the
 * caller must call notifyDataSetChanged to redraw.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetDictListBean;

import java.util.List;

public class LevelAdapter extends BaseAdapter {
    Context context;
    List<GetDictListBean> levels;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex is called.
     */
    int selectedIndex;

    public LevelAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return levels == null ? 0 : levels.size();
    }

    @Override
    public Object getItem(int i) {
        return levels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an entry's id changes whenever its position does.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LevelViewHolder holder;
        // A null view means there is nothing to recycle: inflate the row, look up its children
        // once and keep them in the tag. A recycled view reuses the holder from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_level, null);
            holder = new LevelViewHolder();
            holder.rootLayout = view.findViewById(R.id.layout);
            holder.levelIcon = view.findViewById(R.id.m_level_iv);
            holder.valueText = view.findViewById(R.id.m_level_tv);
            holder.descText = view.findViewById(R.id.m_desc_tv);
            view.setTag(holder);
        } else {
            holder = (LevelViewHolder) view.getTag();
        }
        if (selectedIndex == i) {
            holder.rootLayout.setBackgroundResource(R.mipmap.bg_level_selected);
        } else {
            // Resource 0 clears the background, which is needed because a recycled view may still
            // carry the selected background.
            holder.rootLayout.setBackgroundResource(0);
        }

        holder.valueText.setText(levels.get(i).getDictValue());
        holder.descText.setText(levels.get(i).getDictName());
        // Only indexes 0 to 3 set an icon. A recycled row at index 4 or later keeps the icon its
        // previous row set.
        if (i == 0) {
            holder.levelIcon.setImageResource(R.mipmap.icon_level_00);
        } else if (i == 1) {
            holder.levelIcon.setImageResource(R.mipmap.icon_level_01);
        } else if (i == 2) {
            holder.levelIcon.setImageResource(R.mipmap.icon_level_02);
        } else if (i == 3) {
            holder.levelIcon.setImageResource(R.mipmap.icon_level_03);
        }
        return view;
    }

    public void setLevels(List<GetDictListBean> levels) {
        this.levels = levels;
    }

    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
    }

    private static class LevelViewHolder {
        LinearLayout rootLayout;
        ImageView levelIcon;
        TextView valueText;

        TextView descText;
    }
}
