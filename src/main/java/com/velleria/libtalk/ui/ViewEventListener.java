package com.velleria.libtalk.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Instance form of KeyboardUtils, whose static methods take one of these as their first argument.
 */
public interface ViewEventListener {
    void setSoftInputAdjustPan(Activity activity);

    void showKeyboard(View view);
    void hideKeyboard(View view);
    void toggleKeyboard(View view);

    boolean isTouchOutsideView(View view, MotionEvent touchEvent);
}
