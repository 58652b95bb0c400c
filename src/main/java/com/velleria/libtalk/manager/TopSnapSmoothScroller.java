/*
 * Smooth scroller that brings the target item's start to the container's start.
 */
package com.velleria.libtalk.manager;

import android.content.Context;
import android.util.DisplayMetrics;

public class TopSnapSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
    public TopSnapSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics);
    }

    /**
     * Ignores snapPreference: viewStart 300 with boxStart 0 gives -300, moving the item up to the
     * top.
     */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,int snapPreference) {
        return (boxStart - viewStart);
    }
}
