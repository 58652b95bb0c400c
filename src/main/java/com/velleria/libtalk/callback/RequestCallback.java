/*
 * onSuccess must be implemented; onFailed and onDone have defaults that forward this callback and
 * their arguments to ActionDispatcher.
 */
package com.velleria.libtalk.callback;

public interface RequestCallback {
    void onSuccess(String message);

    default void onFailed(String error) {
        ActionDispatcher.dispatchSuccess(this, error);
    }

    default void onDone(String message, String data) {
        ActionDispatcher.dispatchFailed(this, message, data);
    }
}
