/*
 * Rotates and mirrors camera pictures, and writes bitmaps to disk as PNG, for the camera page. The
 * two static methods are independent and share no state.
 */
package com.velleria.libtalk.utils.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.core.util.Logger;

/**
 * Bitmap helpers for the camera page.
 */
public class BitmapUtils {

    /**
     * Turns a picture taken with camera cameraId upright, using the sensor orientation of that
     * camera; a front camera picture is mirrored as well, so it looks like the preview.
     */
    public static Bitmap setTakePicktrueOrientation(int cameraId, Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        // Example: a back camera with orientation 90 turns a 1920x1080 picture into 1080x1920.
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Applied after the rotation, so the flip is left-right in the upright picture.
            matrix.postScale(-1, 1);
        }
        // filter true smooths the pixels when they are rotated and resampled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as PNG to path, replacing the file.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. Errors are only logged, and
            // the caller gets no result either way.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            Logger.e("saveBitmap failed: " + path, e);
        }
    }
}
