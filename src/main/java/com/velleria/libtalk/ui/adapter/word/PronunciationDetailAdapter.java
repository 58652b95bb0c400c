/*
 * Lists phonetic evaluation results in a RecyclerView, one row per WordEvalBean.PhoneticItem. Each
 * row shows the symbol wrapped in slashes, its description and a score colored by a threshold. The
 * list is given once in the constructor, and no setter is shown, so different data needs a new
 * adapter.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.WordEvalBean;

import java.util.List;

public class PronunciationDetailAdapter extends RecyclerView.Adapter<PronunciationDetailAdapter.PhoneticViewHolder> {

    private List<WordEvalBean.PhoneticItem> items;
    private Context context;

    // 构造函数
    public PronunciationDetailAdapter(Context context, List<WordEvalBean.PhoneticItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneticViewHolder holder, int position) {
        WordEvalBean.PhoneticItem item = items.get(position);

        // A null item skips binding and leaves the recycled holder's views as they were.
        if (item != null) {
            // For a phonetic value of "æ", the text reads "/æ/".
            holder.phoneticText.setText("/" + item.getPhonetic() + "/");
            holder.descriptionText.setText(item.getDescription());
            holder.scoreText.setText(String.valueOf(item.getScore()));

            // A score of 80 or more uses theme_color and anything lower uses red, so 80 is
            // theme_color and 79 is red.
            if (item.getScore() >= 80) {
                holder.scoreText.setTextColor(context.getResources().getColor(R.color.theme_color));
            } else {
                holder.scoreText.setTextColor(context.getResources().getColor(R.color.red));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public PhoneticViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_pronunciation_detail, parent, false);
        return new PhoneticViewHolder(view);
    }

    public static class PhoneticViewHolder extends RecyclerView.ViewHolder {
        TextView phoneticText;
        TextView descriptionText;
        TextView scoreText;
        public PhoneticViewHolder(@NonNull View itemView) {
            super(itemView);
            phoneticText = itemView.findViewById(R.id.m_phonetic_tv);
            descriptionText = itemView.findViewById(R.id.m_description_tv);
            scoreText = itemView.findViewById(R.id.m_score_tv);
        }
    }
}
