/*
 * Fills a ListView with rows built from a plain string array, each row having an icon and a text.
 * setStyle(1) switches rows to a different icon, title color and 16sp text. Call setItems, and
 * setStyle if needed, before the list is shown. Neither setter notifies the list.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velleria.libtalk.R;

public class TargetAdapter extends BaseAdapter {
    Context context;
    String[] items;

    /**
     * Defaults to 0. Only the value 1 changes how rows look.
     */
    int style;

    public TargetAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the list can be attached before setItems is called.
        return this.items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TargetViewHolder holder;
        // New rows are inflated and their two views are cached in a tag. Recycled rows reuse that
        // holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_target, null);
            holder = new TargetViewHolder();
            holder.targetText = (TextView) view.findViewById(R.id.m_target_tv);
            holder.targetIcon = (ImageView) view.findViewById(R.id.m_target_iv);
            view.setTag(holder);
        } else {
            holder = (TargetViewHolder) view.getTag();
        }

        // When style is not 1, nothing is set here, so the icon, color and size come from the
        // inflated layout.
        if (style == 1) {
            holder.targetIcon.setImageResource(R.drawable.circle_purse);
            holder.targetText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.targetText.setTextSize(16);
        }
        holder.targetText.setText(items[i]);
        return view;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    static class TargetViewHolder {
        ImageView targetIcon;
        TextView targetText;
    }
}
