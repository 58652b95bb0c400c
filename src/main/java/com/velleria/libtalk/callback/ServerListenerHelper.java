/*
 * Static dispatch targets for ServerListener events, each taking the listener first. Every body is
 * empty, so the ServerListener defaults that forward here have no effect, and an implementer must
 * override them to react.
 */
package com.velleria.libtalk.callback;

import java.util.List;

public final class ServerListenerHelper {

    public static void dispatchStart(ServerListener target) {
    }

    public static void dispatchFinish(ServerListener target) {
    }

    public static void dispatchCodeError(ServerListener target, int code, String message) {
    }

    public static void dispatchResponse(ServerListener target, String data, List list, String data1) {
    }

    public static void dispatchResult(ServerListener target, okhttp3.sse.EventSource call, String message) {
    }

    public static void dispatchFailure(ServerListener target, String url, String message, String data) {
    }
}
