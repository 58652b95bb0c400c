/*
 * Shows the slots of a word puzzle, one per word, with a parallel list of fill flags that starts
 * all false and is rebuilt whenever the words change. Each slot's background follows its own flag,
 * while the text color of every slot follows one shared highlightError switch. Taps go to the
 * optional listener only while the adapter is clickable. Callers change one slot with
 * setItemState, which redraws that slot alone, or flip the highlight, which redraws them all.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词槽适配器
 */
public class WordSlotAdapter extends RecyclerView.Adapter<WordSlotAdapter.SlotViewHolder> {
    private List<String> words;
    /**
     * Parallel to words, index for index; a true entry draws the error background for that slot.
     */
    private List<Boolean> states;
    private OnSlotClickListener listener;
    private boolean highlightError = false; // 高亮橙色
    private boolean clickable = true;

    public interface OnSlotClickListener {
        void onSlotClick(String word, int position);
    }

    public WordSlotAdapter(List<String> words) {
        this.words = words;
        this.states = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            states.add(false);
        }
    }

    @NonNull
    @Override
    public SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_word_slot, parent, false);
        return new SlotViewHolder(view);
    }

    public void setOnSlotClickListener(OnSlotClickListener listener) {
        this.listener = listener;
    }

    public void setClickable(boolean clickable) {
        // Read only at tap time, so changing it needs no redraw.
        this.clickable = clickable;
    }

    public void setWords(List<String> words) {
        this.words = words;
        this.states = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            states.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SlotViewHolder holder, int position) {
        String word = words.get(position);
        boolean isFill = states.get(position);
        holder.slotText.setText(word);
        
        if (isFill) {
            holder.slotContainer.setBackgroundResource(R.mipmap.icon_error_bg);
        } else {
            holder.slotContainer.setBackgroundResource(R.mipmap.icon_normal_bg);
        }
        
        // 设置文字颜色（根据显示模式）
        if (highlightError) {
            // 橙色
            holder.slotText.setTextColor(0xFFFF7E28);
        } else {
            // 蓝色
            holder.slotText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.blue_selected));
        }

        // Captures this bind's word and position. If no listener has been set, the tap is only
        // tracked.
        holder.itemView.setOnClickListener((v) -> {
            if (listener != null && clickable) {
                listener.onSlotClick(word, position);
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    // 设置指定位置的状态并刷新界面
    public void setItemState(int position, boolean state) {
        // Out-of-range positions are ignored, which also covers an empty list.
        if (position >= 0 && position < states.size()) {
            states.set(position, state);
            // 只刷新指定位置的项，避免刷新整个列表
            notifyItemChanged(position);
        }
    }

    public void setHighlightError(boolean highlight) {
        this.highlightError = highlight;
        // Every visible slot's text color depends on this flag, hence the full refresh rather than
        // a single-item update.
        notifyDataSetChanged();
    }

    public boolean isHighlightError() {
        return highlightError;
    }

    @Override
    public int getItemCount() {
        return words != null ? words.size() : 0;
    }

    static class SlotViewHolder extends RecyclerView.ViewHolder {
        TextView slotText;
        View slotContainer;

        SlotViewHolder(@NonNull View itemView) {
            super(itemView);
            slotText = itemView.findViewById(R.id.word_slot_tv);
            slotContainer = itemView.findViewById(R.id.word_slot_ll);
        }
    }

}
