/*
 * Lays out visibleItems rows as equal-weight children, which invalidateWheel rebuilds from the
 * adapter around currentItem. A drag is tracked in offset, which shifts every row and moves
 * currentItem one step per half row crossed. Release clears offset and rebuilds the rows at rest,
 * and a tap selects the tapped row. Adapter changes rebuild the rows through dataObserver, and
 * dispatchDraw paints the shadows over the rows.
 */
package com.velleria.libtalk.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.velleria.libtalk.widget.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示以当前项为中心的 visibleItems 行。上下拖动逐项切换当前项（每次切换回调
 * WheelChangedListener），松手回调 WheelScrollListener.onScrollingFinished；点击某行滚到该行。
 * 上下两端按 setShadowColor 的颜色画渐变阴影。
 */
public class WheelView extends LinearLayout {
    private AbstractWheelAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * Per-slot views handed back to the adapter for reuse; blankCache holds empty views for slots
     * where the adapter returns null.
     */
    private View[] itemCache = new View[visibleItems];
    private View[] blankCache = new View[visibleItems];
    private final List<WheelChangedListener> changingListeners = new ArrayList<>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private final int touchSlop;
    private float downY;
    private float lastY;
    /**
     * Current drag shift in pixels, kept within half a row by scrollBy and reset to zero on
     * release.
     */
    private float offset;
    private boolean scrolling;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Keeps currentItem valid for the new adapter; with no adapter or no items it becomes 0.
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        invalidateWheel(true);
    }

    public void setVisibleItems(int count) {
        // At least one row, so itemHeight never divides by zero.
        visibleItems = Math.max(1, count);
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 越界或与当前项相同时不做任何事；animated 时按一次滚动通知开始与结束。 */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        if (animated) {
            notifyScrollingStarted();
            changeItem(index);
            notifyScrollingFinished();
        } else {
            changeItem(index);
        }
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setShadowColor(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // Both shadows use the same colour order in opposite directions, so start sits at both
        // outer edges.
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    /** 重新从适配器取各行；clearCaches 时丢弃复用的行视图。 */
    public void invalidateWheel(boolean clearCaches) {
        // The caches are also rebuilt when visibleItems changed, because they are indexed by slot.
        if (clearCaches || itemCache.length != visibleItems) {
            itemCache = new View[visibleItems];
            blankCache = new View[visibleItems];
        }
        removeAllViews();
        // With 5 rows and currentItem 0 the slots ask for positions -2 to 2; a slot whose view
        // comes back null gets a blank view.
        int first = currentItem - visibleItems / 2;
        for (int slot = 0; slot < visibleItems; slot++) {
            View view = adapter == null ? null : adapter.getItem(first + slot, itemCache[slot], this);
            if (view != null) {
                itemCache[slot] = view;
            } else {
                if (blankCache[slot] == null) {
                    blankCache[slot] = new View(getContext());
                }
                view = blankCache[slot];
            }
            // The current offset is reapplied, so rows rebuilt during a drag stay under the
            // finger.
            view.setTranslationY(offset);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    private void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        invalidateWheel(false);
        // Listeners are called on a copy, so a listener may add or remove listeners during the
        // callback.
        for (WheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void notifyScrollingStarted() {
        for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    private int itemHeight() {
        // Example: a wheel 250 px high with 5 rows gives rows of 50 px; the floor of 1 holds
        // before layout.
        return Math.max(1, getHeight() / visibleItems);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Keeps parents from taking the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scrolling starts only past the slop, so small jitter during a tap does not count
                // as a drag.
                if (!scrolling && Math.abs(ev.getY() - downY) > touchSlop) {
                    scrolling = true;
                    notifyScrollingStarted();
                }
                if (scrolling) {
                    scrollBy(ev.getY() - lastY);
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a drag the rows are rebuilt at rest before the finished callback.
                offset = 0;
                if (scrolling) {
                    scrolling = false;
                    invalidateWheel(false);
                    notifyScrollingFinished();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // With 50 px rows, y = 180 gives slot 3; with currentItem 10 and 5 rows the
                    // target is 10 - 2 + 3 = 11, and setCurrentItem ignores targets out of range.
                    int slot = (int) (ev.getY() / itemHeight());
                    setCurrentItem(currentItem - visibleItems / 2 + slot, true);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** 下拖 (dy>0) 露出前面的项，每越过半行切换一次当前项。 */
    private void scrollBy(float dy) {
        int h = itemHeight();
        offset += dy;
        // With h = 50, a 30 px drag from offset 0 passes 25, so offset becomes -20 and the
        // previous item becomes current; the loop repeats for fast drags that cross several rows.
        while (offset > h / 2f && currentItem > 0) {
            offset -= h;
            changeItem(currentItem - 1);
        }
        while (offset < -h / 2f && currentItem < adapter.getItemsCount() - 1) {
            offset += h;
            changeItem(currentItem + 1);
        }
        // At either end the loops stop and the shift is capped at half a row, 25 px in that
        // example.
        offset = Math.max(-h / 2f, Math.min(h / 2f, offset));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (topShadow != null) {
            // Each shadow covers the rows outside the middle one: 2 rows at each end with 5 rows.
            // setShadowColor always sets both shadows, so checking topShadow is enough.
            int h = itemHeight() * (visibleItems / 2);
            topShadow.setBounds(0, 0, getWidth(), h);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - h, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
