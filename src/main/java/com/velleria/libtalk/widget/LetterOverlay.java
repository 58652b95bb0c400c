/*
 * Shows one letter in a small popup centered on the activity window. showLetter updates the text
 * on every call but opens the popup only when it is closed, so repeated calls during a drag just
 * change the letter; hide closes it. The popup needs a running activity whose window is attached,
 * which findActivity and the token check provide.
 */
package com.velleria.libtalk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * DLSideBar 触摸时在屏幕中央显示当前字母的浮层；hide() 收起。
 */
public class LetterOverlay {
    private final Context context;
    private final PopupWindow popup;
    private final TextView letterView;

    public LetterOverlay(Context context, int width, int height, int textColor, float textSize, Drawable background) {
        this.context = context;
        letterView = new TextView(context);
        letterView.setGravity(Gravity.CENTER);
        letterView.setTextColor(textColor);
        letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        letterView.setBackground(background);
        // Not focusable and not touchable, so touches keep reaching the views underneath.
        popup = new PopupWindow(letterView, width, height, false);
        popup.setTouchable(false);
    }

    public void showLetter(String letter) {
        letterView.setText(letter);
        if (popup.isShowing()) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity != null && !activity.isFinishing()) {
            View decor = activity.getWindow().getDecorView();
            // showAtLocation needs an attached window; before attachment the call is skipped, and
            // the next showLetter tries again.
            if (decor.getWindowToken() != null) {
                popup.showAtLocation(decor, Gravity.CENTER, 0, 0);
            }
        }
    }

    public void hide() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down through wrapper contexts until it reaches an Activity; returns null for a
        // context with no activity behind it.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
