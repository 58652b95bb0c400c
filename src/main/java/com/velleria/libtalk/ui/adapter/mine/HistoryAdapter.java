/*
 * Shows a list of PersonalInfo records as time-and-content rows in a ListView-style adapter.
 * setData only swaps the list reference, so the list redraws only after the caller notifies the
 * adapter, and a null list counts as empty. getView reuses recycled rows through a holder kept in
 * the view's tag, so the views are looked up once per inflated row.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.PersonalInfo;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    Context context;
    List<PersonalInfo> data;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PersonalInfo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not stay with a record when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_history, null);
            viewHolder = new HistoryViewHolder();
            viewHolder.timeText = (TextView) view.findViewById(R.id.m_time_tv);
            viewHolder.contentText = (TextView) view.findViewById(R.id.m_content_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) view.getTag();
        }

        viewHolder.timeText.setText(data.get(position).time);
        // The content line is the string resource text followed directly by the record's content,
        // with no separator.
        viewHolder.contentText.setText(context.getString(R.string.收集内容) + data.get(position).content);
        return view;
    }

    static class HistoryViewHolder {
        TextView timeText;
        TextView contentText;
    }
}
