/*
 * Builds small text tabs for a CommonNavigator, each with a title from the base list and an image
 * that appears only while the tab is selected. Text stays 14 sp in title_color in both states.
 * Only the weight changes, from normal when unselected to bold when selected, along with the image
 * visibility. A tap moves the base class's ViewPager to the tab's position and reports the click
 * to the tracking helper.
 */
package com.velleria.libtalk.ui.adapter.indicator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class SceneIndicatorAdapter extends BaseIndicatorAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.layout_scene_indicator);
        final TextView titleText = (TextView) titleView.findViewById(R.id.m_indicator_tv);
        final ImageView teview = (ImageView) titleView.findViewById(R.id.m_indicator_ima);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener()
        {
            @Override
            public void onLeave(int i, int i2, float v, boolean b) { }

            @Override
            public void onDeselected(int i, int i2) {
                // 未选中
                teview.setVisibility(View.GONE);
                titleText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                titleText.setTextSize(14);
                // toString strips earlier spans, so wrapping the whole string in a fresh NORMAL
                // span fully undoes the BOLD set by onSelected.
                SpannableString spannableString=new SpannableString(titleText.getText().toString());
                StyleSpan styleSpan=new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(styleSpan,0,spannableString.length(), 0);
                titleText.setText(spannableString);
            }

            @Override
            public void onSelected(int i, int i2) {
                // 选中
                teview.setVisibility(View.VISIBLE);
                // Size and colour repeat onDeselected; bold weight and the visible image are the
                // only selected cues.
                titleText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                titleText.setTextSize(14);
                SpannableString spannableString=new SpannableString(titleText.getText().toString());
                StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan,0,spannableString.length(), 0);
                titleText.setText(spannableString);
            }

            @Override
            public void onEnter(int i, int i2, float v, boolean b) { }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setViewPager beforehand; the base viewPager starts null.
                viewPager.setCurrentItem(index);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        // The text must be in place before the callbacks run, because they restyle the view's
        // existing text rather than reading titles.
        titleText.setText(titles.get(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returns no indicator, leaving the per-tab image to mark selection.
        return null;
    }

}
