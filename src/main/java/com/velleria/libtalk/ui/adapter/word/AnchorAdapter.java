/*
 * Shows role entries as rows with a cover image, a name and a use button, and marks the entry
 * whose id equals selectedId as in use. The owner passes in the list with setAnchors and the
 * current id with setSelectedId. Neither setter refreshes rows, so the owner must notify the
 * adapter afterwards. A tap on a button sends the row position to the WebSocketListener and
 * records a click event.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.utils.glide.GlideLoader;

import java.util.List;

public class AnchorAdapter extends RecyclerView.Adapter<AnchorAdapter.AnchorViewHolder>{

    Context context;
    WebSocketListener listener;
    List<GetRoleListBean> anchors;

    /**
     * Checked against each entry's id by isSameAnchor; when it is null or matches nothing, every
     * row shows the plain use label.
     */
    String selectedId;

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public AnchorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // If setAnchors was never called, the list is empty instead of throwing on a null list.
        return anchors == null ? 0 : anchors.size();
    }

    public void setAnchors(List<GetRoleListBean> anchors) {
        this.anchors = anchors;
    }

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public AnchorAdapter.AnchorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnchorViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_anchor, parent, false));
    }

    @Override
    public void onBindViewHolder(AnchorAdapter.AnchorViewHolder holder, @SuppressLint("RecyclerView") int position) {

        String coverUrl = anchors.get(position).getCoverUrl();


        GlideLoader.init(context).applyDefault().load(coverUrl)
                .into(holder.coverView);

        GetRoleListBean anchor = anchors.get(position);
        holder.nameView.setText(anchor.getAiRole());
        // A selected row disables its button so it can't be picked again and shows 使用中; other rows
        // stay clickable and show 使用.
        boolean isSelected = isSameAnchor(anchor,selectedId);
        holder.useView.setEnabled(!isSelected);
        holder.useView.setText(isSelected ? "使用中" : "使用");

        // position is the index captured at bind time, so the listener gets the row's index as of
        // its last bind.
        holder.useView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onStateChanged(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    /**
     * Returns false for a null entry or a null or empty id, so an empty id never matches, not even
     * an empty selectedId. Otherwise it does a plain equals, which gives false when selectedId is
     * null.
     */
    static boolean isSameAnchor(GetRoleListBean anchor, String selectedId) {
        return anchor != null
                && anchor.getId() != null
                && !anchor.getId().isEmpty()
                && anchor.getId().equals(selectedId);
    }

    class AnchorViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView useView;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.m_anchor_iv);
            nameView = itemView.findViewById(R.id.m_anchor_name_tv);
            useView = itemView.findViewById(R.id.m_anchor_use_tv);
        }
    }

}
