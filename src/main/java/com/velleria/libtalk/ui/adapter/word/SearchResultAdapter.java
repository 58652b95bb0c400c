/*
 * Lists search result descriptions and colors the search keyword inside each one with the theme
 * color. Items and keyword are set separately, and each setter redraws the whole list so the
 * highlight always matches the current keyword.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.SortInfo;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder> {
    private Context context;
    private List<SortInfo> items;
    private String keyword;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SearchResultAdapter.ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultAdapter.ResultViewHolder holder, int position) {
        // With no items nothing is drawn; getItemCount already returns zero for a null or empty
        // list.
        if (items == null || items.isEmpty()) {
            return;
        }
        String desc = items.get(position).description;

        // 设置文本内容，并将关键词标记为主题色
        if (keyword != null && !keyword.isEmpty() && desc.contains(keyword)) {
            SpannableString spannableString = new SpannableString(desc);
            int start = desc.indexOf(keyword);
            int end = start + keyword.length();

            // 设置关键词颜色为主题色
            spannableString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.theme_color)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            holder.resultText.setText(spannableString);
        } else {
            // Without a keyword or a match, the plain description is shown; setting the text also
            // replaces any span left on a recycled view.
            holder.resultText.setText(desc);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    public void setItems(List<SortInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView resultText;

        public ResultViewHolder(View itemView) {
            super(itemView);
            resultText = itemView.findViewById(R.id.m_result_tv);
        }
    }
}
