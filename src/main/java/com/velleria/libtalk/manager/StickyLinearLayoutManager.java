/*
 * A LinearLayoutManager whose smoothScrollToPosition drives a TopSnapSmoothScroller instead of the
 * default scroller. Other layout behaviour is inherited unchanged.
 */
package com.velleria.libtalk.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Set only by the one-argument constructor. The other constructors leave it null, and
     * smoothScrollToPosition then falls back to the RecyclerView's context.
     */
    private Context context;

    public StickyLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public StickyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public StickyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        RecyclerView.SmoothScroller linearSmoothScroller =
                new TopSnapSmoothScroller(context != null ? context : recyclerView.getContext());
        // The target must be set before startSmoothScroll, which uses it to know where to stop.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
