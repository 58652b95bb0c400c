/*
 * Static counterparts of the ResourceHost lookups; each resolves through the host's Context except
 * getFormattedString, which uses host.getResources(), so an implementer must return that same
 * Context's Resources for both to agree.
 */
package com.velleria.libtalk.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

public final class ResourceUtils {
    public static String getString2(ResourceHost host, int resId) {
        return host.getContext().getString(resId);
    }

    public static String getFormattedString(ResourceHost host, int resId, Object... args) {
        return host.getResources().getString(resId, args);
    }

    /**
     * The raw Class parameter makes the result plain Object, so the caller must cast it to the
     * service type.
     */
    public static Object getSystemService(ResourceHost host, Class serviceClass) {
        return ContextCompat.getSystemService(host.getContext(), serviceClass);
    }

    @ColorInt
    public static int getColor(ResourceHost host, int resId) {
        return ContextCompat.getColor(host.getContext(), resId);
    }

    public static Resources getResources2(ResourceHost host) {
        return host.getContext().getResources();
    }

    public static Drawable getDrawable(ResourceHost host, int resId) {
        return ContextCompat.getDrawable(host.getContext(), resId);
    }
}
