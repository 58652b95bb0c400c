/*
 * Builds a WheelView that shows five rows over ten items ("1天" to "10天"), lays it out at 200 by
 * 500 pixels, and logs every change and scroll callback into one list. Each test then compares
 * that log, order included, with the expected string after a setCurrentItem sequence or a dragged
 * touch.
 */
package com.velleria.libtalk.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.velleria.libtalk.widget.wheelview.WheelScrollListener;
import com.velleria.libtalk.widget.wheelview.WheelView;
import com.velleria.libtalk.widget.wheelview.adapter.AbstractWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Written by both listeners; JUnit makes a new test instance per method, so each test starts
     * with an empty log.
     */
    private final List<String> events = new ArrayList<>();

    /** Overrides the count under the other name the app uses (getItemCount). */
    private class DayAdapter extends AbstractWheelAdapter {
        DayAdapter() {
            super(context, android.R.layout.simple_list_item_1, 0, 0, 18, 13);
            setItemTextViewId(android.R.id.text1);
        }

        @Override
        public int getItemCount() {
            // Ten items, so valid indexes run from 0 to 9, and index 10 below is out of range.
            return 10;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The shown number is one above the index: index 0 shows "1天".
            return (index + 1) + "天";
        }
    }

    private WheelView newWheel() {
        WheelView wheel = new WheelView(context);
        // Adding the wheel to a parent gives it default layout params before it is measured.
        new FrameLayout(context).addView(wheel);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new DayAdapter());
        wheel.addChangingListener((w, oldValue, newValue) -> events.add(oldValue + "->" + newValue));
        wheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("start");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finish@" + w.getCurrentItem());
            }
        });
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 200, 500);
        return wheel;
    }

    private static String centreText(WheelView wheel) {
        // With five visible rows, child 2 is the middle row, which holds the current item when the
        // wheel is at rest.
        return ((TextView) wheel.getChildAt(2)).getText().toString();
    }

    @Test
    public void setCurrentItemShowsTheItemAndReportsTheChange() {
        WheelView wheel = newWheel();
        assertEquals("1天", centreText(wheel));

        // Setting 3 without animation logs 0->3; setting 3 again and the out-of-range 10 add
        // nothing to the log.
        wheel.setCurrentItem(3, false);
        wheel.setCurrentItem(3, true);
        wheel.setCurrentItem(10, true);
        assertEquals(3, wheel.getCurrentItem());
        assertEquals("4天", centreText(wheel));

        // Animated to 5, the log gains a scroll start, then 3->5, then the finish at 5.
        wheel.setCurrentItem(5, true);
        assertEquals("[0->3, start, 3->5, finish@5]", events.toString());
    }

    @Test
    public void draggingUpOneRowSelectsTheNextItem() {
        WheelView wheel = newWheel();
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 250 up to 100, 150 pixels in all, and the log must show one
        // scroll with a single change 0->1.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 230, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));

        assertEquals(1, wheel.getCurrentItem());
        assertEquals("2天", centreText(wheel));
        assertEquals("[start, 0->1, finish@1]", events.toString());
    }
}
