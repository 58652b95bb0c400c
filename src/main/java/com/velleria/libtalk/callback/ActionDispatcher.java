/*
 * Static hooks taking a RequestCallback; both bodies are empty, so calls to them have no effect.
 */
package com.velleria.libtalk.callback;

public final class ActionDispatcher {

    public static void dispatchFailed(RequestCallback callback, String message, String msg) {
    }

    public static void dispatchSuccess(RequestCallback callback, String result) {
    }
}
