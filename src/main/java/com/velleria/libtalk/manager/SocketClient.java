/*
 * WebSocket client using the RFC 6455 draft that lets outside code react when the connection
 * closes.
 */
package com.velleria.libtalk.manager;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class SocketClient extends WebSocketClient {
    private Runnable onCloseListener;
    public SocketClient(URI serverUri) {
        super(serverUri,new Draft_6455());
    }

    public void setOnCloseListener(Runnable listener) {
        this.onCloseListener = listener;
    }

    @Override
    public void onOpen(ServerHandshake handshakeData) {

    }

    @Override
    public void onMessage(String message) {

    }

    /**
     * The listener runs for any close, local or remote and whatever the code; with none set,
     * closing does nothing here.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (onCloseListener != null) {
            onCloseListener.run();
        }

    }

    @Override
    public void onError(Exception ex) {

    }
}
