// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout.SwipeRevealLayout): the first child
// is the menu behind, the second the main view; dragging the main view sideways reveals the menu
// at the drag edge, and the listener hears the slide, open and close.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    public static final int DRAG_EDGE_LEFT = 1;
    public static final int DRAG_EDGE_RIGHT = 1 << 1;

    private int dragEdge = DRAG_EDGE_LEFT;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startOffset;
    private final int touchSlop;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(int dragEdge) {
        this.dragEdge = dragEdge;
        requestLayout();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * The animation argument is ignored, and the main view jumps straight to the open position;
     * the library slides it there when animation is true.
     */
    public void open(boolean animation) {
        moveTo(-direction() * menuWidth());
        setOpened(true);
    }

    public void close(boolean animation) {
        moveTo(0);
        setOpened(false);
    }

    private View menuView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View mainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** +1 when the menu sits at the right edge (main view moves left), -1 at the left edge. */
    private int direction() {
        // Any edge other than right is treated as left here, including the library's top and
        // bottom edges.
        return dragEdge == DRAG_EDGE_RIGHT ? 1 : -1;
    }

    private int menuWidth() {
        View menu = menuView();
        return menu == null ? 0 : menu.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = menuView();
        if (menu != null) {
            int width = menu.getMeasuredWidth();
            int menuLeft = dragEdge == DRAG_EDGE_RIGHT ? getWidth() - getPaddingRight() - width : getPaddingLeft();
            menu.layout(menuLeft, menu.getTop(), menuLeft + width, menu.getBottom());
        }
        moveTo(opened ? -direction() * menuWidth() : 0);
    }

    private void moveTo(float translation) {
        View main = mainView();
        if (main == null) {
            return;
        }
        main.setTranslationX(translation);
        if (swipeListener != null && menuWidth() > 0) {
            swipeListener.onSlide(this, Math.abs(translation) / menuWidth());
        }
    }

    private void setOpened(boolean open) {
        boolean changed = opened != open;
        opened = open;
        if (changed && swipeListener != null) {
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                startOffset = mainView() == null ? 0 : mainView().getTranslationX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || onInterceptTouchEvent(ev)) {
                    float range = menuWidth();
                    float x = startOffset + ev.getX() - downX;
                    // The main view moves only toward the drag edge's opposite side, at most the menu width.
                    moveTo(direction() > 0 ? Math.max(-range, Math.min(0, x)) : Math.min(range, Math.max(0, x)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    View main = mainView();
                    // On release, only whether the drag passed half the menu width decides open or
                    // closed; the library also opens or closes on a fast enough fling.
                    if (main != null && Math.abs(main.getTranslationX()) > menuWidth() / 2f) {
                        open(true);
                    } else {
                        close(true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }
}
