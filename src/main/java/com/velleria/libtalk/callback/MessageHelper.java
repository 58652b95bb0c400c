/*
 * Static senders taking a MessageListener target; every body is empty, so calls return without
 * reaching the listener.
 */
package com.velleria.libtalk.callback;

import java.util.List;

public final class MessageHelper {

    public static void sendResult(MessageListener target, String message, String data, String data1, String result) {
    }

    public static void sendError(MessageListener target, String message) {
    }

    public static void sendList(MessageListener target, String message, List list) {
    }

    public static void sendMessage(MessageListener target, String data, String message) {
    }
}
