// Stand-in for Umeng's shared image (com.umeng.socialize.media.UMImage): nothing is ever shared, so
// the bitmap isn't kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
