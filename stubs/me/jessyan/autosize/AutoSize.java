// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served by a registry): scales the display
// density so that the screen is a given number of dp wide (or high).
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {

    private static volatile boolean initialized;
    private static int screenWidth;
    private static int screenHeight;
    private static float fontScale = 1f;

    private AutoSize() {
    }

    /** Records the screen size in pixels once, the first time it is called. */
    public static void checkAndInit(Application application) {
        if (initialized) {
            return;
        }
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        fontScale = metrics.density > 0 ? metrics.scaledDensity / metrics.density : 1f;
        initialized = true;
    }

    public static boolean checkInit() {
        return initialized;
    }

    /** Scales the activity's and the application's density to sizeInDp across the screen. */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        convert(activity.getResources(), sizeInDp, isBaseOnWidth);
        convert(activity.getApplication().getResources(), sizeInDp, isBaseOnWidth);
    }

    static void convert(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (!initialized || sizeInDp <= 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = (isBaseOnWidth ? screenWidth : screenHeight) / sizeInDp;
        if (density <= 0) {
            return;
        }
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
