/*
 * Fills a RecyclerView with option rows from a list of TextBean items, each with a title, an icon
 * loaded through GlideLoader, and either a tip text or an arrow. setItems only replaces the list
 * without notifying, and a null list gives zero rows. Row clicks go to the OnItemsClickListener
 * given to setListener, which has to be set before any row is tapped, and then a click event is
 * sent for tracking.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.TextBean;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.mingyang.common.listener.OnItemsClickListener;
import com.mingyang.common.util.StringUtils;

import java.util.List;

public class MineOptionAdapter extends RecyclerView.Adapter<MineOptionAdapter.OptionViewHolder> {

    Context context;

    List<TextBean> items;

    OnItemsClickListener listener;

    public MineOptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.titleText.setText(items.get(position).title);

        GlideLoader.init(context).applyDefault().load(items.get(position).imgId).into(holder.iconView);

        // A row with empty text shows the arrow and hides the tip. Any non-empty text replaces the
        // arrow with the tip.
        if (StringUtils.isEmpty(items.get(position).text)) {
            holder.tipText.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.tipText.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
            holder.tipText.setText(items.get(position).text);
        }

        // A new listener is attached on every bind. It reports the position captured at bind time,
        // not one looked up at click time.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemsClick(position);

                // 埋点
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, so it gets the RecyclerView's
        // layout params.
        return new OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_option, parent, false));
    }

    /**
     * Stores the caller's list directly, so rows change only after the caller notifies the
     * adapter.
     */
    public void setItems(List<TextBean> items) {
        this.items = items;
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout layout;

        private final TextView titleText;
        private final ImageView iconView;

        private final TextView tipText;
        private final ImageView arrowView;

        public OptionViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            titleText = itemView.findViewById(R.id.tv);
            iconView = itemView.findViewById(R.id.iv);
            tipText = itemView.findViewById(R.id.tv_tip);
            arrowView = itemView.findViewById(R.id.m_arrow_iv);
        }
    }

    public void setListener(OnItemsClickListener listener) {
        this.listener = listener;
    }
}
