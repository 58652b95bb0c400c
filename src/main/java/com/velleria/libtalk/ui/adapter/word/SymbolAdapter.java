/*
 * Shows phonetic symbols as tappable cells. Tapping a cell opens VowelAndConsonantDetailsActivity
 * for that symbol and passes the click to the tracking helper. The Context given to the
 * constructor is kept so the adapter can start that activity.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetPhoneticStructureBean;
import com.velleria.libtalk.ui.activity.word.VowelAndConsonantDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SymbolAdapter extends BaseQuickAdapter<GetPhoneticStructureBean.Symbol, BaseViewHolder> {
    /**
     * Used to build and launch the detail Intent. It must be able to start activities.
     */
    private Context context;

    public SymbolAdapter(Context context) {
        super(R.layout.adapter_vowel_and_consonant_symbol);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GetPhoneticStructureBean.Symbol itemData) {
        getItemPosition(itemData);
        LinearLayout mSymbolLl = baseViewHolder.getView(R.id.m_symbol_ll);
        TextView mSymbolTv = baseViewHolder.getView(R.id.m_symbol_tv);
        mSymbolTv.setText(itemData.getSymbol());

        // The listener is set again on each bind so a recycled cell opens the symbol it currently
        // shows.
        mSymbolLl.setOnClickListener(v -> {
            onSymbolClick(itemData, v);
        });
    }

    private void onSymbolClick(GetPhoneticStructureBean.Symbol listBean, View v) {
        Intent intent = new Intent(context, VowelAndConsonantDetailsActivity.class);
        // The symbol's id is passed under the extra name "key".
        intent.putExtra("key", listBean.getId());
        context.startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
}
