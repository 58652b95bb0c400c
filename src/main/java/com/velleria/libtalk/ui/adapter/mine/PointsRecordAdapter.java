/*
 * Binds points history records to rows through BaseQuickAdapter, formatting the sign of each
 * quantity according to a type string set by the caller.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.PointsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PointsRecordAdapter extends BaseQuickAdapter<PointsInfo.Records, PointsRecordAdapter.PointsViewHolder> {

    private String type;

    public PointsRecordAdapter() {
        super(R.layout.item_point_records);
    }

    @Override
    protected void convert(@NonNull PointsViewHolder helper, PointsInfo.Records item) {
        // A null record leaves the recycled row's previous text in place; a null description or
        // time shows as empty.
        if (item != null)
        {
            helper.titleTv.setText(item.getDesc() != null ? item.getDesc() : "");
            helper.timeTv.setText(item.getTimeStr() != null ? item.getTimeStr() : "");
            // TextUtils.equals accepts a null type, which falls through to the plain branch. For
            // add, 5 shows +5 while 0 and -3 show unchanged; for expend, both 5 and -5 show -5.
            if (TextUtils.equals(getType(), "add"))
            {
                if (item.getQuantity() > 0){
                    helper.quantityTv.setText("+" + item.getQuantity());
                }else {
                    helper.quantityTv.setText(String.valueOf(item.getQuantity()));
                }
            }else if (TextUtils.equals(getType(), "expend"))
            {
                helper.quantityTv.setText("-" + Math.abs(item.getQuantity()));
            }else{
                helper.quantityTv.setText(String.valueOf(item.getQuantity()));
            }
        }

    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    static class PointsViewHolder extends BaseViewHolder{

        private final TextView titleTv;
        private final TextView timeTv;
        private final TextView quantityTv;

        /**
         * The three text views are found once when the holder is created, so convert only sets
         * text.
         */
        public PointsViewHolder(@NonNull View view) {
            super(view);
            titleTv = findView(R.id.m_title_tv);
            timeTv = findView(R.id.m_time_tv);
            quantityTv = findView(R.id.m_quantity_tv);
        }
    }
}
