/*
 * ViewPager for nesting inside another scrolling parent. It keeps horizontal drags for itself
 * while it can still page, and hands them to the parent when the user drags past its first or last
 * page. It does this by toggling requestDisallowInterceptTouchEvent on the parent in
 * dispatchTouchEvent, then passing every event on to the normal ViewPager handling.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;


public class ChildViewPager extends ViewPager {
    public ChildViewPager(@NonNull Context context) {
        super(context);
    }

    public ChildViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    int startX;
    int startY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches before an adapter is set go straight to the default handling.
        PagerAdapter adapter = this.getAdapter();
        if (adapter == null) {
            return super.dispatchTouchEvent(ev);
        }
        int num = adapter.getCount();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen x, so the drag distance is not affected by the pager's own scrolling.
                startX = (int) ev.getRawX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getRawX();
                int dx = endX - startX;
                int d = getCurrentItem();
                // A negative dx means the finger moved left, toward the next page. For example,
                // with 3 pages on item 2 and dx of -30, there is no next page, so the parent may
                // intercept.
                if (d == num - 1 && dx < 0) {
                    //向左滑 最后一项时,
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (d == 0 && dx > 0) {
                    //向右滑 第一项时
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Any other drag keeps the parent from intercepting; only the x distance is
                    // checked, so vertical drags land here too.
                    getParent().requestDisallowInterceptTouchEvent(true);

                }
                break;
            case MotionEvent.ACTION_UP:
                // At the end of a gesture the parent may intercept again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
