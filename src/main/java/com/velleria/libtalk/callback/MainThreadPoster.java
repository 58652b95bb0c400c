/*
 * Contract for running and scheduling work on the Android main thread.
 */
package com.velleria.libtalk.callback;

import android.os.Handler;
import android.os.Looper;

public interface MainThreadPoster {
    /**
     * Interface fields are static and final, so every implementer shares this one main-Looper
     * Handler.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    void cancelAll();

    Handler getHandler();

    void runOnMain(Runnable action);

    boolean postAtTime(Runnable r, long uptimeMillis);

    boolean post(Runnable r);

    boolean postDelayed(Runnable r, long delay);
}
