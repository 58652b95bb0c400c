/*
 * ListView adapter that draws an array of strings as text cells and highlights the cell at
 * selectedIndex. The highlighted cell gets a blue background with white text, and every other cell
 * gets a white-gray background with the title color. selectedIndex is a public field set by
 * callers, and a change shows up the next time getView runs.
 */
package com.velleria.libtalk.ui.adapter.write;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velleria.libtalk.R;

public class TableAdapter extends BaseAdapter {
    Context context;
    String[] items;
    /**
     * -1 matches no position, so no cell is highlighted.
     */
    public int selectedIndex = -1; // 没有选中的index

    public TableAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so getView is not asked for any rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        TableViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context)
                    .inflate(R.layout.adapter_table, null);
            holder = new TableViewHolder();

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.m_name_tv);
            // Storing the holder as the tag lets recycled cells reuse the looked-up TextView.
            convertView.setTag(holder);
        } else {
            holder = (TableViewHolder) convertView.getTag();
        }

        // Both branches set the background and the text color because a recycled cell may still
        // carry the highlighted style.
        if (selectedIndex == position) {
            holder.nameView.setBackgroundResource(R.drawable.rect_blue_light_10);
            holder.nameView.setTextColor(ContextCompat.getColor(this.context, R.color.white));

        } else {
            holder.nameView.setBackgroundResource(R.drawable.rect_white_gray_10);
            holder.nameView.setTextColor(ContextCompat.getColor(this.context, R.color.title_color));
        }
        holder.nameView.setText(items[position]);


        return convertView;
    }

    private static class TableViewHolder {
        TextView nameView;
    }
}
