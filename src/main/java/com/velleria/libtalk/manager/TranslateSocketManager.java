/*
 * Streams PCM audio over a WebSocket to a realtime speech translation service and passes final
 * results to a TranslateListener. connect stores the language ids and listener, then blocks until
 * a SocketClient connects. onOpen sends START, sendPcm and sendAudio push audio in 1280-byte
 * frames, and close sends FINISH before closing. The finished flag is cleared by each START and
 * set by FINISH or a server error. onClose reconnects with the same ids only while finished is
 * false.
 */
package com.velleria.libtalk.manager;

import logging.core.util.Logger;

import android.content.Context;

import com.velleria.libtalk.network.bean.FyeWebSocketInfo;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.google.gson.Gson;

import java.net.URI;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

public class TranslateSocketManager {
    private static TranslateSocketManager instance;
    public String serverUrl =
        "wss://aip.baidubce.com/ws/realtime_speech_trans";
    SocketClient socketClient;
    Context context;
    String fromId;
    String toId;
    protected TranslateListener listener;
    Gson gson;
    boolean finished = false;

    public interface TranslateListener {
        void onResult(WebSocketInfo info, String type);
        void onError2(String message);
        void onStarted();
    }
    public static TranslateSocketManager getInstance(){
        if (instance == null){
            synchronized (TranslateSocketManager.class){
                if (instance == null){
                    instance = new TranslateSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Its only caller passes "0" as the type argument.
     */
    private void notifyResult(WebSocketInfo data, String startId){
        listener.onResult(data, startId);
    }
    /**
     * Cuts audio into 1280-byte arrays, each allocated at full size, so the last one is padded
     * with zero bytes. For 3000 bytes there are 2 full chunks and a remainder of 440, giving 3
     * chunks. The third holds bytes 2560 to 2999 followed by 840 zeros. Empty input gives no
     * chunks.
     */
    private static byte[][] splitIntoChunks(byte[] pcmData) {
        int chunkSize = 1280;
        int chunks = pcmData.length / chunkSize;
        int remainder = pcmData.length % chunkSize;
        int totalChunks = remainder == 0 ? chunks : chunks + 1;

        byte[][] result = new byte[totalChunks][chunkSize];

        for (int i = 0; i < totalChunks; i++) {
            for (int j = 0; j < chunkSize; j++) {
                int index = i * chunkSize + j;
                if (index < pcmData.length) {
                    result[i][j] = pcmData[index];
                } else {
                    return result;
                }
            }
        }
        return result;
    }

    private void sendStartMessage(){
        // Clearing finished for each new session lets onClose reconnect again after an earlier
        // FINISH.
        finished = false;
        FyeWebSocketInfo webSocketInfo = new FyeWebSocketInfo();
        webSocketInfo.type = "START";
        webSocketInfo.from = fromId;
        webSocketInfo.to = toId;
        webSocketInfo.app_id = "YOUR_APP_ID";
        webSocketInfo.app_key = "YOUR_APP_KEY";
        webSocketInfo.sampling_rate = 16000;
        try {
            Logger.debug("onConnect: " + webSocketInfo.type);
            socketClient.send(gson.toJson(webSocketInfo));
        }catch (WebsocketNotConnectedException e){
            // If the socket is not connected, START is dropped and the listener gets onError2 with
            // "exception:NotConnected".
            listener.onError2("exception:NotConnected");
        }

    }
    /**
     * Does nothing until connect has created a client. isConnected only checks that a client
     * object exists, and any send failure ends the loop and is ignored.
     */
    public void sendAudio(byte[] bytes){
        try {
            if(socketClient == null){
                return;
            }
            if(isConnected() == false){
                return;
            }
            byte[][] buffers = splitIntoChunks(bytes);
            for(byte[] buffer : buffers) {
                socketClient.send(buffer);
                Thread.sleep(0);
            }
        }catch (Exception e){}
    }
    public void close() {
        try{
            // FINISH goes out before the socket closes. sendFinish also sets finished, so the
            // resulting onClose does not reconnect.
            sendFinish();
            if(socketClient != null) {
                socketClient.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            // The client is dropped in finally, so later sendAudio and sendPlayback calls return
            // early even if close threw.
            socketClient = null;
        }
    }
    public void sendFinish() {
        try{
            if(socketClient != null){
                // Set before sending, so even if the send fails the session counts as finished and
                // onClose will not reconnect.
                finished = true;
                Logger.debug("finshTranslate finishFrame ********************");
                FyeWebSocketInfo webSocketInfo = new FyeWebSocketInfo();
                webSocketInfo.type = "FINISH";
                socketClient.send(gson.toJson(webSocketInfo));
            }
        }catch (WebsocketNotConnectedException e){

        }
    }
    public void onStatus(String text, String status) {
        ;
    }
    /**
     * Sends JSON with action "playback" and the given id in body.textArea. It is skipped when no
     * client exists, and a not-connected error is ignored.
     */
    public void sendPlayback(String id) {
        if(socketClient == null)
            return;
        FyeWebSocketInfo info = new FyeWebSocketInfo();
        info.action = "playback";
        info.body = new FyeWebSocketInfo();
        info.body.textArea = id;
        if(isConnected() == false){
            return;
        }
        try {
            socketClient.send(gson.toJson(info));
        }catch (WebsocketNotConnectedException e){
        }
    }
    public boolean isConnected() {
        return (socketClient != null);
    }
	/**
	 * The fields and a new Gson are set before the client is built because its callbacks read
	 * them. connectBlocking returns only after the handshake succeeds or fails. An interrupt is
	 * printed and otherwise ignored.
	 */
	public void connect(String fromId, String toId,TranslateListener listener) {
        this.fromId = fromId;
        this.toId = toId;
        this.listener = listener;
        try {
            gson = new Gson();
            URI uri = URI.create(serverUrl);
            socketClient = new SocketClient(uri) {
                @Override
                public void onError(Exception ex) {
                    super.onError(ex);
                }
                @Override
                public void onMessage(String message) {
                    WebSocketInfo webSocketInfo =
                        gson.fromJson(message, WebSocketInfo.class);
                    // A code of "0" is success. "STA" reports the start, and only "TRN" results of
                    // type "FIN" are forwarded. Any other code ends the session and sends msg to
                    // onError2.
                    if (webSocketInfo.code.equals("0")) {
                        if (webSocketInfo.data.status.equals("STA")) {
                            listener.onStarted();
                        } else if (webSocketInfo.data.status.equals("TRN")) {
                            if(webSocketInfo.data.result.type.equals("FIN")) {
                                WebSocketInfo webSocketInfo1 = webSocketInfo.data.result;
                                notifyResult(webSocketInfo1, "0");
                            }
                        }
                    }else{
                        finished = true;
                        TranslateSocketManager.this.listener.onError2(webSocketInfo.msg);
					}
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    super.onClose(code, reason, remote);
                    // Reconnect unless the session was finished (on purpose or by a server error)
                    // or never connected
                    if(!finished && code != CloseFrame.NEVER_CONNECTED)
                        TranslateSocketManager.this.connect(fromId, toId, listener);
                }

                @Override
                public void onOpen(ServerHandshake handshake) {
                    super.onOpen(handshake);
                    // Sending START from onOpen makes it the first frame of every connection,
                    // including reconnects.
                    sendStartMessage();
                }
            };
            socketClient.connectBlocking();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
    }
    public void sendPcm(short[] data) {
        // Converts the 16-bit samples to bytes through BytesTransUtil before they are chunked and
        // sent.
        byte[] output = tech.oom.idealrecorder.utils.BytesTransUtil.getInstance().Shorts2Bytes(data);
        sendAudio(output);
    }
}
