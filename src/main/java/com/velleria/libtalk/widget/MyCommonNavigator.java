/*
 * Shows a row of page titles and an optional indicator for a pager. init throws away all child
 * views and rebuilds them from the adapter. It runs on attach, on adapter replacement after
 * attach, and whenever a data change is signalled. Page events then update the affected titles by
 * their position in the title container and pass on to the indicator. currentIndex survives
 * rebuilds, so the selected title is restored.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * MagicIndicator 导航器：一行标题，adjustMode 时等分宽度，否则可横向滚动。
 * 页面选中时通知新旧标题（onSelected/onDeselected），滚动时通知相邻标题（onLeave/onEnter）。
 */
public class MyCommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean skimOver;
    private int rightPadding;
    /**
     * Index of the selected title; kept across init and clamped there to the new count.
     */
    private int currentIndex;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;

    /**
     * Registered on the current adapter, so its data changes rebuild the titles.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public MyCommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // 已挂到 MagicIndicator 上才重建标题，否则等 onAttachToMagicIndicator
        if (titleContainer != null) {
            init();
        }
    }

    /**
     * adjustMode, skimOver and rightPadding are only read by init, so they take effect on the next
     * rebuild.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** 跳页时是否也通知途经的标题；本导航器只通知相邻标题，记录该设置即可。 */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    private void init() {
        // The indicator is removed too, so no old views stay behind after a rebuild.
        removeAllViews();
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setPadding(0, 0, rightPadding, 0);
        if (adjustMode) {
            scrollView = null;
            addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Keeps the index inside the new count: 5 with 3 titles becomes 2, and any value with 0
        // titles becomes 0, because min gives -1 first.
        currentIndex = Math.max(0, Math.min(currentIndex, count - 1));
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                // In adjust mode, width 0 with the adapter's weight shares the row by weight;
                // otherwise each title keeps its own width inside the scroll view.
                LinearLayout.LayoutParams params = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, adapter.getTitleWeight(getContext(), i))
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, params);
                // Each title gets one initial call, selected or deselected, so its look matches
                // currentIndex after a rebuild.
                if (i == currentIndex) {
                    title.onSelected(i, count);
                } else {
                    title.onDeselected(i, count);
                }
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            // Added after the title container, so it is drawn over the titles.
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private IPagerTitleView titleAt(int index) {
        // Returns null for an index outside the container, so callers can pass position + 1 on the
        // last page.
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        View child = titleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer != null) {
            int count = titleContainer.getChildCount();
            IPagerTitleView leaving = titleAt(position);
            // The title at position gets onLeave and the next one gets onEnter, both with the same
            // offset.
            IPagerTitleView entering = titleAt(position + 1);
            if (leaving != null) {
                leaving.onLeave(position, count, positionOffset, true);
            }
            if (entering != null) {
                entering.onEnter(position + 1, count, positionOffset, true);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (titleContainer != null) {
            int count = titleContainer.getChildCount();
            // Selecting the same page again skips the deselect; that title only gets onSelected.
            IPagerTitleView old = position != currentIndex ? titleAt(currentIndex) : null;
            if (old != null) {
                old.onDeselected(currentIndex, count);
            }
            IPagerTitleView selected = titleAt(position);
            if (selected != null) {
                selected.onSelected(position, count);
                if (scrollView != null) {
                    View view = (View) selected;
                    // Centers the selected title: left 300 and width 200 in a 720-wide scroll view
                    // scrolls to 400 - 360 = 40.
                    scrollView.smoothScrollTo(view.getLeft() + view.getWidth() / 2 - scrollView.getWidth() / 2, 0);
                }
            }
        }
        // Stored even when there are no titles yet, so the first init selects this page.
        currentIndex = position;
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        init();
    }
}
