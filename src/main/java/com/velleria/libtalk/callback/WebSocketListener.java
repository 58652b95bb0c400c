/*
 * Listener for WebSocket connection events and for view interactions on WebSocketInfo items. Every
 * method has a default that passes this and its arguments to a WebSocketEvents handler, so an
 * implementer overrides only the events it needs, and the rest have no effect.
 */
package com.velleria.libtalk.callback;

import android.view.MotionEvent;
import android.view.View;

import com.velleria.libtalk.network.bean.WebSocketInfo;

public interface WebSocketListener {
    default void onOpen() {
        WebSocketEvents.onOpen(this);
    }

    default void onError(int status, String data , String title) {
        WebSocketEvents.onMessageCode(this, status, data, title);
    }
    default void onStateChanged(int state) {
        WebSocketEvents.onError(this, state);
    }

    default void onClose() {
        WebSocketEvents.onClose(this);
    }
    default void onMessage(String message) {
        WebSocketEvents.onMessage(this, message);
    }
    /**
     * The View and WebSocketInfo are handed on as given, with no null check before forwarding.
     */
    default void onItemClick(View v, WebSocketInfo data) {
        WebSocketEvents.onItemClick(this, v, data);
    }
    default void onItemAction(View v, WebSocketInfo data, String action) {
        WebSocketEvents.onItemAction(this, v, data, action);
    }

    default void onTouch(View v, MotionEvent event) {
        WebSocketEvents.onTouch(this, v, event);
    }

    default void onConnected(WebSocketInfo data) {
        WebSocketEvents.onConnected(this, data);
    }
    default void onDisconnected(WebSocketInfo data) {
        WebSocketEvents.onDisconnected(this, data);
    }

    default void onStatusChanged(int status, boolean error) {
        WebSocketEvents.onStatusChanged(this, status, error);
    }
}
