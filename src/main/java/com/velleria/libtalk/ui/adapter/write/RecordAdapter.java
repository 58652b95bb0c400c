/*
 * ListView adapter that shows HistoryRecords entries as rows of model name, result text and
 * formatted time, each with a delete icon. A delete removes the record from the database through
 * the history DAO and from the in-memory list, then redraws. Deleting the first row also posts a
 * "refresh" event on RxBus. Row views are recycled, with the holder stored in the view tag.
 */
package com.velleria.libtalk.ui.adapter.write;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.db.AppDatabase;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.network.bean.HistoryRecords;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.ApiConfig;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
    Context context;
    List<HistoryRecords> records;

    public RecordAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<HistoryRecords> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        RecordViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context)
                    .inflate(R.layout.adapter_record, null);
            holder = new RecordViewHolder();

            holder.modelView = (TextView) convertView
                    .findViewById(R.id.m_name_tv);
            holder.resultView = (TextView) convertView
                    .findViewById(R.id.m_content_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.m_time_tv);
            holder.deleteView = (ImageView) convertView
                    .findViewById(R.id.m_delele_iv);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        holder.modelView.setText(records.get(position).model);
        holder.resultView.setText(records.get(position).result);

        // timeStamp is divided by 1000 and passed as a string, e.g. 1500000 becomes "1500",
        // together with the pattern yyyy-MM-dd HH:mm.
        holder.timeView.setText(ApiConfig.formatTime("" + (records.get(position).timeStamp / 1000L), "yyyy-MM-dd HH:mm"));
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 删除第一条记录时通知刷新保存状态
                if (position == 0) {
                    // The event is posted before the record is deleted, and only when the row at
                    // index 0 is removed.
                    RxBus.get().post("refresh", new CouponState("refresh_save_status"));
                }
                // The database row goes first, then the list entry. notifyDataSetChanged then
                // rebinds the remaining rows so that each delete listener captures its new
                // position.
                AppDatabase.getHistoryDao().delete(records.get(position));
                // remove(int) removes by index, so later entries shift down by one.
                records.remove(position);
                notifyDataSetChanged();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });

        return convertView;
    }

    private static class RecordViewHolder {
        TextView modelView, resultView, timeView;
        ImageView deleteView;
    }

}
