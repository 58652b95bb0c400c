/*
 * Draws a spinning 270-degree arc and keeps it moving by asking for a new frame from each onDraw
 * while the view is shown.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velleria.libtalk.R;

/**
 * 加载中转圈：主题色圆弧，每秒转一圈，线宽由 setBarWidth 设置（像素）。
 */
public class ProgressWheel extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
        // The default stroke is 4 dp; setBarWidth later replaces it with a raw pixel value.
        barPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setBarWidth(int barWidth) {
        barPaint.setStrokeWidth(barWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is inset by half the stroke so the line stays inside a square, anchored at the
        // top-left padding, whose side is the smaller padded dimension.
        float half = barPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        arc.set(getPaddingLeft() + half, getPaddingTop() + half, getPaddingLeft() + size - half, getPaddingTop() + size - half);
        // The angle comes from the clock, so the speed stays at one turn per second at any frame
        // rate: 250 ms into a second gives 90 degrees.
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000;
        canvas.drawArc(arc, start, 270, false, barPaint);
        // Redraws stop once the view is hidden and resume with the next draw.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
