/*
 * Binds a list of ChargeInfo point packages into RecyclerView tiles and highlights one tile as the
 * current choice. convert compares each item's position with selectedPosition to pick the selected
 * or unselected background. setSelectedPosition moves that highlight by redrawing only the old and
 * new rows, and callers read the choice back through getSelectedPosition.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.ChargeInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingyang.common.widget.GradientView;

public class FuelPackageRVAdapter extends BaseQuickAdapter<ChargeInfo, FuelPackageRVAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first package is highlighted before any choice is made.
     */
    private int selectedPosition=0;


    public FuelPackageRVAdapter() {
        super(R.layout.item_fuel_package);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull ViewHolder holder, ChargeInfo item) {
        // The position is looked up from the item and then compared with selectedPosition. Only
        // the background differs between the two branches, since both set the same text colour.
        int position = getItemPosition(item);
        if(position == selectedPosition){
            holder.pointLayout.setBackgroundResource(R.mipmap.icon_vip_item_selected_bg);
            holder.titleText.setTextColor(getContext().getResources().getColor(R.color.title_color));
            holder.priceText.setTextColor(getContext().getResources().getColor(R.color.title_color));
        }else {
            holder.pointLayout.setBackgroundResource(R.mipmap.icon_vip_item_unselect_bg);
            holder.titleText.setTextColor(getContext().getResources().getColor(R.color.title_color));
            holder.priceText.setTextColor(getContext().getResources().getColor(R.color.title_color));
        }
        holder.titleText.setText(item.sellquantity + "积分");
        holder.priceText.setText( "¥" + item.realprice);
        // The tag is shown only for a product named exactly "oil.senior". Any other name,
        // including null, hides it because the literal is the receiver of equals.
        if("oil.senior".equals(item.productname)){
            holder.tagView.setVisibility(View.VISIBLE);
        }else {
           holder.tagView.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        final FrameLayout pointLayout;
        final TextView titleText;
        final TextView priceText;
        final GradientView tagView;

        public ViewHolder(View view) {
            super(view);
            pointLayout = view.findViewById(R.id.m_point_fl);
            titleText = view.findViewById(R.id.m_title_tv);
            priceText = view.findViewById(R.id.m_price_tv);
            tagView = view.findViewById(R.id.m_tag_tv);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Ignores negative positions and the one already selected. Otherwise it rebinds the new row
     * and the previous one so the highlight moves: with 0 selected, calling it with 2 redraws rows
     * 2 and 0.
     */
    public void setSelectedPosition(int position) {
       if (position < 0 || position > getItemCount() || position == selectedPosition) {
           return;
       }
        int lastSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        if (lastSelected < 0 && lastSelected >= getItemCount()) {
            return;
        }
        notifyItemChanged(lastSelected);
    }
}
