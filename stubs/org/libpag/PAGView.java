// Stand-in for libpag (org.libpag.PAGView): no native renderer here, so the view accepts its calls
// and draws a plain placeholder, a filled circle that is brighter while "playing".
package org.libpag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PAGFile composition;
    private int repeatCount = 1;
    private boolean playing;

    public PAGView(Context context) {
        this(context, null);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
        invalidate();
    }

    /** 0 repeats forever. */
    public void setRepeatCount(int repeatCount) {
        // Unused here: unlike libpag, play never ends after this many loops, so isPlaying stays
        // true until stop().
        this.repeatCount = repeatCount;
    }

    public void play() {
        playing = composition != null;
        invalidate();
    }

    public void stop() {
        playing = false;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Does nothing; libpag frees the view's cache here.
     */
    public void freeCache() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (composition == null) {
            return;
        }
        paint.setColor(playing ? Color.parseColor("#64B5F6") : Color.parseColor("#B0BEC5"));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
