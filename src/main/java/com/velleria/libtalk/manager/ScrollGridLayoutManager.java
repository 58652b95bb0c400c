/*
 * A GridLayoutManager that also declares SmoothScroller.ScrollVectorProvider. The interface's
 * computeScrollVectorForPosition is satisfied by the method GridLayoutManager inherits from
 * LinearLayoutManager. Each constructor only forwards its arguments to the matching superclass
 * constructor.
 */
package com.velleria.libtalk.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollGridLayoutManager extends GridLayoutManager
    implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public ScrollGridLayoutManager(Context context, AttributeSet attrs,
        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation,
        boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
