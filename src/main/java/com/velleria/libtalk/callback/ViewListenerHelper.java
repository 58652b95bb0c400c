/*
 * Static notifiers taking a ViewListener; both bodies are empty and never reach the listener.
 */
package com.velleria.libtalk.callback;

import android.view.View;

public final class ViewListenerHelper {

    public static void notifyViewIndex(ViewListener target, View view, int index) {
    }

    public static void notifyIndex(ViewListener target, int index) {
    }
}
