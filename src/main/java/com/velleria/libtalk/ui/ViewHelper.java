/*
 * Static bodies for ClickDelegate methods; the bind variants pass the delegate itself as listener,
 * so clicks route to its onClick.
 */
package com.velleria.libtalk.ui;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

// Default implementations of the ClickDelegate methods
public final class ViewHelper {
    public static void bindClickIds(ClickDelegate delegate, int... ids) {
        delegate.setClickListenerOnIds(delegate, ids);
    }

    public static void setClickListenerOnIds(ClickDelegate delegate, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            // Every id must resolve through the delegate's findViewById, since the result is used
            // directly.
            delegate.findViewById(id).setOnClickListener(listener);
        }
    }

    public static void bindClickViews(ClickDelegate delegate, View... views) {
        delegate.setClickListenerOnViews(delegate, views);
    }

    public static void setClickListenerOnViews(ClickDelegate delegate, View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Reports the click on the view to GravityEngineAutoTrackHelper with an empty label.
     */
    public static void trackViewClick(ClickDelegate delegate, View view) {
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
}
