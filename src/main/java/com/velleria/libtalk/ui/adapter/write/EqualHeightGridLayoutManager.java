/*
 * Grid layout manager that stretches each child to the tallest measured height in its row. During
 * measurement each child's height is recorded under its row index, keeping the maximum. During
 * layout any child shorter than its row's recorded height has its bottom extended to match. The
 * cache is cleared at the start of every onMeasure pass.
 */
package com.velleria.libtalk.ui.adapter.write;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class EqualHeightGridLayoutManager extends GridLayoutManager {

    /**
     * Maps a row index to the largest measured height in that row. The row index is the adapter
     * position divided by the span count, e.g. with 3 spans position 7 falls in row 2.
     */
    private Map<Integer, Integer> rowHeights = new HashMap<>();

    public EqualHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public EqualHeightGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public EqualHeightGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
        int position = getPosition(child);
        int rowIndex = position / getSpanCount(); // 根据位置计算所在行
        Integer rowHeight = rowHeights.get(rowIndex);

        // Children are only ever grown, never shrunk, and rows with no recorded height are laid
        // out unchanged.
        if (rowHeight != null && bottom - top < rowHeight) {
            bottom = top + rowHeight;
        }

        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        // The superclass measures first so that getMeasuredHeight is current.
        super.measureChildWithMargins(child, widthUsed, heightUsed);

        int position = getPosition(child);
        int rowIndex = position / getSpanCount();
        int height = child.getMeasuredHeight();

        Integer cachedHeight = rowHeights.get(rowIndex);
        // Keeps the maximum, e.g. heights of 120, 180 and 150 in one row leave 180 cached.
        if (cachedHeight == null || height > cachedHeight) {
            rowHeights.put(rowIndex, height);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        rowHeights.clear(); // 每次测量清空缓存
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
