/*
 * Gives image buttons press feedback by tinting the image while the view is pressed.
 */
package com.mingyang.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with a pressed state: the image is dimmed while pressed.
 */
public class MultiImageView extends AppCompatImageView {

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Alpha 0x44 is 68 of 255, about 27% black; ImageView.setColorFilter(int) applies it
            // with SRC_ATOP, so only the image's opaque pixels darken.
            setColorFilter(Color.argb(0x44, 0, 0, 0));
        } else {
            // Clears every colour filter, including one set elsewhere, whenever the press ends.
            clearColorFilter();
        }
    }
}
