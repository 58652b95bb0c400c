/*
 * Supplies equal-weight tab titles, each inflated from a layout with a text view and a line view;
 * the selected tab gets the theme colour and a visible line, the others the title colour and a
 * hidden line. Clicks only move the attached pager with smooth scrolling, while the pager's select
 * and deselect callbacks do the restyling and record selectedIndex. setTitles swaps the title
 * list, drops cached views and resets selection to 0 before the navigator rebuilds;
 * setSelectedIndex restyles every cached view directly.
 */
package com.velleria.libtalk.ui.adapter.indicator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 指示器标题切换
 */
public class ExtraIndicatorAdapter extends BaseIndicatorAdapter {
    private ViewPager pager;
    /**
     * Views in the order getTitleView built them; setSelectedIndex treats list position as tab
     * index, which matches when each tab is built once from 0 upward after setTitles.
     */
    private final List<CommonPagerTitleView> titleViews = new ArrayList<>();
    private int selectedIndex = 0;

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.layout_word_extra_indicator);

        TextView tv = commonPagerTitleView.findViewById(R.id.m_indicator_tv);
        View line = commonPagerTitleView.findViewById(R.id.m_indicator_line);
        tv.setText(titles.get(index));

        titleViews.add(commonPagerTitleView);

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                updateTitleStyle(commonPagerTitleView, false);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                // Recording the index here keeps selectedIndex in step with swipes as well as
                // clicks.
                selectedIndex = index;
                updateTitleStyle(commonPagerTitleView, true);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });

        commonPagerTitleView.setOnClickListener(v -> {
            onTabClicked(index, v);
        });

        // The initial look follows selectedIndex, so after setTitles the first tab is built
        // selected.
        updateTitleStyle(commonPagerTitleView, index == selectedIndex);

        return commonPagerTitleView;
    }

    private void onTabClicked(final int index, View v) {
        if (pager != null) {
            // No restyle happens here; the page change fires onSelected and onDeselected. Without
            // a pager the click is only tracked.
            pager.setCurrentItem(index, true);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Changes only text colour and line visibility; size and weight stay as the layout defines
     * them.
     */
    private void updateTitleStyle(CommonPagerTitleView titleView, boolean isSelected) {
        TextView tv = titleView.findViewById(R.id.m_indicator_tv);
        View line = titleView.findViewById(R.id.m_indicator_line);
        tv.setTextColor(ContextCompat.getColor(titleView.getContext(),
                isSelected ? R.color.theme_color : R.color.title_color));
        line.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE); // 选中时显示，未选中时隐藏
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Exactly one cached view, the one at position index, ends selected; an index outside the
        // list leaves every view unselected.
        for (int i = 0; i < titleViews.size(); i++) {
            CommonPagerTitleView titleView = titleViews.get(i);
            if (titleView != null) {
                updateTitleStyle(titleView, i == index);
            }
        }
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        return 1.0f; // 每个标题占用的权重
    }

    public void setTitles(List<String> titles) {
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        // getTitleView appends, so without clearing, views for the old titles would stay ahead of
        // the new ones and shift every position.
        this.titleViews.clear();
        this.selectedIndex = 0;
        // Inherited notify call, which leads the navigator to request fresh views through
        // getTitleView.
        notifyDataSetChanged();
    }
}
