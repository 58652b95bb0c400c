/*
 * Listener for server-sent events over OkHttp's EventSource: onStart, onResult and onFinish must
 * be implemented, while the other methods default to forwarding to ServerListenerHelper.
 */
package com.velleria.libtalk.callback;

import java.util.List;

public interface ServerListener {
    default void onData(String seq, String data, String message) {
        ServerListenerHelper.dispatchFailure(this, seq, data, message);
    }

    default void onCodeError(int code, String message) {
        ServerListenerHelper.dispatchCodeError(this, code, message);
    }

    void onFinish();

    default void onResponse(String url, List<String> response, String owner) {
        ServerListenerHelper.dispatchResponse(this, url, response, owner);
    }

    void onResult(okhttp3.sse.EventSource call, String message);

    void onStart();
}
