/*
 * Nested scroll view whose claim on drag gestures can be switched from outside through
 * setNeedScroll.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {

    private boolean needScroll = true;

    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Each move event is decided by the flag alone: true takes the gesture away from
                // child views, and false leaves it with them. The parent's own drag detection is
                // skipped for moves.
                return needScroll;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Takes effect on the next move event.
     */
    public void setNeedScroll(boolean scroll) {
        needScroll = scroll;
    }

}
