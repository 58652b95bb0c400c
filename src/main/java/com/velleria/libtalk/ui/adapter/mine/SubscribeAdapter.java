/*
 * Shows subscription records (Data) as rows with a title and fee, a deduction time, a status label
 * and a feedback link. getCount treats a null list as empty, and rows are reused through a holder
 * stored in the view's tag. Tapping the feedback link in any row opens FeedBackTypeActivity and
 * then sends a tracking event.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.ui.activity.mine.FeedBackTypeActivity;

import java.util.List;

public class SubscribeAdapter extends BaseAdapter {
    public List<Data> data;
    Context context;

    public SubscribeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Data> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_subscribe, null);
            viewHolder = new SubscribeViewHolder();
            viewHolder.descText = (TextView) view.findViewById(R.id.desc);
            viewHolder.tradeText = (TextView) view.findViewById(R.id.trade);
            viewHolder.typeText = (TextView) view.findViewById(R.id.type_tv);
            viewHolder.feedText = (TextView) view.findViewById(R.id.feed_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SubscribeViewHolder) view.getTag();
        }


        // Title and fee are joined by three spaces with the yuan unit appended, so title "Monthly"
        // and fee 30 give "Monthly   30元".
        viewHolder.descText.setText(data.get(position).title + "   " + data.get(position).fee + "元");
        viewHolder.tradeText.setText(data.get(position).deducttime);
        // Only status "1" shows as active (订阅中), and any other value shows as expired (已失效).
        // status must not be null, since equals is called on it.
        if (data.get(position).status.equals("1")) {
            viewHolder.typeText.setText("订阅中");
        } else {
            viewHolder.typeText.setText("已失效");
        }

        // The listener is replaced on each bind and does not depend on the row, so every row opens
        // the same screen.
        viewHolder.feedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No FLAG_ACTIVITY_NEW_TASK is set, so the adapter's context needs to be an
                // Activity for startActivity to work.
                Intent intent = new Intent(context, FeedBackTypeActivity.class);
                context.startActivity(intent);

                // 埋点
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
        return view;
    }

    static class SubscribeViewHolder {
        TextView descText;
        TextView otherText;
        TextView extraText;
        TextView tradeText;
        TextView typeText;
        TextView feedText;
    }
}
