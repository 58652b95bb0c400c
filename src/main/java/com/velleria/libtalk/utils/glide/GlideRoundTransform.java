/*
 * Glide bitmap transformation that redraws each loaded image into a bitmap of the same size with
 * rounded corners. The corner radius is fixed in pixels when the object is built, and transform
 * passes the source to roundCrop, which reuses a pooled ARGB_8888 bitmap of matching size when the
 * pool has one.
 */
package com.velleria.libtalk.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, not dp, applied to both the x and y radius of every corner.
     */
    private float radius = 0f;

    public GlideRoundTransform() {
        this(5);
    }

    public GlideRoundTransform(int dp) {
        // Converts dp to pixels with the system display density; for example, the default 5 dp at
        // density 3.0 gives a 15 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is not used, so the result always has the source bitmap's
        // dimensions.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Asks the pool for a bitmap of the source's exact size; a fresh one is allocated below
        // when the pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader fills the paint with the source pixels, so drawRoundRect paints the
        // image clipped to the rounded shape, and nothing is drawn outside the corners.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
