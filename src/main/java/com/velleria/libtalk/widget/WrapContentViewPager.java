/*
 * Makes a ViewPager take its height from a single child instead of from the parent's height spec.
 * onMeasure measures the child whose index is currentPosition, or else the first child that is not
 * GONE, with an unbounded height. It then passes that height to ViewPager as an exact size.
 * Callers choose which child sets the height through setCurrentPosition, which triggers a new
 * layout pass.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {
    /**
     * An index into the current child views; it is not checked against the adapter.
     */
    private int currentPosition = 0;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //重写onMeasure方法，测量当前位置（或第一个可见）子view的高度，然后设置为ViewPager的高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();

        // 如果没有子view，直接使用默认的测量方式
        if (childCount <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        View currentChild = null;
        // 优先获取当前位置的子view
        if (currentPosition >= 0 && currentPosition < getChildCount()) {
            View potentialChild = getChildAt(currentPosition);
            if (potentialChild != null && potentialChild.getVisibility() != GONE) {
                currentChild = potentialChild;
            }
        }

        // 如果没有当前位置有效的子view，则遍历寻找第一个可见的子view
        if (currentChild == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View potentialChild = getChildAt(i);
                if (potentialChild != null && potentialChild.getVisibility() != GONE) {
                    currentChild = potentialChild;
                    break;
                }
            }
        }

        int height = 0;
        // 如果找到了子view，测量其高度
        if (currentChild != null) {
            // With an unbounded height the child reports its natural height, while the width spec
            // is passed on unchanged.
            int hPS = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            currentChild.measure(widthMeasureSpec, hPS);
            height = currentChild.getMeasuredHeight();
        }

        // 如果没有找到子view或子view高度为0，使用默认测量方式
        if (height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // An EXACTLY spec fixes the pager to the child's height, whatever height spec the
            // parent gave.
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        }
    }

    public void setCurrentPosition(int position) {
        // Out-of-range values are accepted here; onMeasure then falls back to the first child that
        // is not GONE.
        this.currentPosition = position;
        // 重新测量和布局
        requestLayout();
    }
}
