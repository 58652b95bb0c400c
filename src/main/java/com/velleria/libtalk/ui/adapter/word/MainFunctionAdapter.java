/*
 * Binds the main function tiles, each with an icon resource and a title, and shows an extra badge
 * image on exactly one tile, picked by title text.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MainFunctionAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public MainFunctionAdapter() {
        super(R.layout.adapter_main_function);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextBean item) {
        ImageView imgIv = helper.getView(R.id.m_img_iv);
        TextView titleTv = helper.getView(R.id.m_title_tv);
        ImageView harvardIv = helper.getView(R.id.m_harvard_iv);

        imgIv.setImageResource(item.imgId);
        titleTv.setText(item.title);
        // The badge depends on an exact match of the title with this literal; both branches set
        // visibility so a recycled tile does not keep a badge it should not have.
        if (item.title.equals("情景课")) {
            harvardIv.setVisibility(View.VISIBLE);
        } else {
            harvardIv.setVisibility(View.GONE);
        }
    }
}
