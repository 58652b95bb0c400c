/*
 * A click-listening host that can attach a listener to views or view ids and find views by id;
 * ViewHelper gives these methods their default bodies.
 */
package com.velleria.libtalk.ui;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public interface ClickDelegate extends View.OnClickListener {
    void bindClickViews(View... views);
    void setClickListenerOnViews(@Nullable View.OnClickListener listener, View... views);
    void bindClickIds(@IdRes int... ids);
    void setClickListenerOnIds(@Nullable View.OnClickListener listener, @IdRes int... ids);
    @Override
    void onClick(View view);
    <V extends View> V findViewById(@IdRes int id);
}
