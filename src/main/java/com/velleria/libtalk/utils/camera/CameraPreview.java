/*
 * Displays a camera's live preview on a SurfaceView, turned 90 degrees for portrait. The surface
 * callbacks drive everything. Creating the surface starts the preview, every size or format change
 * stops and restarts it on the same holder, and destroying the surface stops it. The Camera passed
 * in stays owned by the caller.
 */
package com.velleria.libtalk.utils.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import logging.core.util.Logger;

/**
 * Shows the preview of an opened camera, in portrait. The owner opens and releases the camera;
 * this view starts the preview when its surface exists and stops it when the surface goes.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * This view never opens or releases the camera, so the camera must stay open for as long as
     * the view can get surface callbacks.
     */
    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Registering here means the callbacks below start without any extra setup from the owner.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // With no surface there is nothing to show the preview on, so the restart is skipped.
        if (holder.getSurface() == null) {
            return;
        }
        try {
            // Stops first so that the preview restarts on the changed surface.
            camera.stopPreview();
        } catch (RuntimeException e) {
            // 预览还未开始
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            camera.stopPreview();
        } catch (RuntimeException e) {
            Logger.e("stopPreview failed", e);
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            // Fixed at 90 degrees, so the preview is right only in portrait. It is set again
            // before every startPreview.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Errors are only logged, so a failed start leaves no preview instead of throwing out
            // of the surface callback.
            Logger.e("startPreview failed", e);
        }
    }
}
