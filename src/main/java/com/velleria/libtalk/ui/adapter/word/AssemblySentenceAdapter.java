/*
 * Binds a list of AssemblyItemListBean entries into cards inflated from adapter_assembly_sentence.
 * Each card shows a title, a cover image loaded through GlideLoader and up to two tags, and a tap
 * on the card is forwarded to the registered OnItemClickListener. The list and the listener are
 * plain fields that are read only at bind time, so setItems on its own does not redraw anything.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.AssemblyItemListBean;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.List;

public class AssemblySentenceAdapter extends RecyclerView.Adapter<AssemblySentenceAdapter.SentenceViewHolder> {
    Context context;
    /**
     * Null until setItems is called; getItemCount reports 0 while it is null.
     */
    List<AssemblyItemListBean> items;
    OnItemClickListener itemClickListener;

    public AssemblySentenceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SentenceViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        AssemblyItemListBean item = items.get(position);
        holder.titleView.setText(item.getTitle());
        GlideLoader.init(context)
                .applyDefault()
                .load(item.getCoverUrl())
                .into(holder.coverView);
        // A null or empty tag string hides both tag views. They are set to GONE explicitly because
        // recycled holders may still show tags from an earlier item.
        if (item.getTags() == null || item.getTags().isEmpty()) {
            holder.tag1View.setVisibility(View.GONE);
            holder.tag2View.setVisibility(View.GONE);
        } else {
            // Splits on the full-width comma "，" and shows at most the first two pieces, e.g.
            // "A，B，C" shows A and B, while "A" shows A and hides the second tag. A string made
            // only of separators, such as "，，", splits to an empty array and falls to the else
            // branch.
            String[] split = item.getTags().split("，");
            if (split.length > 0) {
                holder.tag1View.setVisibility(View.VISIBLE);
                holder.tag1View.setText(split[0]);
                if (split.length > 1) {
                    holder.tag2View.setVisibility(View.VISIBLE);
                    holder.tag2View.setText(split[1]);
                } else {
                    holder.tag2View.setVisibility(View.GONE);
                }
            } else {
                holder.tag1View.setVisibility(View.GONE);
                holder.tag2View.setVisibility(View.GONE);
            }
        }

        // The click reports the position captured when this holder was bound, not a position
        // looked up at click time.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemsClick(position);
                // Tracking runs after the item callback, with the clicked view and an empty
                // string.
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });

    }


    class SentenceViewHolder extends RecyclerView.ViewHolder {
        /**
         * descView is looked up but onBindViewHolder never sets it, so it keeps whatever the
         * layout defines.
         */
        TextView titleView, descView, tag1View, tag2View;
        RelativeLayout layoutView;
        ImageView coverView;

        public SentenceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.m_title_tv);
            descView = itemView.findViewById(R.id.m_desc_tv);
            coverView = itemView.findViewById(R.id.m_pic_iv);
            tag1View = itemView.findViewById(R.id.m_tag1_tv);
            tag2View = itemView.findViewById(R.id.m_tag2_tv);
            layoutView = itemView.findViewById(R.id.layout);


        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(List<AssemblyItemListBean> items) {
        // Only the reference is replaced and no notify call is made, so the RecyclerView redraws
        // only when the caller notifies the adapter.
        this.items = items;
    }

    @Override
    public SentenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new SentenceViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_assembly_sentence, parent, false));

    }

    /**
     * 项目条目的点击
     *
     * @param itemClickListener
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
