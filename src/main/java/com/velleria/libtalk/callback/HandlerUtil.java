/*
 * Static helpers that schedule and cancel Runnables for a MainThreadPoster, all on the one
 * main-thread Handler shared through that interface.
 */
package com.velleria.libtalk.callback;

import android.os.Handler;
import android.os.SystemClock;

public final class HandlerUtil {

    public static boolean postDelayed(final MainThreadPoster poster, final Runnable r, long delayMillis) {
        // Negative delays are clamped, e.g. -50 runs at the current uptime; the delay is turned
        // into an absolute time for poster.postAtTime.
        if (delayMillis < 0L) {
            delayMillis = 0L;
        }
        return poster.postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    public static Handler getHandler(MainThreadPoster poster) {
        return poster.mainHandler;
    }

    public static void removeAllMessages(MainThreadPoster poster) {
        // Removes only entries whose token is this poster, as postAtTime below sets;
        // removeCallback drops a Runnable whatever its token.
        poster.mainHandler.removeCallbacksAndMessages(poster);
    }

    public static void removeCallback(MainThreadPoster poster, Runnable r) {
        poster.mainHandler.removeCallbacks(r);
    }

    public static boolean postAtTime(MainThreadPoster poster, final Runnable r, long uptimeMillis) {
        return poster.mainHandler.postAtTime(r, poster, uptimeMillis);
    }


    public static boolean post(MainThreadPoster poster, final Runnable r) {
        return poster.postDelayed(r, 0L);
    }
}
