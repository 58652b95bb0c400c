/*
 * Drives a VIP plan picker as a RecyclerView of at most two rows: an optional highlighted row for
 * one separated plan, then a container row that hosts a three-column grid of the remaining plans.
 * setChargeList splits the incoming list into those two groups based on GrayControlManager flags
 * and the plan titles. Both rows read the outer selectedPosition and firstWeekPromo fields.
 * Selection is a single flattened index: the separated row reports 0, and grid entry n reports the
 * separated group's size plus n. Both click paths send that index through the same
 * OnItemClickListener.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.GrayControlManager;
import com.velleria.libtalk.network.bean.ChargeInfo;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.widget.GradientView;

import java.util.ArrayList;
import java.util.List;

public class VipChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_LIFETIME = 0;
    public static final int TYPE_NORMAL = 1;
    
    List<ChargeInfo> chargeList;
    /**
     * Plans pulled out for the top row. Only index 0 is ever displayed, but the full size of this
     * list is the offset added to grid positions.
     */
    List<ChargeInfo> lifetimeItems;
    List<ChargeInfo> normalItems;
    /**
     * Flattened selection index shared by the top row and the inner grid. It starts at 0, so the
     * first displayed plan begins selected.
     */
    public int selectedPosition;
    OnItemClickListener itemClickListener;
    Context context;
    /**
     * When true, week plans show firstpromoteprice instead of realprice. The constructor loads it
     * from the SPUtils key "firstweek", which defaults to true.
     */
    boolean firstWeekPromo =true;
    
    public VipChargeAdapter(Context context) {
        this.context = context;
        firstWeekPromo =(boolean) SPUtils.get("firstweek",true);
    }
    
    /**
     * Both groups are rebuilt from scratch on every call, and a null list leaves both empty so the
     * picker shows no rows. isShowWeekVipStrict takes precedence and separates titles containing
     * "终身". Otherwise isShowWeekVipDf, or failing that isShowWeekVip, separates titles containing
     * "周会员". With none of these flags set, every plan goes to the grid. Plans with a null title
     * always land in the grid.
     */
    public void setChargeList(List<ChargeInfo> chargeList) {
        this.chargeList = chargeList;
        
        lifetimeItems = new ArrayList<>();
        normalItems = new ArrayList<>();
        
        if (chargeList != null) {
            if(GrayControlManager.getInstance().isShowWeekVipStrict()){
                for (ChargeInfo item : chargeList) {
                    String productName = item.title;
                    if (productName != null && productName.contains("终身")) {
                        lifetimeItems.add(item);
                    } else {
                        normalItems.add(item);
                    }
                }
            } else if (GrayControlManager.getInstance().isShowWeekVipDf()) {
                for (ChargeInfo item : chargeList) {
                    String productName = item.title;
                    if (productName != null && productName.contains("周会员")) {
                        lifetimeItems.add(item);
                    } else {
                        normalItems.add(item);
                    }
                }
            } else {
                if (!GrayControlManager.getInstance().isShowWeekVip()) {
                    normalItems.addAll(chargeList);
                } else {
                    for (ChargeInfo item : chargeList) {
                        String productName = item.title;
                        if (productName != null && productName.contains("周会员")) {
                            lifetimeItems.add(item);
                        } else {
                            normalItems.add(item);
                        }
                    }
                }
            }
        }
        
        // A full refresh is used because the row count can move between 0, 1 and 2.
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        // Example: one separated plan and five grid plans give 2 rows; no separated plans and five
        // grid plans give 1 row.
        int count = 0;
        if (lifetimeItems != null && !lifetimeItems.isEmpty()) {
            count += 1; // 单独展示的会员项
        }
        if (normalItems != null && !normalItems.isEmpty()) {
            count += 1; // 普通会员作为一个容器项
        }
        return count;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the top row only when a separated group exists; otherwise every position
        // is the grid container.
        if (lifetimeItems != null && !lifetimeItems.isEmpty() && position == 0) {
            return TYPE_LIFETIME;
        } else {
            return TYPE_NORMAL;
        }
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (getItemViewType(position) == TYPE_LIFETIME) {
            // The top row always binds lifetimeItems index 0, whatever its adapter position.
            bindLifetimeItem((LifetimeViewHolder) holder, 0);
        } else {
            ContainerViewHolder containerHolder = (ContainerViewHolder) holder;
            // Rebinding pushes the current normalItems into the inner adapter, which then
            // refreshes the whole grid.
            containerHolder.bindItems(normalItems);
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LIFETIME) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.adapter_vip_lifetime, parent, false);
            return new LifetimeViewHolder(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.adapter_vip_normal_container, parent, false);
            return new ContainerViewHolder(view);
        }
    }
    
    /**
     * The selected and unselected branches differ only in background drawable. The text colours
     * and the hidden original price are identical in both.
     */
    private void bindLifetimeItem(LifetimeViewHolder holder, int position) {
        ChargeInfo item = lifetimeItems.get(position);
        
        // 设置选中状态
        if (selectedPosition == position) {
            holder.oldPriceText.setVisibility(View.GONE);
            holder.vipContainer.setBackgroundResource(R.mipmap.icon_life_vip_item_selected_bg);
            holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.priceUnitText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.discountText.setTextColor(ContextCompat.getColor(context, R.color.second_color));
        } else {
            holder.oldPriceText.setVisibility(View.GONE);
            holder.vipContainer.setBackgroundResource(R.mipmap.icon_life_vip_item_unselect_bg);
            holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.priceUnitText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.discountText.setTextColor(ContextCompat.getColor(context, R.color.second_color));
        }
        
        holder.timeText.setText(item.title);
        // The struck-through original price is built here, but both branches above keep it hidden.
        String ori = "原价：" + Utils.setFormat("#.##", "" + item.orginalprice) + "元";
        holder.oldPriceText.setText(ori);
        holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.oldPriceText.getPaint().setAntiAlias(true);
        holder.tagView.setText("超级优惠");
        holder.tagView.setVisibility(View.VISIBLE);
        
        // Per-day cost is shown only when duration, productname and realprice are all present.
        // Product names containing "life" get fixed text. Otherwise realprice is divided by
        // duration: for example, "30" over "12" gives 2.5 before formatting with "#.##". Either
        // field being non-numeric makes Float.parseFloat throw.
        if (item.duration != null && item.productname != null && !TextUtils.isEmpty(item.realprice)) {
            if (item.productname.contains("life")) {
                holder.discountText.setText("0.01元/天");
            } else {
                float year = Float.parseFloat(item.duration);
                float price = Float.parseFloat(item.realprice);
                float day = price / year;
                holder.discountText.setText(Utils.setFormat("#.##", "" + day) + "元/天");
            }
        }
        
        // Week products use the "#.#" pattern, choosing firstpromoteprice while firstWeekPromo is
        // set and realprice otherwise. All other products use "#".
        if(item.productname.contains("week")){
            holder.priceText.setText(""+Utils.setFormat("#.#",firstWeekPromo ? item.firstpromoteprice : item.realprice));
        } else {
            holder.priceText.setText(""+Utils.setFormat("#",item.realprice));
        }
        
        // Any tap on the top row reports index 0, matching its slot in the flattened selection.
        holder.vipContainer.setOnClickListener(v -> onLifetimeClick(v));
    }
    
    /**
     * The selection index goes to the listener before the click is passed to the tracking helper.
     */
    private void onLifetimeClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemsClick(0);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
    
    /**
     * The old and new values are treated as outer row positions and refreshed only when within the
     * current row count. For example, moving from 0 to 1 with two rows rebinds both rows, and the
     * grid picks up the new highlight during its own rebind.
     */
    public void setSelectedPosition(int position) {
        int previousPosition = selectedPosition;
        this.selectedPosition = position;
        
        // 通知之前选中的项取消选中
        if (previousPosition >= 0 && previousPosition < getItemCount()) {
            notifyItemChanged(previousPosition);
        }
        
        // 通知新选中的项
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            notifyItemChanged(selectedPosition);
        }
    }
    
    public int getSelectedPosition() {
        return selectedPosition;
    }
    /**
     * This only changes the field. Visible prices update on the next bind or data change.
     */
    public void setFirstWeek(boolean firstWeek) {
        this.firstWeekPromo = firstWeek;
    }
    
    /**
     * This re-reads the "firstweek" preference without redrawing, so callers must trigger a rebind
     * for prices and tags to change.
     */
    public void refreshFirstWeek() {
        // 重新获取首周优惠状态
        firstWeekPromo = (boolean) SPUtils.get("firstweek", true);
    }
    
    // 单独展示的会员项ViewHolder
    static class LifetimeViewHolder extends RecyclerView.ViewHolder {
        FrameLayout vipContainer;
        TextView priceText;
        TextView priceUnitText;
        TextView timeText;
        TextView oldPriceText;
        TextView discountText;
        GradientView tagView;
        
        /**
         * Caches the views of adapter_vip_lifetime so binding avoids repeated lookups.
         */
        public LifetimeViewHolder(View itemView) {
            super(itemView);
            vipContainer = itemView.findViewById(R.id.m_vip_fl);
            timeText = itemView.findViewById(R.id.m_time_tv);
            priceText = itemView.findViewById(R.id.m_price_tv);
            oldPriceText = itemView.findViewById(R.id.m_old_price_tv);
            tagView = itemView.findViewById(R.id.m_tag_tv);
            discountText = itemView.findViewById(R.id.m_discount_tv);
            priceUnitText = itemView.findViewById(R.id.m_price_unit_tv);
        }
    }
    
    // 普通会员容器ViewHolder
    private class ContainerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        VipItemAdapter itemAdapter;
        
        /**
         * Each container holder builds its own inner adapter and grid once, and later binds only
         * swap the items.
         */
        public ContainerViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.m_normal_rv);
            setupRecyclerView();
        }
        
        private void setupRecyclerView() {
            itemAdapter = new VipItemAdapter(context);
            // The grid uses three columns, so plans fill rows left to right, three per line.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(itemAdapter);
            
            // 设置内部项的点击事件
            itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    // The inner adapter reports its raw grid index. Adding the separated group's
                    // size makes it match the flattened selection: with two separated plans,
                    // tapping grid cell 1 reports 3.
                    if (itemClickListener != null) {
                        // 计算实际位置：需要加上单独展示项的数量
                        int actualPosition = (lifetimeItems == null ? 0 : lifetimeItems.size()) + position;
                        itemClickListener.onItemsClick(actualPosition);
                    }
                }
            });
        }
        
        /**
         * The inner adapter keeps this list reference rather than a copy.
         */
        public void bindItems(List<ChargeInfo> items) {
            itemAdapter.setItems(items);
        }
    }
    
    // 内部普通会员项适配器
    private class VipItemAdapter extends RecyclerView.Adapter<VipItemAdapter.ItemViewHolder> {
        
        /**
         * These fields shadow the outer adapter's context and listener. This listener is the
         * offsetting one installed by setupRecyclerView.
         */
        Context context;
        List<ChargeInfo> items;
        OnItemClickListener itemClickListener;
        
        public VipItemAdapter(Context context) {
            this.context = context;
        }
        
        /**
         * Always triggers a full grid rebind, which also reapplies the selection highlight.
         */
        public void setItems(List<ChargeInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }
        
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }
        
        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
        
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ChargeInfo item = items.get(position);
            // 使用外层类的选中状态，需要加上单独展示项的偏移量
            int actualPosition = (lifetimeItems == null ? 0 : lifetimeItems.size()) + position;
            
            if (selectedPosition == actualPosition) {
                holder.oldPriceText.setVisibility(View.GONE);
                holder.vipContainer.setBackgroundResource(R.mipmap.icon_vip_item_selected_bg);
                holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                holder.priceUnitText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                holder.discountText.setTextColor(ContextCompat.getColor(context, R.color.second_color));
            } else {
                holder.oldPriceText.setVisibility(View.GONE);
                holder.vipContainer.setBackgroundResource(R.mipmap.icon_vip_item_unselect_bg);
                holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                holder.priceUnitText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                holder.discountText.setTextColor(ContextCompat.getColor(context, R.color.second_color));
            }
            
            // 设置标签可见性
            if(firstWeekPromo && item.productname.contains("week")){
                holder.tagView.setText("首周优惠");
                holder.tagView.setVisibility(View.GONE);
            } else {
                if(item.title.contains("终身")){
                    holder.tagView.setText("超值优惠");
                    holder.tagView.setVisibility(View.VISIBLE);
                } else {
                    holder.tagView.setText("隐藏");
                    holder.tagView.setVisibility(View.GONE);
                }
            }
            
            holder.timeText.setText(item.title);
            String ori = "原价：" + Utils.setFormat("#.##", "" + item.orginalprice) + "元";
            holder.oldPriceText.setText(ori);
            holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oldPriceText.getPaint().setAntiAlias(true);
            
            // The per-day figure follows the same rule as the top row: fixed text for "life"
            // products, otherwise realprice divided by duration.
            if (item.duration != null && item.productname != null && !TextUtils.isEmpty(item.realprice)) {
                if (item.productname.contains("life")) {
                    holder.discountText.setText("0.01元/天");
                } else {
                    float year = Float.parseFloat(item.duration);
                    float price = Float.parseFloat(item.realprice);
                    float day = price / year;
                    holder.discountText.setText(Utils.setFormat("#.##", "" + day) + "元/天");
                }
            }
            
            // Week plans show the promotional price only while firstWeekPromo holds and fall back
            // to realprice with one decimal. Non-week plans are formatted as whole numbers with
            // "#".
            if (firstWeekPromo && item.productname.contains("week")) {
                holder.priceText.setText("" + Utils.setFormat("#.#", item.firstpromoteprice));
            } else if (!firstWeekPromo && item.productname.contains("week")) {
                holder.priceText.setText("" + Utils.setFormat("#.#", item.realprice));
            } else {
                holder.priceText.setText("" + Utils.setFormat("#", item.realprice));
            }
            
            // The lambda captures the bind-time grid index, which is valid until the next setItems
            // rebinds the cell.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }
        
        /**
         * Only the raw grid index is passed on; the listener from setupRecyclerView adds the
         * offset before it reaches the outer listener.
         */
        private void onItemClick(int position, View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemsClick(position);
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        }
        
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.adapter_vip, parent, false);
            return new ItemViewHolder(view);
        }
        
        class ItemViewHolder extends RecyclerView.ViewHolder {
            FrameLayout vipContainer;
            TextView priceText;
            TextView priceUnitText;
            TextView timeText;
            TextView oldPriceText;
            TextView discountText;
            GradientView tagView;
            
            /**
             * Looks up the same view ids as the top-row holder, but from the adapter_vip layout.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                vipContainer = itemView.findViewById(R.id.m_vip_fl);
                timeText = itemView.findViewById(R.id.m_time_tv);
                priceText = itemView.findViewById(R.id.m_price_tv);
                oldPriceText = itemView.findViewById(R.id.m_old_price_tv);
                tagView = itemView.findViewById(R.id.m_tag_tv);
                discountText = itemView.findViewById(R.id.m_discount_tv);
                priceUnitText = itemView.findViewById(R.id.m_price_unit_tv);
            }
        }
    }
}
