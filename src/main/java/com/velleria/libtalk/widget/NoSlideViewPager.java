/*
 * Both touch hooks return false while scanScroll is off, so the pager neither takes drags from its
 * pages nor handles them itself. setCurrentItem still changes pages.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 默认不能左右滑动翻页的 ViewPager，只能由代码切页；setScanScroll(true) 可恢复滑动。
 */
public class NoSlideViewPager extends ViewPager {
    private boolean scanScroll = false;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the ViewPager's drag handling never runs while scrolling is
        // off.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
