// Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan:autosize, not served by a registry):
// applies AutoSize's density to a Resources object directly.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSize.convert(resources, sizeInDp, isBaseOnWidth);
    }
}
