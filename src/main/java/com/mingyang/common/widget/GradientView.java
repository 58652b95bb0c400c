/*
 * Builds one GradientDrawable from the gv_ attributes in the constructor and installs it as the
 * background; setBgColor later recolours that same drawable and keeps its corner radius.
 */
package com.mingyang.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velleria.libtalk.R;

/**
 * A TextView on a rounded background filled left to right from gv_startColor to gv_endColor.
 * setBgColor fills the background with one colour and setContentColor sets the text colour.
 */
public class GradientView extends AppCompatTextView {
    /**
     * Shared by the constructor and setBgColor, so gv_radius still applies after a colour change.
     */
    private final GradientDrawable background = new GradientDrawable();

    public GradientView(Context context) {
        // With null attrs every gv_ value takes its default, so a view made in code gets a
        // transparent, square-cornered background.
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientView);
        // Only an explicitly set colour counts; the defaults read below never make hasGradient
        // true.
        boolean hasGradient = ta.hasValue(R.styleable.GradientView_gv_startColor) || ta.hasValue(R.styleable.GradientView_gv_endColor);
        int startColor = ta.getColor(R.styleable.GradientView_gv_startColor, Color.TRANSPARENT);
        // With only gv_startColor set, the end colour copies it and the fill is solid; with
        // neither set, both stops are transparent.
        int endColor = ta.getColor(R.styleable.GradientView_gv_endColor, startColor);
        // No gv_radius gives 0, which means square corners.
        float radius = ta.getDimension(R.styleable.GradientView_gv_radius, 0);
        ta.recycle();
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setColors(new int[]{startColor, endColor});
        background.setCornerRadius(radius);
        // A background given in the layout stays unless gradient colours are given too.
        if (hasGradient || getBackground() == null) {
            setBackground(background);
        }
    }

    public void setContentColor(int color) {
        setTextColor(color);
    }

    public void setBgColor(int color) {
        // Both stops get the same colour, giving a solid fill, and the drawable is installed even
        // where the layout's own background had been kept.
        background.setColors(new int[]{color, color});
        setBackground(background);
    }
}
