/*
 * WebSocket client that collects the payload of every binary frame, minus its first byte, into one
 * growing byte list; text frames, open and close events are ignored.
 */
package com.velleria.libtalk.manager;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class BinaryMessageClient extends WebSocketClient {

    private List<Byte>            bytes       = new ArrayList<>();

    public BinaryMessageClient(URI serverUri){
        super(serverUri);
    }


    /**
     * Returns the live list, so callers also see bytes added by later frames.
     */
    public List<Byte> getBytes() {
        return bytes;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onMessage(String message) {

    }

    // 接收服务端发来的数据，跳过首字节
    @Override
    public void onMessage(ByteBuffer bytes) {
        byte[] buffer = bytes.array();      // 拿到byte数组

        // Starting at index 1 drops the leading byte, so a 5-byte frame adds 4 bytes.
        for(int i = 1; i < buffer.length ; i++){
            this.bytes.add(buffer[i]);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {

    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
    }
}
