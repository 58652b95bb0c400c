/*
 * Turns a touch on the camera preview into a focus request and draws a square frame around the
 * touched point. setTouchFoucusRect stores the frame, marks it as focusing, maps the point into
 * the camera's -1000..1000 area space and starts auto focus. setFoucuing switches the frame from
 * white to green, and disDrawTouchFocusRect removes it. These three only change fields and
 * invalidate, so onDraw is the one place that paints.
 */
package com.velleria.libtalk.utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.velleria.libtalk.callback.DialogCallback;

import java.util.Collections;

import logging.core.util.Logger;

/**
 * Transparent layer over the camera preview that focuses where the user touched and draws the
 * focus frame there until focusing ends.
 */
public class OverCameraView extends View {

    /**
     * Half the frame side in dp, so the frame is 72 dp square; at density 3 that is 108 px each
     * way from the touch.
     */
    private static final int FRAME_HALF_DP = 36;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect touchFocusRect;
    /**
     * True from the touch until setFoucuing(false); onDraw uses it to pick the frame colour.
     */
    private boolean focusing;

    public OverCameraView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Focuses the camera on the touched point (view coordinates, portrait preview) and draws the
     * frame. failed hears callBack when the camera refuses the focus request.
     */
    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback autoFocusCallback, float x, float y, DialogCallback failed) {
        int half = (int) (FRAME_HALF_DP * getResources().getDisplayMetrics().density);
        touchFocusRect = new Rect((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        focusing = true;
        invalidate();
        try {
            // The preview is turned by 90 degrees: the view's y runs along the sensor's x, and
            // the view's x against the sensor's y. Camera areas span -1000..1000.
            int width = Math.max(getWidth(), 1);
            int height = Math.max(getHeight(), 1);
            // Example on a 1080x1920 view touched at x=270, y=480: centerX = 480/1920*2000-1000 =
            // -500 and centerY = 1000-270/1080*2000 = 500, so the area below is (-600, 400, -400,
            // 600).
            int centerX = clamp((int) (y / height * 2000 - 1000));
            int centerY = clamp((int) (1000 - x / width * 2000));
            // Each edge is clamped on its own, so near a border the 200-wide area shrinks rather
            // than shifting: a center of 1000 gives a left edge of 900 and a right edge of 1000.
            Rect area = new Rect(clamp(centerX - 100), clamp(centerY - 100), clamp(centerX + 100), clamp(centerY + 100));
            Camera.Parameters parameters = camera.getParameters();
            // The focus area and the auto mode are set only where the camera reports support for
            // them.
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            }
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            // Cancelling first ends any focus run still in progress, so the new callback answers
            // this touch.
            camera.cancelAutoFocus();
            camera.autoFocus(autoFocusCallback);
        } catch (RuntimeException e) {
            // Any runtime failure from the camera calls lands here; the frame drawn above keeps
            // its white focusing state.
            Logger.e("touch focus failed", e);
            if (failed != null) {
                failed.callBack();
            }
        }
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
        invalidate();
    }

    public void disDrawTouchFocusRect() {
        touchFocusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchFocusRect != null) {
            // 对焦中为白色，对焦结束后为绿色
            paint.setColor(focusing ? Color.WHITE : Color.GREEN);
            canvas.drawRect(touchFocusRect, paint);
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }
}
