/*
 * Static soft-keyboard helpers that fetch InputMethodManager from the view's context and return
 * early when the view, activity or manager is null.
 */
package com.velleria.libtalk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {
    public static void hideKeyboard(ViewEventListener listener, View view) {
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        // A detached view has a null window token, so the view must be attached for hiding to take
        // effect.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(ViewEventListener listener, View view) {
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void setSoftInputAdjustPan(ViewEventListener listener, Activity activity) {
        if (activity == null) return;
        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Only an EditText can count as touched outside; other views or null give false. Event x and y
     * are compared with window coordinates. Example: a field at (100,200) sized 300 by 50 spans x
     * 100 to 400 and y 200 to 250; a touch at (50,220) is outside, and one at exactly x 100 counts
     * as outside too because the checks are strict.
     */
    public static boolean isTouchOutsideView(ViewEventListener listener, View view, MotionEvent motionEvent) {
        if (view == null || !(view instanceof EditText)) return false;
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = view.getHeight() + top;
        int right = view.getWidth() + left;
        return !(motionEvent.getX() > left && motionEvent.getX() < right && motionEvent.getY() > top && motionEvent.getY() < bottom);
    }

    public static void toggleKeyboard(ViewEventListener listener, View view) {
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        // Flips the keyboard between shown and hidden; the view only supplies the context.
        inputMethodManager.toggleSoftInput(0, 0);
    }
}
