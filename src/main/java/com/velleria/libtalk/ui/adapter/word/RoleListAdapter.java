/*
 * Renders role entries with an avatar, a name and a use button, and highlights the one selected
 * role by its id. setRoles replaces the adapter's own copy of the list and redraws every row.
 * setSelectedId redraws only the old and new selected rows, and passes a payload so binding
 * restyles the button without reloading the name and avatar. A tap hands the bound entry to
 * OnRoleSelectListener and records a click; the adapter never changes the selection itself.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.utils.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class RoleListAdapter extends RecyclerView.Adapter<RoleListAdapter.RoleViewHolder> {
    /**
     * An identity marker sent with notifyItemChanged; when it is in the payloads, the bind step
     * does only a partial update.
     */
    private static final Object SELECTION_PAYLOAD = new Object();

    private final List<GetRoleListBean> roles = new ArrayList<>();
    private final OnRoleSelectListener listener;
    private String selectedId;

    public interface OnRoleSelectListener {
        void onRoleSelected(GetRoleListBean bean);
    }

    public RoleListAdapter(OnRoleSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    public void setRoles(List<GetRoleListBean> list) {
        roles.clear();
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list don't reach it; null just empties the list.
        if (list != null) roles.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        // TextUtils.equals treats two nulls as equal, so setting the current id again, or clearing
        // a selection that is already empty, causes no redraw.
        if (TextUtils.equals(this.selectedId, selectedId)) return;
        String previous = this.selectedId;
        this.selectedId = selectedId;
        refreshSelection(previous);
    }

    /**
     * Returns the index of the first non-null entry whose id equals id. Returns -1 when id is null
     * or empty or nothing matches. If ids repeat, only the first matching row is found.
     */
    private int findPositionById(String id) {
        if (TextUtils.isEmpty(id)) return -1;
        for (int i = 0; i < roles.size(); i++) {
            GetRoleListBean bean = roles.get(i);
            if (bean == null) continue;
            if (TextUtils.equals(id, bean.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Example: moving the selection from the role at index 2 to the one at index 5 notifies rows 2
     * and 5. Going from no selection to index 5 notifies only row 5, because the lookup of the
     * previous id returns -1.
     */
    private void refreshSelection(String previousId) {
        int oldPos = findPositionById(previousId);
        int newPos = findPositionById(selectedId);
        if (oldPos >= 0) {
            notifyItemChanged(oldPos, SELECTION_PAYLOAD);
        }
        if (newPos >= 0 && newPos != oldPos) {
            notifyItemChanged(newPos, SELECTION_PAYLOAD);
        }
    }

    @Override
    public @NonNull RoleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_continuous_scene, parent, false);
        return new RoleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder holder, int position) {
        // An empty payload list makes the three-argument overload do a full bind.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder holder, int position, @NonNull List<Object> payloads) {
        GetRoleListBean bean = roles.get(position);
        // A full bind runs when there is no payload, or when the payloads came from something
        // other than a selection change.
        boolean updateFull = payloads.isEmpty() || !payloads.contains(SELECTION_PAYLOAD);
        if (updateFull) {
            holder.nameView.setText(bean.getAiRole());
            GlideLoader.init(holder.cover.getContext())
                    .applyDefault("circle")
                    .load(bean.getAvatar())
                    .into(holder.cover);
        }

        // Selection styling runs on every bind, full or partial, so the button always matches the
        // current selectedId; an empty selectedId marks no row.
        boolean isSelected = !TextUtils.isEmpty(selectedId) && selectedId.equals(bean.getId());
        holder.useView.setText(isSelected ? "已使用" : "使用");
        holder.useView.setTextColor(isSelected ? Color.WHITE : 0xFF4A4A4A);
        holder.useView.setBackgroundResource(isSelected
                ? R.drawable.bg_continuous_use_selected
                : R.drawable.bg_continuous_use_unselected);
        // The listener is replaced on each bind so that it refers to the entry this holder now
        // shows.
        holder.useView.setOnClickListener(v -> onUseClicked(bean, v));
    }

    private void onUseClicked(GetRoleListBean bean, View v) {
        if (listener != null) listener.onRoleSelected(bean);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    static class RoleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView cover;
        TextView nameView;
        TextView useView;

        RoleViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            cover = itemView.findViewById(R.id.m_cover_iv);
            nameView = itemView.findViewById(R.id.m_name_tv);
            useView = itemView.findViewById(R.id.m_use_tv);
        }
    }
}
