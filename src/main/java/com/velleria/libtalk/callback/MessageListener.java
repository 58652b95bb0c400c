/*
 * Receives message-channel events: a list per sequence, an error, a message per channel, or a
 * result.
 */
package com.velleria.libtalk.callback;

import java.util.List;

public interface MessageListener {
    void onList(String seq, List<String> messages);
    void onMessageError(String error);

    void onReceive(String channelId, String message);

    void onResult(String seq, String cmd, String data, String message);
}
