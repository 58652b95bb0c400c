/*
 * Callbacks for setting up soft input on an activity and for a view being released, focused,
 * pressed or touched.
 */
package com.velleria.libtalk.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public interface ViewEventListener {
    void setupSoftInput(Activity activity);

    void onViewReleased(View view);
    void onViewFocused(View view);
    void onViewPressed(View view);

    boolean onViewTouch(View view, MotionEvent touchEvent);
}
