/*
 * Each onDraw clips to the rounded rectangle and asks captureBehind to redraw the parent into a
 * bitmap one eighth of the view's size. It then draws that bitmap scaled back up with bitmap
 * filtering and covers it with the white overlay. The capturing flag makes the nested parent.draw
 * skip this view, so the blur never contains itself.
 */
package com.velleria.libtalk.widget.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 毛玻璃遮罩：把父布局在本视图下方的内容缩小 8 倍再放大画出（模糊），上面再盖一层半透明白色，
 * 四角圆角 8dp。用来遮住其下方的文字。
 */
public class ShapeBlurView extends View {
    /**
     * Shrink factor: a 400 x 160 view is captured into a 50 x 20 bitmap.
     */
    private static final int SCALE = 8;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float cornerRadius;
    private Bitmap blurBitmap;
    private boolean capturing;

    public ShapeBlurView(Context context) {
        this(context, null);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
        cornerRadius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returns early during the parent's capture pass, leaving this view out of the picture.
        if (capturing || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        if (getParent() instanceof View && captureBehind((View) getParent())) {
            canvas.save();
            // Scaling the canvas up by the same factor makes the small bitmap cover the whole
            // view; the filtering paint smooths the enlarged pixels.
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(blurBitmap, 0, 0, bitmapPaint);
            canvas.restore();
        }
        canvas.drawRect(bounds, overlayPaint);
        canvas.restore();
    }

    /** 把父布局在本视图区域内的内容（不含本视图）画进缩小的位图。 */
    private boolean captureBehind(View parent) {
        int w = Math.max(1, getWidth() / SCALE);
        int h = Math.max(1, getHeight() / SCALE);
        // Reused while the size holds and recreated after a resize; it is cleared each time so no
        // earlier frame shows through.
        if (blurBitmap == null || blurBitmap.getWidth() != w || blurBitmap.getHeight() != h) {
            blurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        blurBitmap.eraseColor(Color.TRANSPARENT);
        Canvas capture = new Canvas(blurBitmap);
        // Scale comes before translate, so the translation is in parent pixels and puts the view's
        // top-left corner at the bitmap origin.
        capture.scale(1f / SCALE, 1f / SCALE);
        capture.translate(-getLeft(), -getTop());
        capturing = true;
        try {
            parent.draw(capture);
        } catch (RuntimeException e) {
            // 硬件位图（如 Glide 加载的图片）不能画进软件画布：此时只画半透明遮罩
            return false;
        } finally {
            // Reset in finally, so a failed capture never leaves the view skipping all later
            // draws.
            capturing = false;
        }
        return true;
    }
}
