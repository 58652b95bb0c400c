/*
 * Shows one of two lists in the adapter_create card layout, chosen by mode. Mode 1 shows Datas
 * scenes (name, English name, image) and hides the collect icon. Any other mode shows SortInfo
 * entries (description, role, cover) with a collect icon reflecting the state held by SortManager
 * and a "new" badge for two specific ids. getItemCount switches on the same mode, so the mode and
 * its matching list must agree before the list is laid out. Card taps go to OnItemClickListener
 * and collect-icon taps go to ProgressListener.onProgress, both with the bound position.
 */
package com.velleria.libtalk.ui.adapter.write;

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
import com.velleria.libtalk.callback.ProgressListener;
import com.velleria.libtalk.manager.SortManager;
import com.velleria.libtalk.network.bean.Datas;
import com.velleria.libtalk.network.bean.SortInfo;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.List;

public class CreateAdapter extends RecyclerView.Adapter<CreateAdapter.CreateViewHolder> {
    Context context;
    List<Datas> datas;
    List<SortInfo> sortInfos;
    /**
     * The default value 0, like any value other than 1, selects the sortInfos branch in both
     * binding and counting.
     */
    int mode;
    OnItemClickListener itemClickListener;
    ProgressListener collectClickListener;

    public CreateAdapter(Context context) {
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(CreateViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Both branches index their own list with the same position that getItemCount bounded by
        // that list's size.
        if (mode == 1) {
            holder.titleView.setText(datas.get(position).sceneName);
            holder.descView.setText(datas.get(position).sceneNameEn);
            GlideLoader.init(context)
                    .applyDefault()
                    .load(datas.get(position).sceneImg)
                    .into(holder.picView);
            // The collect icon is hidden in scene mode, so only sort entries can be collected.
            holder.collectView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(sortInfos.get(position).description);
            holder.descView.setText(sortInfos.get(position).role);
            GlideLoader.init(context)
                    .applyDefault()
                    .load(sortInfos.get(position).cover)
                    .into(holder.picView);

            // The collected state is read from SortManager by id rather than from the list entry.
            // An id that SortManager does not know shows as not collected.
            SortInfo sortById = SortManager.getInstance().getSortById(sortInfos.get(position).id);
            if (sortById == null) {
                holder.collectView.setImageResource(R.mipmap.icon_uncollect_create);
            } else {
                // Only the string "0" counts as not collected; any other value, null included,
                // shows the collected icon.
                if ("0".equals(sortById.collected)) {//未被收藏
                    holder.collectView.setImageResource(R.mipmap.icon_uncollect_create);
                } else {//被收藏
                    holder.collectView.setImageResource(R.mipmap.icon_collect_create);
                }
            }
            // The badge is shown only for ids "111" and "113". Every other id sets it to GONE
            // explicitly because recycled holders may still show it.
            if ("111".equals(sortInfos.get(position).id) || "113".equals(sortInfos.get(position).id)) {
                holder.newView.setVisibility(View.VISIBLE);
            } else {
                holder.newView.setVisibility(View.GONE);

            }

            holder.collectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onProgress serves as the collect callback and receives the bound position.
                    collectClickListener.onProgress(position);
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
            });

        }

        // 条目的点击
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemsClick(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });


    }


    class CreateViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, descView;
        LinearLayout layoutView;
        ImageView picView, collectView, newView;

        public CreateViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.m_title_tv);
            descView = itemView.findViewById(R.id.m_desc_tv);
            picView = itemView.findViewById(R.id.m_pic_iv);
            collectView = itemView.findViewById(R.id.m_collect_iv);
            layoutView = itemView.findViewById(R.id.layout);
            newView = itemView.findViewById(R.id.m_new_iv);


        }
    }


    @Override
    public int getItemCount() {
        // The count must come from the same list that onBindViewHolder reads for the current mode,
        // or binding would index the wrong list.
        if (mode == 1) {
            return datas != null ? datas.size() : 0;

        } else {
            return sortInfos != null ? sortInfos.size() : 0;

        }
    }

    public void setDatas(List<Datas> datas) {
        // Only the reference is stored and no notify call is made; the same holds for
        // setSortInfos.
        this.datas = datas;
    }

    public void setSortInfos(List<SortInfo> sortInfos) {
        this.sortInfos = sortInfos;
    }

    @Override
    public CreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreateViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_create, parent, false));

    }

    /**
     * 项目条目的点击
     *
     * @param itemClickListener
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 收藏按钮的点击
     *
     * @param pitemClickListener
     */
    public void setCollectClickListener(ProgressListener pitemClickListener) {
        this.collectClickListener = pitemClickListener;
    }
}
