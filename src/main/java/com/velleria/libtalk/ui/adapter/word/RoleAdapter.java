/*
 * Lists the voice roles a user can pick in a RecyclerView. Each row has a play button and a use
 * button. Two string keys held by the adapter drive the row state: selectedKey marks the role
 * shown as "已使用" and playingKey switches that row's icon to pause. Rows are matched against these
 * keys through voiceKeyOf. Clicks go to the OnRoleClickListener and are also passed to
 * GravityEngineAutoTrackHelper. Each setter replaces its state and then redraws every row.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;

import java.util.ArrayList;
import java.util.List;

public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {
    /**
     * The adapter only reports which role was tapped. Updating selectedKey or playingKey afterward
     * is up to the implementer.
     */
    public interface OnRoleClickListener {
        void onUse(GetRoleListBean bean);

        void onPlay(GetRoleListBean bean);
    }

    /**
     * The adapter owns this list. setRoles copies the caller's elements into it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private final List<GetRoleListBean> roles = new ArrayList<>();
    /**
     * May be null. Both dispatch methods check for this before calling it.
     */
    private final OnRoleClickListener listener;
    // 高亮当前选中的角色
    private String selectedKey;
    // 正在播放试听的角色 key（用于切换播放/暂停图标）
    private String playingKey;

    public RoleAdapter(OnRoleClickListener listener) {
        this.listener = listener;
    }

    // 返回第一个非空字符串，全部为空时返回 ""
    private String firstNonEmpty(String... vals) {
        for (String v : vals) {
            if (!TextUtils.isEmpty(v)) return v;
        }
        return "";
    }

    /**
     * Runs the use callback first and then hands the clicked view to the tracking helper. The
     * tracking call runs even when no listener is set.
     */
    private void dispatchUse(GetRoleListBean bean, View view) {
        OnRoleClickListener listener = this.listener;
        if (listener != null) {
            listener.onUse(bean);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Mirrors dispatchUse for the play button and calls onPlay instead.
     */
    private void dispatchPlay(GetRoleListBean bean, View view) {
        OnRoleClickListener listener = this.listener;
        if (listener != null) {
            listener.onPlay(bean);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @NonNull
    @Override
    public RoleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_continuous_voice, parent, false);
        return new RoleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder holder, int position) {
        GetRoleListBean bean = roles.get(position);
        // Falls back through five fields for the displayed name. For example, an empty role label
        // and a voicename of "Amy" give "Amy". If all five are empty, the row shows an empty
        // string.
        holder.nameText.setText(firstNonEmpty(
                bean.getRoleLabel(),
                bean.getVoicename(),
                bean.getAiRole(),
                bean.getTtsVoice(),
                bean.getVoicecode()
        ));

        // 高亮“已使用”的角色项
        String itemKey = voiceKeyOf(bean);
        // An empty selectedKey never matches. This means a role whose key comes out as "" (all
        // three key fields empty) is never shown as selected.
        boolean selected = !TextUtils.isEmpty(selectedKey) && itemKey.equals(selectedKey);
        holder.useText.setText(selected ? "已使用" : "使用");
        holder.useText.setTextColor(selected ? Color.WHITE : 0xFF4A4A4A);
        holder.useText.setBackgroundResource(selected ? R.drawable.bg_continuous_use_selected : R.drawable.bg_continuous_use_unselected);

        // 正在播放项显示暂停图标，否则显示播放图标
        boolean playing = !TextUtils.isEmpty(playingKey) && itemKey.equals(playingKey);
        holder.playIcon.setImageResource(playing ? R.mipmap.icon_pause : R.mipmap.icon_play);

        // The click listeners are set again on every bind so that the captured bean belongs to the
        // position this recycled holder now shows.
        holder.playIcon.setOnClickListener(v -> dispatchPlay(bean, v));

        holder.useText.setOnClickListener(v -> dispatchUse(bean, v));
        // Only the last row hides its divider. With a single role, that row shows no divider.
        holder.bottomLine.setVisibility(position == roles.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    /**
     * Redraws every row because the old and new selected items could be anywhere in the list.
     */
    public void setSelectedKey(String key) {
        this.selectedKey = key;
        notifyDataSetChanged();
    }

    // 设置正在播放的条目key用于UI切换
    public void setPlayingKey(String key) {
        this.playingKey = key;
        notifyDataSetChanged();
    }

    public void setRoles(List<GetRoleListBean> roles) {
        this.roles.clear();
        if (roles != null) {
            this.roles.addAll(roles);
        }
        notifyDataSetChanged();
    }

    // 单个条目的 key
    private String voiceKeyOf(GetRoleListBean bean) {
        if (bean == null) return "";
        // The key prefers the TTS voice, then voicecode, then id. This order differs from the name
        // fallback, so two rows with the same display name can still have different keys.
        return firstNonEmpty(bean.getTtsVoice(), bean.getVoicecode(), bean.getId());
    }

    /**
     * Looks up the four row views once per holder so binds only set their values.
     */
    static class RoleViewHolder extends RecyclerView.ViewHolder {
        ImageView playIcon;
        TextView nameText;
        TextView useText;
        View bottomLine;

        RoleViewHolder(@NonNull View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.m_play_iv);
            nameText = itemView.findViewById(R.id.m_name_tv);
            useText = itemView.findViewById(R.id.m_use_tv);
            bottomLine = itemView.findViewById(R.id.m_bottom_line_v);
        }
    }
}
