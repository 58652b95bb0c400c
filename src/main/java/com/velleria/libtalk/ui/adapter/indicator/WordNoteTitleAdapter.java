/*
 * Builds underlined text tabs for a CommonNavigator. The selected tab shows an underline view and
 * bold theme_color text, while other tabs hide the underline and use normal title_color text, all
 * at 18 sp. Besides the navigator's callbacks, the adapter keeps its own selected position and a
 * position-indexed list of created views, so a tap or an outside selectItem call restyles the old
 * and new tabs directly. A tap moves this class's own ViewPager if set, then calls selectItem,
 * then the optional listener, then the tracking helper, in that order.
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

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 功能: 笔记Tab，支持手动切换选中项
 */
public class WordNoteTitleAdapter extends BaseIndicatorAdapter {

    /**
     * Updated only by selectItem. Swipes that fire the navigator's callbacks restyle views without
     * changing it.
     */
    private int selectedIndex = 0; // 默认选中第一项
    /**
     * Indexed by position, with null in slots whose view has not been created. A repeat
     * getTitleView call for a position overwrites its slot.
     */
    private List<CommonPagerTitleView> titleViews = new ArrayList<>(); // 存储所有标题视图的引用
    private OnTabSelectedListener tabListener; // 标签点击回调，通知外部

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.layout_word_note);
        final TextView titleText = (TextView) titleView.findViewById(R.id.m_indicator_tv);
        final View selectView = (View) titleView.findViewById(R.id.m_indicator_view);
        // 按位置记录标题视图
        while (titleViews.size() <= index) {
            // Pads the list up to index so the set below cannot go out of bounds. Example: size 1
            // and index 3 adds three nulls, giving size 4 before slot 3 is set.
            titleViews.add(null);
        }
        titleViews.set(index, titleView);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener()
        {
            @Override
            public void onLeave(int i, int i2, float v, boolean b) { }

            @Override
            public void onDeselected(int i, int i2) {
                // 未选中
                selectView.setVisibility(View.INVISIBLE);
                titleText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                titleText.setTextSize(18);
                SpannableString spannableString=new SpannableString(titleText.getText().toString());
                StyleSpan styleSpan=new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(styleSpan,0,spannableString.length(), 0);
                titleText.setText(spannableString);
            }

            @Override
            public void onSelected(int i, int i2) {
                // 选中
                selectView.setVisibility(View.VISIBLE);
                // Selected text switches to theme_color and bold; size stays 18 as in
                // onDeselected.
                titleText.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                titleText.setTextSize(18);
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
                // 第一步：同步 ViewPager 页面
                if (pager != null) {
                    // When no pager is attached the tap still restyles and notifies; only the page
                    // change is skipped.
                    pager.setCurrentItem(index);
                }
                
                // 第二步：更新 Indicator 样式
                selectItem(index);
                
                // 触发回调通知外部（可选）
                if (tabListener != null) {
                    // Runs after selectItem, so getSelectedIndex already returns this position
                    // inside the callback.
                    tabListener.onTabSelected(index);
                }
                
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        // Must come before the initial styling, which wraps the view's existing text in a new
        // span.
        titleText.setText(titles.get(index));
        // 根据当前选中状态设置初始样式
        if (index == selectedIndex) {
            // Views built after selectItem has run are styled to match selectedIndex rather than
            // the layout default.
            updateTitleStyle(titleView, true);
        } else {
            updateTitleStyle(titleView, false);
        }
        return titleView;
    }

    public void setTabListener(OnTabSelectedListener listener) {
        // May be left unset; a null listener only skips the tap callback.
        this.tabListener = listener;
    }

    public int getSelectedIndex() {
        // Returns the last position given to selectItem, or 0 before any selection.
        return selectedIndex;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    /**
     * Holds the ViewPager given to setViewPager; the base class's viewPager is never assigned in
     * this adapter.
     */
    private ViewPager pager;
    
    @Override
    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
    }

    /**
     * Clears the style on the previously stored view, records the new index, then applies the
     * selected style. Positions outside the list or with a null slot are only recorded. Example:
     * selectedIndex 1 and selectItem(0) hides view 1's underline and shows view 0's; selecting the
     * current index restyles the same view off and then on.
     */
    public void selectItem(int index) {
        // 取消之前选中项的样式
        if (selectedIndex >= 0 && selectedIndex < titleViews.size()) {
            CommonPagerTitleView prevView = titleViews.get(selectedIndex);
            if (prevView != null) {
                updateTitleStyle(prevView, false);
            }
        }

        // 更新选中索引
        selectedIndex = index;

        // 应用新选中项的样式
        if (index >= 0 && index < titleViews.size()) {
            CommonPagerTitleView newView = titleViews.get(index);
            if (newView != null) {
                updateTitleStyle(newView, true);
            }
        }
    }

    /**
     * Mirrors the listener's two branches, re-finding both children by id and using the view's own
     * context. selectItem can restyle any stored view through it.
     */
    private void updateTitleStyle(CommonPagerTitleView titleView, boolean isSelected) {
        final TextView titleText = (TextView) titleView.findViewById(R.id.m_indicator_tv);
        final View selectView = (View) titleView.findViewById(R.id.m_indicator_view);
        
        if (isSelected) {
            selectView.setVisibility(View.VISIBLE);
            titleText.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.theme_color));
            titleText.setTextSize(18);
            SpannableString spannableString = new SpannableString(titleText.getText().toString());
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
            titleText.setText(spannableString);
        } else {
            selectView.setVisibility(View.INVISIBLE);
            titleText.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.title_color));
            titleText.setTextSize(18);
            SpannableString spannableString = new SpannableString(titleText.getText().toString());
            StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
            titleText.setText(spannableString);
        }
    }

    /**
    * 标签选中回调接口
    */
    public interface OnTabSelectedListener {
        /**
         * Called with the tapped position, which selectItem has already made current.
         */
        void onTabSelected(int position);
    }
}
