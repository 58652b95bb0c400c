/*
 * Volatile flag, active until stop(), visible across threads; resume() reactivates it.
 */
package com.velleria.libtalk.manager;

final class RunFlag {

    private volatile boolean stopped;

    boolean isActive() {
        return !stopped;
    }

    void resume() {
        stopped = false;
    }

    void stop() {
        stopped = true;
    }
}
