/*
 * Builds icon tabs for a CommonNavigator. Each tab inflates a layout with two images: one icon
 * chosen by matching the tab's title text, and one mark that is shown only while the tab is
 * selected. The navigator's selection callbacks swap the icon between its selected and unselected
 * resources and toggle the mark. A tap moves the base class's ViewPager to the tab's position. No
 * separate indicator is drawn, so the title views alone show which tab is current.
 */
package com.velleria.libtalk.ui.adapter.indicator;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ChargeIndicatorAdapter extends BaseIndicatorAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.layout_charge_indicator);
        final ImageView iview = (ImageView) titleView.findViewById(R.id.m_type_iv);
        final ImageView ivew = (ImageView) titleView.findViewById(R.id.m_indicator_iv);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener()
        {
            @Override
            public void onLeave(int i, int i2, float v, boolean b) { }

            @Override
            public void onDeselected(int i, int i2) {
                // 未选中
                ivew.setVisibility(View.INVISIBLE);
                // Looks up the title by the position the navigator passes in. A title other than
                // these two literal strings keeps whatever image the layout gave it, in both
                // states.
                if (titles.get(i).equals("会员选择")) {
                    iview.setImageResource(R.mipmap.icon_vip_ind_unselected);
                } else if (titles.get(i).equals("加油包")) {
                    iview.setImageResource(R.mipmap.icon_package_ind_unselected);
                }
            }

            @Override
            public void onSelected(int i, int i2) {
                // 选中
                ivew.setVisibility(View.VISIBLE);
                // Same matching as onDeselected, so a title's selected and unselected icons always
                // come from the same pair.
                if (titles.get(i).equals("会员选择")) {
                    iview.setImageResource(R.mipmap.icon_vip_ind_selected);
                } else if (titles.get(i).equals("加油包")) {
                    iview.setImageResource(R.mipmap.icon_package_ind_selected);
                }
            }

            @Override
            public void onEnter(int i, int i2, float v, boolean b) { }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setViewPager to have been called before the tab is tapped, since
                // viewPager starts as null.
                viewPager.setCurrentItem(index);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No IPagerIndicator is supplied; selection is shown only through the title views' own
        // callbacks.
        return null;
    }

}
