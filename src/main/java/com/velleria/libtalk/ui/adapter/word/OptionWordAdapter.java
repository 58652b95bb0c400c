/*
 * Shows answer-choice words in a list and keeps a parallel list of selected flags, one per word,
 * rebuilt as all false whenever the words are set. Binding styles each row from its flag and
 * attaches a click handler. That handler forwards the word and position to the listener only while
 * the row is unselected and the adapter is clickable. Callers mark choices with setItemSelected,
 * which redraws just that row, so a chosen word stops reporting clicks.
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
 * 选项单词适配器
 */
public class OptionWordAdapter extends RecyclerView.Adapter<OptionWordAdapter.OptionViewHolder> {
    private List<String> words;
    private OnOptionClickListener listener;
    private boolean clickable = true;
    /**
     * Must stay the same length as words; both the constructor and setWords rebuild it from
     * words.size().
     */
    private List<Boolean> selectedStates; // 保存每个位置是否被选中的状态

    public interface OnOptionClickListener {
        void onOptionClick(String word, int position);
    }

    public OptionWordAdapter(List<String> words, OnOptionClickListener listener) {
        this.words = words;
        this.listener = listener;
        // 初始化选中状态列表
        this.selectedStates = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            selectedStates.add(false);
        }
    }

    public void setWords(List<String> words) {
        this.words = words;
        // 重置选中状态
        this.selectedStates = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            selectedStates.add(false);
        }
        notifyDataSetChanged();
    }
    
    public void setClickable(boolean clickable) {
        // Changes no drawn row; the flag is read when a row is clicked, so it takes effect on the
        // next tap.
        this.clickable = clickable;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_option_word, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        String word = words.get(position);
        // 从选中状态列表中获取位置的选中状态
        boolean isSelected = selectedStates.get(position);
        holder.wordText.setText(word);
        
        // 设置点击后的视觉效果
        if (isSelected) {
            // 点击过后显示rounded_corner_primary_transparent背景
            holder.container.setBackgroundResource(R.drawable.rounded_corner_primary_transparent);
            holder.wordText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
        } else {
            // 默认显示rounded_corner_primary背景
            holder.container.setBackgroundResource(R.drawable.rounded_corner_primary);
            // Both states use white text; only the background tells a selected word apart.
            holder.wordText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
        }
        
        holder.itemView.setOnClickListener((v) -> {
            if (!isSelected && clickable) {
                // 调用点击回调
                listener.onOptionClick(word, position);
            }
            // The tap is tracked even when the callback is skipped.
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return words != null ? words.size() : 0;
    }

    // 设置指定位置的选中状态并刷新界面
    public void setItemSelected(int position, boolean selected) {
        // Positions outside the current list are ignored and nothing is redrawn.
        if (position >= 0 && position < selectedStates.size()) {
            selectedStates.set(position, selected);
            // 只刷新指定位置的项，避免刷新整个列表
            notifyItemChanged(position);
        }
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView wordText;
        View container;

        OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.option_word_tv);
            container = itemView.findViewById(R.id.option_word_ll);
        }
    }
}
