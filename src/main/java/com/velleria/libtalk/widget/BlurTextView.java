/*
 * TextView that can draw a blurred snapshot of its own text in place of the normal rendering. When
 * blurred, onDraw captures the default text drawing into sourceBitmap, blurs a copy of it once
 * into blurredBitmap and draws that. Both bitmaps are cached and dropped when the size, text,
 * radius or blur state changes, so the next draw rebuilds them. The blur uses RenderScript's
 * ScriptIntrinsicBlur on API 17 and above, and otherwise shrinks the image to a quarter and scales
 * it back up. The radius is clamped to the range from 0 to maxBlurRadius.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

public class BlurTextView extends AppCompatTextView {

    /**
     * Unblurred snapshot of the text drawn by AppCompatTextView, sized to the view.
     */
    private Bitmap sourceBitmap;
    /**
     * Blurred copy drawn by onDraw; null means it is rebuilt on the next draw.
     */
    private Bitmap blurredBitmap;

    /**
     * Starting radius; ScriptIntrinsicBlur accepts radii above 0 and up to 25, which is the
     * default maxBlurRadius below.
     */
    private float blurRadius = 15.0f;
    private Paint paint;
    private float maxBlurRadius = 25.0f;
    private boolean blurred = false;
    /**
     * Text last passed through setText, compared in textChanged.
     */
    private String lastText = "";

    public BlurTextView(Context context) {
        super(context);
        initPaint();
    }

    public BlurTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BlurTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private boolean textChanged() {
        // Reports a change only once a snapshot exists, since onDraw already recaptures when
        // sourceBitmap is null.
        return sourceBitmap != null && !lastText.equals(this.getText().toString());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap renderScriptBlur(Bitmap bitmap, float radius) {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(getContext());
            // Input and output share the bitmap's type, and the result is copied back into the
            // same bitmap, so the method blurs its argument in place and returns it.
            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(bitmap);
        } catch (Exception e) {
            // On any exception, for example a radius of 0 that setRadius rejects, the stack trace
            // is printed and the bitmap is returned as it stands.
            e.printStackTrace();
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
        return bitmap;
    }

    private Bitmap downscaleBlur(Bitmap bitmap) {
        try {
            Matrix matrix = new Matrix();
            // Fallback without RenderScript: 400x100 shrinks to 100x25 and is scaled back to
            // 400x100, and the lost detail reads as blur. The radius does not affect this path.
            matrix.postScale(0.25f, 0.25f);

            Bitmap downScaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Bitmap upScaled = Bitmap.createScaledBitmap(downScaled, bitmap.getWidth(), bitmap.getHeight(), true);

            if (downScaled != null && !downScaled.isRecycled()) {
                downScaled.recycle();
            }
            // Recycles the input copy unless it is the object being returned.
            if (bitmap != null && !bitmap.isRecycled() && bitmap != upScaled) {
                bitmap.recycle();
            }
            return upScaled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void recycleBitmaps() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    private Bitmap createBlurredBitmap(Bitmap sourceBitmap, float blurRadius) {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            // Blurs a mutable copy, so sourceBitmap stays intact and can be blurred again at
            // another radius.
            Bitmap inputBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return renderScriptBlur(inputBitmap, blurRadius);
            } else {
                return downscaleBlur(inputBitmap);
            }
        }
        return null;
    }

    private void captureContent() {
        // Before layout there is nothing to capture; with no snapshot, onDraw draws nothing in
        // blurred mode.
        if (getWidth() <= 0 || getHeight() <= 0) return;

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }

        sourceBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceBitmap);

        int saveCount = canvas.save();
        // super.onDraw renders the plain text into the offscreen canvas, bypassing this class's
        // blurred branch.
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);

        // 清除旧模糊图，防止变化
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public boolean isMasked() {
        return blurred;
    }

    public void refresh() {
        // Drops both bitmaps so the next draw recaptures and re-blurs; it does nothing when not
        // blurred.
        if (blurred) {
            recycleBitmaps();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees both bitmaps; if the view is attached again, the next blurred draw rebuilds them.
        recycleBitmaps();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!blurred) {
            super.onDraw(canvas);
            return;
        }

        // 检查是否需要重新绘制（尺寸变化或文本变化）
        boolean shouldRecapture = sourceBitmap == null ||
                sourceBitmap.getWidth() != getWidth() ||
                sourceBitmap.getHeight() != getHeight() ||
                textChanged();

        if (shouldRecapture) {
            captureContent();
        }

        // 模糊处理
        if (sourceBitmap != null) {
            if (blurredBitmap == null) {
                // The blur is computed once per snapshot and reused on later frames until
                // something clears blurredBitmap.
                blurredBitmap = createBlurredBitmap(sourceBitmap, blurRadius);
            }
            if (blurredBitmap != null) {
                // In blurred mode only this bitmap is drawn, not the live text.
                canvas.drawBitmap(blurredBitmap, 0, 0, null);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size frees both bitmaps; onDraw recaptures at the new size.
        recycleBitmaps();
    }

    public void increaseBlurRadius(float blurRadius) {
        // Goes through setBlurRadius for clamping: 15 plus 20 gives 35, which is stored as 25 with
        // the default maximum.
        setBlurRadius(this.blurRadius + blurRadius);
    }

    public void decreaseBlurRadius(float blurRadius) {
        setBlurRadius(this.blurRadius - blurRadius);
    }

    public void setBlurRadius(float blurRadius) {
        if (blurRadius < 0) blurRadius = 0;
        if (blurRadius > maxBlurRadius) blurRadius = maxBlurRadius;
        this.blurRadius = blurRadius;

        if (blurred) {
            // Only the blurred copy is dropped; the snapshot is kept and is blurred again at the
            // new radius on the next draw.
            blurredBitmap = null;
            invalidate();
        }
    }

    public void setBlurred(boolean blurred) {
        // Does nothing when the state is unchanged. Enabling drops any stale bitmaps, while
        // disabling keeps them until a size change, text change or detach.
        if (this.blurred == blurred) return;
        this.blurred = blurred;
        if (blurred) recycleBitmaps();
        invalidate();
    }

    public void setMaxBlurRadius(float radius) {
        this.maxBlurRadius = radius;
        // Lowering the maximum below the current radius clamps the radius; raising it leaves the
        // radius as is.
        if (blurRadius > radius) setBlurRadius(radius);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        String newText = (text != null) ? text.toString() : "";
        // Null text counts as an empty string, and only a different string drops the cached
        // bitmaps.
        if (!TextUtils.equals(lastText, newText)) {
            lastText = newText;
            recycleBitmaps();  // 文本变化清理旧位图
        }
        super.setText(text, type);
    }

    // 重置模糊半径
    public void resetBlurRadius() {
        // Sets 10, which differs from the initial value of 15.
        setBlurRadius(10.0f);
    }

    // 切换模糊状态
    public void toggleMask() {
        setBlurred(!blurred);
    }
}
