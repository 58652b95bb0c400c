/*
 * Shows scene resources as rows with a title and a cover image loaded through GlideLoader,
 * inflating rows from the context passed to the constructor. The scene list and the click listener
 * are handed in through setters. A tap reports the row's bound position to that listener and
 * tracks the click.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.SceneInfo;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> {
    /**
     * Null until setScenes is called; getItemCount treats null as an empty list.
     */
    List<SceneInfo> scenes;
    Context context;
    OnItemClickListener itemClickListener;

    public SceneAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(SceneViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //标题
        holder.titleView.setText(scenes.get(position).resourceName);

        //封面
        GlideLoader.init(context).applyDefault().load(scenes.get(position).cover).into(holder.coverView);
        // A new listener is set on each bind and captures this bind's position, which is the index
        // sent to onItemsClick.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setOnItemClickListener must be called before any
                // row can be tapped.
                itemClickListener.onItemsClick(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return scenes != null ? scenes.size() : 0;
    }

    public void setScenes(List<SceneInfo> scenes) {
        // Does not notify the adapter, so the caller has to trigger a refresh after changing the
        // list.
        this.scenes = scenes;
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_resource, parent, false));
    }


    class SceneViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView titleView;
        LinearLayout itemLayout;

        public SceneViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.m_title_tv);
            coverView = itemView.findViewById(R.id.m_res_iv);
            itemLayout = itemView.findViewById(R.id.layout);
        }

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
