/*
 * Static handlers that WebSocketListener's default methods forward to, one per event, each taking
 * the listener first and the event's data after it. Every body is empty, so an event a listener
 * does not override is dropped here. Connection events such as open, message, close and status
 * share the class with view events such as item click, item action and touch, which carry a View
 * and a WebSocketInfo.
 */
package com.velleria.libtalk.callback;

import android.view.MotionEvent;
import android.view.View;

import com.velleria.libtalk.network.bean.WebSocketInfo;

public final class WebSocketEvents {

    public static void onClose(WebSocketListener target) {
    }

    public static void onItemClick(WebSocketListener target, View view, WebSocketInfo data) {
    }

    public static void onConnected(WebSocketListener target, WebSocketInfo data) {
    }

    public static void onDisconnected(WebSocketListener target, WebSocketInfo data) {
    }

    public static void onItemAction(WebSocketListener target, View view, WebSocketInfo data, String action) {
    }

    public static void onMessageCode(WebSocketListener target, int code, String msg, String payload) {
    }

    public static void onStatusChanged(WebSocketListener target, int status, boolean error) {
    }

    public static void onTouch(WebSocketListener target, View view, MotionEvent event) {
    }

    public static void onOpen(WebSocketListener target) {
    }

    public static void onMessage(WebSocketListener target, String message) {
    }

    public static void onError(WebSocketListener target, int code) {
    }
}
