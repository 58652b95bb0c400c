/*
 * Shows one clickable text row per entry from one of two sources: a copied list of history strings
 * in mode 0, or a String array in mode 1. getItemCount, textAt and onBindViewHolder all branch on
 * mode, so setMode switches the source for every row. Taps report the bound position to an
 * OnItemClickListener, and getTextAt maps that position back to text under the current mode.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchViewHolder> {
    private static final int MODE_LIST = 0;
    private static final int MODE_ARRAY = 1;
    /**
     * Any value other than MODE_ARRAY behaves as list mode, because only MODE_ARRAY is tested.
     */
    private int mode = MODE_LIST;
    private Context context;
    private List<String> history;
    private String[] items;
    private OnItemClickListener itemClickListener;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        this.history = new ArrayList<>();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_search_history, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mode == MODE_ARRAY) {
            return items == null ? 0 : items.length;
        } else {
            return history == null ? 0 : history.size();
        }
    }

    public void setHistory(List<String> historyList) {
        if (historyList != null) {
            // Copies the list, so later changes to the caller's list don't reach the adapter. A
            // null argument becomes an empty list.
            this.history = new ArrayList<>(historyList);
        } else {
            this.history = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public String getTextAt(int position) {
        return textAt(position);
    }

    /**
     * Returns null instead of throwing for a position outside the current source, for example
     * position 3 when history holds 3 entries.
     */
    private String textAt(int position) {
        if (position < 0)
            return null;

        if (mode == MODE_ARRAY) {
            if (items != null && position < items.length) {
                return items[position];
            }
        } else {
            if (history != null && position < history.size()) {
                return history.get(position);
            }
        }
        return null;
    }

    /**
     * Keeps the array by reference. It is read only while mode is MODE_ARRAY.
     */
    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        String text = textAt(position);
        if (text != null) {
            holder.textView.setText(text);
        } else {
            // Clears the text so a recycled row never shows an earlier entry.
            holder.textView.setText("");
        }

        // The lambda captures the position from bind time, and that index is what the listener
        // receives.
        holder.textView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        if (itemClickListener != null) {
            // The listener gets only the index; it can call getTextAt to fetch the text.
            itemClickListener.onItemsClick(position);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.m_search_tv);
        }
    }
}
