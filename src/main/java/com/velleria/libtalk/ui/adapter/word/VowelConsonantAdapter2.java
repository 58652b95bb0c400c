/*
 * Binds each GetPhoneticStructureBean.TypeThree group as a titled section that holds a five-column
 * grid of its symbols, rendered by SymbolAdapter. A divider line is shown below every section
 * except the last, which is found by comparing the item's position from getItemPosition with the
 * item count.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetPhoneticStructureBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VowelConsonantAdapter2 extends BaseQuickAdapter<GetPhoneticStructureBean.TypeThree, BaseViewHolder> {

    private Context context;

    public VowelConsonantAdapter2(Context context) {
        super(R.layout.adapter_vowel_and_consonant_sub);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GetPhoneticStructureBean.TypeThree item) {
        //获取position
        int position = getItemPosition(item);
        View line = holder.getView(R.id.m_line);
        TextView titleTV = holder.getView(R.id.m_name_tv);
        RecyclerView recyclerView = holder.getView(R.id.m_recycler_view);

        titleTV.setText(item.getName());

        // A group with a null or empty symbol list skips the grid setup.
        if (item.getSymbols() != null && !item.getSymbols().isEmpty()) {
            // Each bind creates a new grid layout manager and a new SymbolAdapter filled with this
            // group's symbols.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            BaseQuickAdapter<GetPhoneticStructureBean.Symbol, BaseViewHolder> adapter = new SymbolAdapter(context);
            adapter.setNewInstance(item.getSymbols());
            recyclerView.setAdapter(adapter);
        }

        //最后一个不显示分线，默认显示
        if (position != getItemCount() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }

}
