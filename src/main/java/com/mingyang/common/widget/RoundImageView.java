/*
 * Clips an ImageView to a rounded rectangle covering the whole view; the radius is read once from
 * attributes and the path is rebuilt on each draw.
 */
package com.mingyang.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velleria.libtalk.R;

/**
 * An ImageView clipped to a rounded rectangle; the corner radius is riv_radius (8dp by default).
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    /**
     * In pixels and fixed at construction; nothing changes it afterwards.
     */
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getDimension returns pixels, so the 8dp default is scaled by density by hand: at density
        // 2.0 it is 16px.
        radius = ta.getDimension(R.styleable.RoundImageView_riv_radius, 8 * getResources().getDisplayMetrics().density);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are the full view size with padding included, so on a padded view the rounded
        // corners fall at the view's edges, not at the image's.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
