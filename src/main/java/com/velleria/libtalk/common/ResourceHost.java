/*
 * Contract for an object that supplies a Context and resolves strings, formatted strings, colors,
 * drawables, Resources and typed system services; ResourceUtils offers matching static lookups
 * through the host's Context or Resources.
 */
package com.velleria.libtalk.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.NonNull;

public interface ResourceHost {
    Context getContext();
    String getString(@StringRes int resId);

    String getString(@StringRes int resId, Object... args);

    <S> S getSystemService(@NonNull Class<S> serviceClass);

    @ColorInt
    int getColor(@ColorRes int resId);

    Resources getResources();

    Drawable getDrawable(@DrawableRes int resId);
}
