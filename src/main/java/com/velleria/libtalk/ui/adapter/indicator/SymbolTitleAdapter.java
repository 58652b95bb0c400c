/*
 * Supplies symbol tab titles for a pager indicator from a layout with a text view and an indicator
 * view. The selected tab is white, bold, 20sp with its indicator view shown; others use the
 * c_ccdcff colour, normal weight and 18sp with the indicator hidden. Views are cached by position
 * so selectTab can flip the previous and new tab at once, and a click moves the pager, calls
 * selectTab, then the optional listener. Pager select and deselect callbacks reapply the same two
 * looks, so swipes and clicks agree.
 */
package com.velleria.libtalk.ui.adapter.indicator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class SymbolTitleAdapter extends BaseIndicatorAdapter {
    private ViewPager pager;
    private OnItemClickListener itemClickListener;
    /**
     * Index drawn as selected when a view is built; starts at 0 and is only rewritten by
     * selectTab, not by swipes.
     */
    private int selectedIndex = 0;
    /**
     * Position-indexed cache; holes left by out-of-order builds stay null and are skipped by
     * selectTab.
     */
    private List<CommonPagerTitleView> titleViews = new ArrayList<>(); // 保存标题视图引用

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

        commonPagerTitleView.setContentView(R.layout.layout_navigator_symbol);

        TextView title = commonPagerTitleView.findViewById(R.id.m_indicator_tv);
        View indicatorView = commonPagerTitleView.findViewById(R.id.m_indicator_view);

        // 保存标题视图引用，用于后续更新样式
        while (titleViews.size() <= index) {
            titleViews.add(null);
        }
        // Grows the list with nulls until the index fits, then fills that slot: building index 2
        // into an empty list adds three nulls and sets slot 2; a rebuild of a position overwrites
        // its slot.
        titleViews.set(index, commonPagerTitleView);

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                indicatorView.setVisibility(View.INVISIBLE);

                title.setTextColor(ContextCompat.getColor(context, R.color.c_ccdcff));
                title.setTextSize(18f);
                SpannableString spannableString = new SpannableString(title.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
                title.setText(spannableString);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                // The text grows from 18sp to 20sp when selected, so the title's width changes on
                // each switch.
                indicatorView.setVisibility(View.VISIBLE);

                title.setTextColor(ContextCompat.getColor(context, R.color.white));
                title.setTextSize(20f);
                // Converting to a plain String first drops any earlier StyleSpan, leaving only
                // this full-length bold span.
                SpannableString spannableString = new SpannableString(title.getText().toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
                title.setText(spannableString);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }
        });

        // 添加点击事件
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击时直接切换ViewPager页面
                if (pager != null) {
                    // Only when a pager is attached; either way the tab is restyled and the
                    // listener called.
                    pager.setCurrentItem(index);
                }

                // 立即更新指示器样式（实现同步）
                selectTab(index);

                // 如果有点击监听器，也要调用
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }

                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        // 设置初始文本
        title.setText(titles.get(index));

        // 设置初始样式 - 只有选中索引的标签才是选中状态
        if (index == selectedIndex) {
            // Depends on the text being set just before, since updateTitleStyle copies the current
            // text into the span.
            updateTitleStyle(commonPagerTitleView, true);
        } else {
            updateTitleStyle(commonPagerTitleView, false);
        }

        return commonPagerTitleView;
    }

    /**
     * Finds both child views inside the given title, so it can restyle any cached view, not only
     * the one being built.
     */
    private void updateTitleStyle(CommonPagerTitleView titleView, boolean isSelected) {
        TextView title = titleView.findViewById(R.id.m_indicator_tv);
        View indicatorView = titleView.findViewById(R.id.m_indicator_view);

        if (isSelected) {
            // 选中状态
            indicatorView.setVisibility(View.VISIBLE);
            title.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.white));
            title.setTextSize(20f);
            SpannableString spannableString = new SpannableString(title.getText().toString());
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
            title.setText(spannableString);
        } else {
            // 未选中状态
            indicatorView.setVisibility(View.INVISIBLE);
            title.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.c_ccdcff));
            title.setTextSize(18f);
            SpannableString spannableString = new SpannableString(title.getText().toString());
            StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
            title.setText(spannableString);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public int getSelectedIndex() {
        // Reports the last index given to selectTab or clicked; swipes do not move it.
        return selectedIndex;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        // Null means no extra indicator drawn by the navigator; each title's own indicator view
        // marks selection.
        return null;
    }

    /**
     * Unselects the old tab if cached, stores the index, then selects the new tab if cached. An
     * index with no view yet is kept, so getTitleView draws that tab selected when it is built; a
     * negative index restyles nothing new.
     */
    public void selectTab(int index) {
        // 更新之前选中的标签为未选中状态
        if (selectedIndex >= 0 && selectedIndex < titleViews.size()) {
            CommonPagerTitleView prevTitleView = titleViews.get(selectedIndex);
            if (prevTitleView != null) {
                updateTitleStyle(prevTitleView, false);
            }
        }

        // 更新当前选中索引
        selectedIndex = index;

        // 更新新选中的标签为选中状态
        if (index >= 0 && index < titleViews.size()) {
            CommonPagerTitleView currentTitleView = titleViews.get(index);
            if (currentTitleView != null) {
                updateTitleStyle(currentTitleView, true);
            }
        }
    }
}
