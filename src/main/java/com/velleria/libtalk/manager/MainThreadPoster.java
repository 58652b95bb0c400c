/*
 * Implements the callback MainThreadPoster interface by forwarding each request to HandlerUtil
 * with this instance passed along, so the poster keeps no state of its own.
 */
package com.velleria.libtalk.manager;

import android.os.Handler;

import com.velleria.libtalk.callback.HandlerUtil;

public class MainThreadPoster implements com.velleria.libtalk.callback.MainThreadPoster {
    @Override
    public void runOnMain(Runnable r) {
        // The removal comes before the post so that the fresh post itself is not the one removed.
        HandlerUtil.removeCallback(this, r);
        HandlerUtil.post(this, r);
    }

    @Override
    public void cancelAll() {
        HandlerUtil.removeAllMessages(this);
    }

    @Override
    public Handler getHandler() {
        return HandlerUtil.getHandler(this);
    }

    @Override
    public boolean postAtTime(Runnable action, long uptimeMillis) {
        return HandlerUtil.postAtTime(this, action, uptimeMillis);
    }

    @Override
    public boolean post(Runnable action) {
        return HandlerUtil.post(this, action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return HandlerUtil.postDelayed(this, action, delayMillis);
    }
}
