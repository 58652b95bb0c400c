/*
 * Feeds a list view with bill rows. setBills swaps in the backing list, and getCount reports its
 * size, which is zero while no list is set. getView inflates a row once or reuses a recycled one
 * through the BillViewHolder stored as its tag. The numeric bill type picks the amount text and
 * the secondary label, and the order time is shown as a formatted date string.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.Bills;
import com.mingyang.common.utils.TimeUtils;

import java.util.List;

public class BillAdapter extends BaseAdapter {
    Context context;
    List<Bills> bills;

    public BillAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is stored and nothing is notified, so the list redraws only after the
     * caller invokes notifyDataSetChanged.
     */
    public void setBills(List<Bills> products) {
        this.bills = products;
    }

    @Override
    public int getCount() {
        return bills == null ? 0 : bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not follow a bill when setBills reorders
        // or replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BillViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows get the same
        // TextViews back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bill2, null);
            holder = new BillViewHolder();
            holder.descText = convertView.findViewById(R.id.desc);
            holder.tradeText = convertView.findViewById(R.id.trade);
            holder.coinsText = convertView.findViewById(R.id.coins);
            holder.priceText = convertView.findViewById(R.id.price_tv);
            holder.tipText = convertView.findViewById(R.id.m_tip_tv);
            convertView.setTag(holder);
        } else {
            holder = (BillViewHolder) convertView.getTag();
        }
        // billtype arrives as a string, and Integer.parseInt throws NumberFormatException if it is
        // null or not numeric.
        int bill_type = Integer.parseInt(bills.get(position).billtype);
        // Both views are reset to visible first, because a recycled row may still carry priceText
        // hidden by an earlier type 0, 3 or 4 bill.
        holder.coinsText.setVisibility(View.VISIBLE);
        holder.priceText.setVisibility(View.VISIBLE);
        // Example: type 0 with fee "5" shows "-5" plus R.string.金币 and hides the label. Types 3
        // and 4 show the raw fee. Types 12 to 14 append R.string.元 and use the R.string.会员充值
        // label. Any other type shows "+5" plus R.string.金币 with the R.string.免费试用 label.
        switch (bill_type) {
            case 0:
                holder.coinsText.setText("-" + bills.get(position).fee + context.getString(R.string.金币));
                holder.priceText.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                holder.coinsText.setText(bills.get(position).fee);
                holder.priceText.setVisibility(View.GONE);
                break;
            case 12:
            case 13:
            case 14:
                holder.coinsText.setText(bills.get(position).fee + context.getString(R.string.元));
                holder.priceText.setText(context.getString(R.string.会员充值));
                break;
            default:
                holder.coinsText.setText("+" + bills.get(position).fee + context.getString(R.string.金币));
                holder.priceText.setText(context.getString(R.string.免费试用));
                break;
        }
        holder.descText.setText(bills.get(position).desc);
        // 订单时间为毫秒，转为秒后格式化
        holder.tradeText.setText(TimeUtils.formatSeconds("" + (Long.parseLong(bills.get(position).ordertime) / 1000), "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private static class BillViewHolder {
        TextView descText;
        TextView tradeText;
        TextView coinsText;
        TextView priceText;
        TextView tipText;
    }
}
