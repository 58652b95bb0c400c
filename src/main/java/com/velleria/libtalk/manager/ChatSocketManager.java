/*
 * Keeps one shared WebSocket chat session with the server. connect builds a connect URL from the
 * role, resource and user, encoded through Utils.customEncrypt, and opens a new client on a
 * background thread. Server replies drive the state by code: 600 or 300 make the session CONNECTED
 * and start a ping, error codes go to the Listener, and 514 acknowledges a close. Closing is a
 * handshake in which closeConnect sends finishSpeak, enters CLOSING and waits for 514 or a 3 s
 * timeout before closing the socket, after which resetState returns to DISCONNECTED. Callbacks
 * from replaced clients are ignored, and runFlag gates close reports and tryConnect.
 */
package com.velleria.libtalk.manager;

import logging.core.util.Logger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.api2.ServerAddress;
import com.velleria.libtalk.manager.config.AppConstants;
import com.velleria.libtalk.network.bean.ChatInfo;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.utils.LogUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.google.gson.Gson;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.StringUtils;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

public class ChatSocketManager {

    /**
     * Connection phase shared by the connect thread, the socket callbacks and the handler's
     * looper. It is volatile so each of them sees the latest write.
     */
    private volatile ConnectState state = ConnectState.DISCONNECTED;
    /**
     * True from connect until most server replies, a close, an error or a failed attempt clear it.
     * While it is set, connect ignores new calls.
     */
    private final AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Set only by closeConnect once it commits to a close, and cleared by resetState or onError.
     * While it is set, connect defers itself.
     */
    private final AtomicBoolean closing = new AtomicBoolean(false);
    /**
     * True from the moment closeConnect sends finishSpeak until a 514, resetState or the timeout
     * path ends the wait. scheduleCloseTimeout keeps polling while it stays true.
     */
    private volatile boolean awaitingClose = false;
    /**
     * Guards the close bookkeeping: the awaitingClose checks, the hand-off of closeCallback and
     * closeWithReason.
     */
    private final Object lock = new Object();
    /**
     * Wall-clock time at which closeConnect began waiting. The timeout check measures from here.
     */
    private long closeStartTime = 0;
    /**
     * This is how long a close waits for 514 before forcing the socket shut.
     */
    private final long closeTimeout = 3000; // 3 seconds timeout for close
    /**
     * Run when the close completes, by whichever of the 514 reply, the socket close or the timeout
     * comes first. It is nulled after each run.
     */
    private Runnable closeCallback;
    /**
     * Gates listener reports on close: onClosed and the 1006 error are sent only while it is
     * active, and tryConnect refuses while it is not. connect resumes it for a new session, while
     * closeConnect, finishTranslate and a 514 stop it.
     */
    private final RunFlag runFlag = new RunFlag();
    /**
     * Changed from outside through setStopped. While it is true, closeConnect postpones the close,
     * and isActive reports its inverse.
     */
    private volatile boolean stopped = false;
    private final Object runLock = new Object();
    /**
     * Level sent for roles other than "5". It is replaced by loadLevelId on every connect.
     */
    private int levelId = 11;

    /**
     * A reconnect is only allowed from DISCONNECTED, with role data and a listener present, and
     * with no close in progress.
     */
    public static boolean shouldReconnect(ChatSocketManager.ConnectState state, boolean hasConnectInfo, boolean closing) {
        return state == ChatSocketManager.ConnectState.DISCONNECTED && hasConnectInfo && !closing;
    }

    /**
     * Variant over plain flags: true only when waiting and topOnKit are both true and closing is
     * false.
     */
    public static boolean shouldReconnect(boolean waiting, boolean topOnKit, boolean closing) {
        return waiting && topOnKit && !closing;
    }

    /**
     * Errors use string codes. Server codes are passed on as received, and this class adds its
     * own: 499 for a repeated connect, 500 for failures, 1006 for a lost connection, 1007 for a
     * restored session, 404 for an unknown server code, and timeout.
     */
    public interface Listener {
        void onMessage(WebSocketInfo socketInfo);

        void onError(String code, String message);

        default void onDisconnect(String message) {
        }
        void onClosed();
        default void onCloseAck(String requestId) { // 514 回调
        }
    }

    /**
     * connect moves the state from DISCONNECTED to CONNECTING. A 600 or 300 makes it CONNECTED,
     * and closeConnect or a 514 makes it CLOSING. resetState, onError, codes 512 and 513, or a
     * failed connect return it to DISCONNECTED.
     */
    public enum ConnectState {
        DISCONNECTED, CONNECTING, CONNECTED, CLOSING
    }

    Context context;
    SocketClient socket;
    Gson gson;
    /**
     * Created with the looper of the thread that first builds the instance. The heartbeat,
     * timeouts and retries run on that looper.
     */
    Handler handler = new Handler();

    /**
     * Empty for a new session. After a 600 it holds the server's session id, which tryConnect
     * passes back to resume.
     */
    private String requestId;

    /**
     * userId, roleType, roleId and resourceId keep the last connect's parameters, so tryConnect
     * and the reconnect after a failed send can repeat it.
     */
    private String userId;
    private String roleType;
    private String roleId;
    private String resourceId;
    private int retryCount = 0;

    /**
     * JSON of the last user message sent or attempted, resent when the server answers 300. It is
     * set to empty once a 100 or 400 reply arrives.
     */
    private String lastMessage;
    /**
     * Only the exact string "200" counts as success.
     */
    public static boolean isSuccessCode(String code) {
        return "200".equals(code);
    }

    /**
     * Accepts the stored value as Integer, String or Long. Examples: "12" gives 12, and "abc"
     * falls back to 11, as does any other type.
     */
    public static int loadLevelId() {
        Object value = SPUtils.get("levelId", 11);
        if (value instanceof Integer) return (Integer) value;
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        if (value instanceof Long) return ((Long) value).intValue();
        return 11;
    }

    /**
     * Replaced on every connectInternal run, and all later events go to the newest listener.
     */
    protected Listener listener;

    /**
     * Set by the 600 and 300 replies, and cleared on close, on error and at the start of each
     * connect. The heartbeat stops re-posting once it is false.
     */
    boolean heartbeatActive = false;
    /**
     * Sent as isdeep only for role type "5", and read at the time the connect parameters are
     * built.
     */
    public boolean isDeep = false;

    /**
     * An empty requestId also resets retryCount and finishSent, because the session is new.
     */
    private void connectInternal(String requestId, Listener listener, String roleType, String roleId, String resourceId) {
        try {
            if (StringUtils.isEmpty(requestId)) {
                retryCount = 0;
                finishSent = false;
            }

            this.listener = listener;
            gson = new Gson();

            heartbeatActive = false;
            context = BaseApplication.getInstance();
            UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
            this.roleType = roleType;
            this.roleId = roleId;
            this.resourceId = resourceId;
            // Read from storage on every connect, so a level changed between sessions takes effect
            // on the next one.
            levelId = loadLevelId();
            userId = userInfo.userid;
            this.requestId = requestId;

            ChatInfo webSocketInfo = new ChatInfo();
            webSocketInfo.roleType = this.roleType;
            webSocketInfo.roleId = this.roleId;
            webSocketInfo.userId = userId;
            webSocketInfo.appId = "andlibtalk";
            // Empty for a new session. When resuming, it carries the id the server assigned
            // earlier.
            webSocketInfo.requestId = this.requestId;
            // Role type "5" sends the resource as courseid together with isdeep. Every other role
            // sends it as sceneId together with levelId.
            if ("5".equals(roleType)) {
                webSocketInfo.courseid = this.resourceId;
                webSocketInfo.isdeep = isDeep;
            } else {
                webSocketInfo.sceneId = this.resourceId;
                webSocketInfo.levelId = levelId;
            }
            webSocketInfo.pid = "aien";
            webSocketInfo.osid = "and";

            String json = JsonUtils.toJson(webSocketInfo);
            Logger.log("WebSocket  json==" + json);
            // Every connect parameter travels in the URL itself. Nothing is sent after the
            // handshake until the server's 600 or 300 reply sets CONNECTED.
            String encryptedJson = Utils.customEncrypt(json, "YOUR_WS_ENCRYPT_KEY");
            String finalUrl = ServerAddress.of(AppConstants.WEBSOCKET_URL) + encryptedJson;
            Logger.log("WebSocket  url==" + finalUrl);
            LogUtils.saveLogFile2("WebSocket  json==" + json);
            LogUtils.saveLogFile2("WebSocket  url==" + finalUrl);
            // URI.create throws on a malformed address, and the catch below reports that as a 500
            // error.
            URI uri = URI.create(finalUrl);

            // 这里定义临时 socket
            SocketClient tempSocket = new SocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    // Opening the socket alone does not set CONNECTED. The state waits for the
                    // server's 600 or 300 message.
                    Logger.log("WebSocket  onOpen");
                }

                @Override
                public void onMessage(String messages) {
                    // Replacing the connection swaps `socket`, so callbacks still arriving from an
                    // older client are dropped here and cannot change the current state.
                    if (socket != this) return; // 过滤旧连接消息
                    Logger.log("WebSocket  message==" + messages);
                    LogUtils.saveLogFile2("WebSocket  message==" + messages);
                    WebSocketInfo socketInfo = gson.fromJson(messages, WebSocketInfo.class);
                    Logger.logInfo("WebSocket  socketInfo==" + socketInfo.code);
                    switch (socketInfo.code) {
                        case "200":
                            if (isSuccessCode(socketInfo.code)) {
                                if (ChatSocketManager.this.listener != null) ChatSocketManager.this.listener.onMessage(socketInfo);
                            }
                            break;
                        // The server confirmed the session. Its requestId replaces the local one
                        // so later finishSpeak and greeting messages use it. The first ping
                        // follows 15 s later.
                        case "600":
                            // 连接建立成功
                            state = ConnectState.CONNECTED;
                            ChatSocketManager.this.requestId = socketInfo.requestId;
                            heartbeatActive = true;
                            connecting.set(false);
                            // sendGreeting returns early unless the state is CONNECTED, which is
                            // why the state is set above before this call.
                            sendGreeting();
                            // After this first post, the heartbeat re-posts itself every 15 s for
                            // as long as heartbeatActive stays true.
                            handler.postDelayed(heartbeat, 15000);

                            if (ChatSocketManager.this.listener != null) {
                                ChatSocketManager.this.listener.onMessage(socketInfo);
                            }
                            break;

                        // Only 512 and 513 mark the connection DISCONNECTED. The other error codes
                        // below leave state unchanged.
                        case "512", "513":
                            // WebsocketInfo 主动断开错误 512  513
                            connecting.set(false);
                            state = ConnectState.DISCONNECTED;
                            if (ChatSocketManager.this.listener != null) ChatSocketManager.this.listener.onError(socketInfo.code, "对话断开!");
                            break;
                        case "510", "511", "200302", "200303":
                            // WebsocketInfo 断开链接错误 510 511
                            connecting.set(false);
                            if (ChatSocketManager.this.listener != null) ChatSocketManager.this.listener.onError(socketInfo.code, socketInfo.message);
                            break;
                        case "500":
                            connecting.set(false);
                            if (ChatSocketManager.this.listener != null) ChatSocketManager.this.listener.onError(socketInfo.code, socketInfo.message);
                            break;
                        // The reply for the pending message arrived, so there is nothing left to
                        // resend on a later 300.
                        case "100", "400":
                            ChatSocketManager.this.lastMessage = "";
                            if (ChatSocketManager.this.listener != null) ChatSocketManager.this.listener.onMessage(socketInfo);
                            break;
                        // The session was restored. lastMessage is resent, which sends nothing if
                        // it was cleared by a 100 or 400. The first ping comes after 5 s, and the
                        // heartbeat repeats every 15 s after that.
                        case "300":
                            state = ConnectState.CONNECTED;
                            heartbeatActive = true;
                            connecting.set(false);
                            handler.postDelayed(heartbeat, 5000);
                            sendRaw(lastMessage);
                            if (ChatSocketManager.this.listener != null) ChatSocketManager.this.listener.onError("1007", "对话已恢复");
                            break;
                        // Close acknowledgement. The callback runs at most once because it is
                        // nulled after running. The socket is closed 100 ms later on the main
                        // looper, and only if this client is still the current one.
                        case "514":
                            // 服务端关闭确认 514
                            Logger.log("WebSocket received 514 - close success from server");
                            // runFlag is stopped so that the socket close which follows reports
                            // neither onClosed nor 1006.
                            runFlag.stop();
                            awaitingClose = false;
                            // The state stays CLOSING until the delayed close below ends in
                            // onClose, which resets it.
                            state = ConnectState.CLOSING;

                            // 通知外部onCloseAck
                            if (ChatSocketManager.this.listener != null) {
                                ChatSocketManager.this.listener.onCloseAck(socketInfo.requestId);
                            }

                            if (closeCallback != null) {
                                closeCallback.run();
                                closeCallback = null;
                            }

                            // 接收到 514 后延迟关闭连接
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                if (ChatSocketManager.this.socket == this) {
                                    closeWithReason("Received 514 from server");
                                }
                            }, 100);
                            break;
                        // Unknown codes are reported to the listener as "404".
                        default:
                            connecting.set(false);
                            if (ChatSocketManager.this.listener != null) ChatSocketManager.this.listener.onError("404", socketInfo.message);
                            break;
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Logger.log("WebSocket onClose code==" + code + " reason==" + reason + " remote==" + remote);
                    // Close events from replaced clients are ignored, including the one from the
                    // old socket that connectInternal closes during a reconnect.
                    if (socket != this) return; // 过滤旧连接关闭事件
                    // 检查是否在等待关闭
                    synchronized (lock) {
                        if (awaitingClose) {
                            Logger.log("WebSocket closed while waiting for 514");
                            if (closeCallback != null) {
                                closeCallback.run();
                                closeCallback = null;
                            }

                            // 通知上层收到关闭确认（未收到服务端确认但已经关闭，相当于超时）
                            if (ChatSocketManager.this.listener != null) {
                                // The socket closed before any 514 arrived, so the ack reports the
                                // current requestId with a suffix: for example, abc becomes
                                // abc-timeout.
                                ChatSocketManager.this.listener.onCloseAck(ChatSocketManager.this.requestId + "-timeout");
                            }
                        }
                        // Runs any callback still stored even when no close was being awaited, so
                        // a pending callback is not lost when the socket closes for another
                        // reason.
                        if (closeCallback != null) {
                            closeCallback.run();
                            closeCallback = null;
                        }
                    }

                    heartbeatActive = false;
                    connecting.set(false);

                    // Clears closing and awaitingClose and returns to DISCONNECTED, so a later
                    // connect is not deferred.
                    resetState();

                    handler.removeCallbacks(heartbeat);
                    // onClosed and the 1006 error are only reported while runFlag is active, so a
                    // close started by closeConnect or finishTranslate stays silent.
                    if (ChatSocketManager.this.listener != null && runFlag.isActive()) {
                        ChatSocketManager.this.listener.onClosed();
                    }

                    // 1006 is the standard WebSocket close code for a connection that dropped
                    // without a close frame.
                    if (code == 1006) {// 异常断开
                        if (runFlag.isActive()) {
                            if (ChatSocketManager.this.listener != null) ChatSocketManager.this.listener.onError("1006", "");
                        }
                    }
                }

                @Override
                public void onError(Exception ex) {
                    // An error on a replaced client is ignored, as with its messages and close
                    // events.
                    if (socket != this) return; // 忽略旧连接错误
                    Logger.log("WebSocket  onError: " + ex.getMessage());
                    heartbeatActive = false;
                    connecting.set(false);

                    // awaitingClose is not cleared here, so a pending close timeout can still fire
                    // after an error.
                    closing.set(false);
                    state = ConnectState.DISCONNECTED;
                    handler.removeCallbacks(heartbeat);
                    LogUtils.saveLogFile2("WebSocket  onError: " + ex.getMessage());
                    if (ChatSocketManager.this.listener != null && runFlag.isActive()) {
                        ChatSocketManager.this.listener.onClosed();
                    }
                }
            };

            // The new client is stored before the old one is closed, so the old client's onClose
            // sees socket != this and is ignored instead of resetting the new connection.
            SocketClient oldSocket = socket;
            socket = tempSocket;
            if (oldSocket != null && oldSocket.isOpen()) {
                oldSocket.close(1000, "New connection");
            }
            // Blocks this background thread until the handshake succeeds or fails. The caller of
            // connect never waits on it.
            socket.connectBlocking();

        } catch (Exception e) {
            Logger.log("WebSocket init exception: " + e.getMessage());
            LogUtils.saveLogFile2("WebSocket init exception: " + e.getMessage());
            e.printStackTrace();
            connecting.set(false);
            state = ConnectState.DISCONNECTED;
            if (this.listener != null) {
                this.listener.onError("500", "连接初始化失败: " + e.getMessage());
            }
        }
    }

    /**
     * True only while retryConnect is calling connect, which lets that call skip the fast-repeat
     * check.
     */
    private boolean retrying = false;

    private void retryConnect(String roleType, String roleId, String resourceId, String requestId, Listener listener) {
        retrying = true;
        try {
            connect(roleType, roleId, resourceId, requestId, listener);
        } finally {
            retrying = false;
        }
    }

    /**
     * Runs the deferred close again with the same callback. It defers once more if stopped is
     * still true.
     */
    private void retryClose(Runnable callback) {
        closeConnect(callback);
    }

    /**
     * Code 1000 is a normal closure. When the socket is not open, the state is reset here
     * directly.
     */
    private void closeWithReason(String reason) {
        // Closing under lock keeps this ordered with the close bookkeeping. The resulting onClose
        // then completes the reset.
        synchronized (lock) {
            try {
                Logger.log("WebSocket closing gracefully: " + reason);
                if (socket != null && socket.isOpen()) {
                    socket.close(1000, reason);
                } else {
                    Logger.log("WebSocket already closed or null");
                    resetState();
                }
            } catch (Exception e) {
                Logger.log("WebSocket close error: " + e.getMessage());
                resetState();
            }
        }
    }

    private void sendGreeting() {
        // Sends the getGreeting event with the session's requestId. It is called right after a 600
        // reply.
        if (socket == null || state != ConnectState.CONNECTED) return;
        try {
            WebSocketInfo obj = new WebSocketInfo();
            obj.event = "getGreeting";
            obj.requestId = requestId;
            // The client itself can already be closed while the state still reads CONNECTED, so it
            // is checked again before sending.
            if (!isSocketOpen())
                return;// 连接断开了，就不要发送了
            Logger.log("WebSocket  sendMessage==" + gson.toJson(obj));
            socket.send(gson.toJson(obj));
        } catch (WebsocketNotConnectedException e) {
            Logger.log("WebSocket getGreeting WebsocketNotConnectedException: " + e.getMessage());
            if (listener != null) listener.onDisconnect("聊天断开，请重新开始聊天");
        }
    }

    private void sendPing() {
        // Returns quietly when not connected, so a heartbeat run left over after a drop sends
        // nothing.
        if (socket == null || state != ConnectState.CONNECTED) return;
        try {
            WebSocketInfo obj = new WebSocketInfo();
            obj.event = "ping";
            if (!isSocketOpen())
                return;// 连接断开了，就不要发送了
            socket.send(gson.toJson(obj));
            Logger.log("WebSocket  pingChat==" + gson.toJson(obj));
        } catch (WebsocketNotConnectedException e) {
            Logger.log("WebSocket  pingChat WebsocketNotConnectedException==" + e.getMessage());
            if (listener != null) listener.onDisconnect("聊天断开，请重新开始聊天");
        }
    }

    /**
     * Re-posts itself every 15 s while heartbeatActive is true. removeCallbacks only cancels the
     * next pending run.
     */
    private Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // Checked on every run, so clearing heartbeatActive ends the chain even when a run is
            // already queued.
            if (heartbeatActive) {
                sendPing();
                handler.postDelayed(this, 15000);
            }
        }
    };

    /**
     * The first check runs closeTimeout (3000 ms) after closeStartTime. Because the comparison is
     * strict, a check at exactly 3000 ms does not time out and rechecks at 3500 ms. Polling
     * continues every 500 ms while awaitingClose stays true, so a 514 or resetState ends it.
     */
    private void scheduleCloseTimeout() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (awaitingClose && (System.currentTimeMillis() - closeStartTime > closeTimeout)) {
                        Logger.log("WebSocket close timeout, forcing close without 514");
                        if (closeCallback != null) {
                            closeCallback.run();
                            closeCallback = null;
                        }

                        // The listener hears timeout first. closeWithReason then closes the
                        // socket, and its onClose runs resetState.
                        if (listener != null) listener.onError("timeout", "Close timeout");
                        closeWithReason("Timeout waiting for 514");
                    } else if (awaitingClose) {
                        // Polling continues while awaitingClose holds; once it is false, nothing
                        // is posted again and the check chain ends.
                        handler.postDelayed(this, 500);
                    }
                }
            }
        }, closeTimeout);
    }

    /**
     * Also cancels any pending heartbeat. closeCallback is left untouched.
     */
    private void resetState() {
        closing.set(false);
        awaitingClose = false;
        state = ConnectState.DISCONNECTED;
        handler.removeCallbacks(heartbeat);
    }

    private static ChatSocketManager ourInstance;

    /**
     * Lazily creates the single shared instance. Its Handler binds to the looper of the thread
     * that makes this first call.
     */
    public static ChatSocketManager getInstance() {
        if (ourInstance == null) {
            synchronized (ChatSocketManager.class) {
                if (ourInstance == null) {
                    ourInstance = new ChatSocketManager();
                }
            }
        }
        return ourInstance;
    }

    /**
     * This entry point rejects repeat calls within 800 ms with "499". It ignores calls silently
     * while a connect is in flight. While closing, it retries every 500 ms until closing clears.
     */
    public void connect(String roleType, String roleId, String resourceId, String requestId, Listener listener) {
        if (!retrying && Utils.isFastDoubleClick(800)) {
            Logger.log("WebSocket  initWebSocket --------------");
            if (listener != null) listener.onError("499", "");
            return;
        }

        if (connecting.get()) {
            Logger.log("WebSocket is already connecting, skip init");
            return;
        }

        // The deferred retry goes through retryConnect, so the fast-repeat check does not reject
        // it.
        if (closing.get()) {
            // 如果正在关闭，等待关闭完成再重试
            handler.postDelayed(() -> retryConnect(roleType, roleId, resourceId, requestId, listener), 500);
            return;
        }

        // An empty requestId starts a new session. A non-empty one resumes an existing session and
        // keeps runFlag as it is.
        if (StringUtils.isEmpty(requestId)) {
            runFlag.resume();
        }

        // Set before the thread starts, so a second connect issued before connectInternal runs is
        // already rejected.
        connecting.set(true);
        state = ConnectState.CONNECTING;

        // 在后台线程进行连接
        new Thread(() -> {
            connectInternal(requestId, listener, roleType, roleId, resourceId);
        }).start();
    }

    /**
     * Sending requires both an open client and the CONNECTED state, so messages are dropped while
     * CLOSING or CONNECTING.
     */
    public boolean isSocketOpen() {
        return socket != null && socket.isOpen() && state == ConnectState.CONNECTED;
    }

    /**
     * Speak messages are marked isSpeak "1" and type "2", while text messages from sendMessage use
     * type "1".
     */
    public void sendSpeakMessage(String stJson, String requestId, String anchor) {
        WebSocketInfo obj = new WebSocketInfo();
        obj.stJson = stJson;
        obj.requestId = requestId;
        obj.anchor = anchor;
        obj.event = "userChat";
        obj.isSpeak = "1";
        obj.type = "2";
        // Stored before the connection check, so a speak message that could not be sent is still
        // resent when the server answers 300.
        lastMessage = gson.toJson(obj);

        // 先检查连接状态
        if (socket == null || state != ConnectState.CONNECTED) {
            Logger.log("WebSocket sendSpeakMessage: client is not connected, state: " + state);
            // Reports 1006 while lastMessage still holds this message, so a later 300 reply
            // resends it.
            if (listener != null) listener.onError("1006", "连接已断开");
            return;
        }


        try {
            if (!isSocketOpen())
                return;// 连接断开了，就不要发送了
            socket.send(lastMessage);
        } catch (WebsocketNotConnectedException e) {
            // On a send failure the connection is rebuilt with the stored role, resource and
            // listener and this requestId. A non-empty requestId leaves runFlag as it is.
            Logger.log("WebSocket sendSpeakMessage WebsocketNotConnectedException: " + e.getMessage());
            // 尝试重新连接
            connect(roleType, roleId, resourceId, requestId, listener);
        } catch (Exception e) {
            Logger.log("WebSocket sendSpeakMessage Exception: " + e.getMessage());
            if (listener != null) listener.onError("500", "发送语音消息失败: " + e.getMessage());
        }
    }

    boolean finishSent = false;
    /**
     * runFlag is stopped even when nothing is sent, which silences later close reports.
     */
    public void finishTranslate() {
        runFlag.stop();
        try {
            // finishSpeak is sent only while CONNECTED. In any other state this method only stops
            // runFlag.
            if (state == ConnectState.CONNECTED && socket != null) {
                WebSocketInfo obj = new WebSocketInfo();
                obj.event = "finishSpeak";
                obj.requestId = requestId;
                // Records that finishSpeak went out. A new session with an empty requestId clears
                // it again.
                finishSent = true;
                Logger.log("WebSocket  finishTranslate==" + JsonUtils.toJson(obj));
                socket.send(gson.toJson(obj));
            }
        } catch (WebsocketNotConnectedException e) {
            Logger.log("WebSocket finishTranslate WebsocketNotConnectedException: " + e.getMessage());
        }
    }

    public boolean isActive() {
        // Reports the inverse of stopped, which is separate from runFlag.
        synchronized (runLock) {
            return !stopped;
        }
    }

    public void close() {
        // Closes without a callback, through the same finishSpeak and 514 handshake as
        // closeConnect.
        closeConnect(null);
    }


    /**
     * While stopped is true, closeConnect defers. Clearing it lets the next one-second retry go
     * ahead.
     */
    public void setStopped(boolean stop) {
        synchronized (runLock) {
            stopped = stop;
        }
    }

    public void sendMessage(String message, String anchor, String requestId) {
        // A text message that cannot be sent reports 1006 and, unlike a speak message, is not kept
        // for resending.
        if (socket == null || state != ConnectState.CONNECTED) {
            Logger.log("WebSocket sendMessage: client is not connected, state: " + state);
            if (listener != null) listener.onError("1006", "连接已断开");
            return;
        }

        try {
            WebSocketInfo obj = new WebSocketInfo();
            obj.message = message;
            obj.requestId = requestId;
            obj.type = "1";
            obj.event = "userChat";
            // The client itself can close while the state still reads CONNECTED, hence this second
            // check.
            if (!isSocketOpen()) {
                // 连接断开了，就不要发送了
                Logger.log("WebSocket sendMessage: client is not connected");
                return;
            }
            Logger.log("WebSocket  sendMessage==" + gson.toJson(obj));
            // Unlike speak messages, text is only recorded for resending once it passes the open
            // check.
            lastMessage = gson.toJson(obj);
            socket.send(lastMessage);
        } catch (WebsocketNotConnectedException e) {
            Logger.log("WebSocket  sendMessage WebsocketNotConnectedException==" + e.getMessage());
            // 尝试重新连接
            connect(roleType, roleId, resourceId, requestId, listener);
        } catch (Exception e) {
            Logger.log("WebSocket  sendMessage Exception==" + e.getMessage());
            if (listener != null) listener.onError("500", "发送消息失败: " + e.getMessage());
        }
    }

    /**
     * Sends prebuilt JSON and is used for the resend after a 300. Empty input and a closed
     * connection are ignored without an error.
     */
    public void sendRaw(String json) {
        if (socket == null || state != ConnectState.CONNECTED) return;
        try {
            if (!isSocketOpen())
                return;// 连接断开了，就不要发送了
            if (StringUtils.isEmpty(json)) return;
            Logger.log("WebSocket  sendMessage==" + json);
            socket.send(json);
        } catch (WebsocketNotConnectedException e) {
            Logger.log("WebSocket  sendMessage WebsocketNotConnectedException==" + e.getMessage());
            if (listener != null) listener.onDisconnect("聊天断开，请重新开始聊天");
        }
    }

    /**
     * runFlag is stopped first so that the close does not trigger onClosed or 1006 reports. If the
     * connection is already closing or disconnected, the callback runs immediately.
     */
    public void closeConnect(Runnable callback) {
        runFlag.stop();
        if (closing.get() || state == ConnectState.DISCONNECTED) {// 如果正在关闭或当前连接状态为断开
            Logger.log("WebSocket is already closing or disconnected");
            if (callback != null) callback.run();
            return;
        }

        synchronized (lock) {
            // While stopped, closing is deferred and retried every second.
            if (stopped) {
                handler.postDelayed(() -> retryClose(callback), 1000);
                return;
            }

            // From here the close waits for the server's 514, or for the timeout, before the
            // socket is actually closed.
            closing.set(true);
            connecting.set(false);
            state = ConnectState.CLOSING;
            awaitingClose = true;
            closeStartTime = System.currentTimeMillis();
            // Stored for the 514, onClose or timeout path to run once the close completes.
            closeCallback = callback;

            try {
                // Only an open client can carry finishSpeak. Without one there is no server to
                // acknowledge, so the close completes locally.
                if (socket != null && socket.isOpen()) {
                    // 首先发送 finishSpeak 消息，通知服务器结束当前转译
                    Logger.log("WebSocket sending finishSpeak before close");
                    WebSocketInfo finishMsg = new WebSocketInfo();
                    finishMsg.event = "finishSpeak";
                    finishMsg.requestId = requestId;
                    finishSent = true;
                    String finishMessage = gson.toJson(finishMsg);
                    Logger.log("WebSocket finishTranslate message: " + finishMessage);
                    // finishSpeak goes out before any close, so the server can acknowledge with
                    // 514.
                    socket.send(finishMessage);
                    // Starts polling for the 514. The first check comes after 3000 ms, and later
                    // checks follow every 500 ms.
                    scheduleCloseTimeout();
                } else {
                    Logger.log("WebSocket client is null or not open");
                    // The callback runs at once and the state is reset without waiting for any
                    // reply.
                    if (callback != null) callback.run();
                    resetState();
                }
            } catch (Exception e) {
                Logger.log("WebSocket closeConnect exception: " + e.getMessage());
                if (callback != null) callback.run();
                resetState();
            }
        }
    }

    /**
     * Reconnects with the last stored parameters, including requestId, so the resumed session
     * keeps its server id.
     */
    public boolean tryConnect() {
        // A stopped runFlag, left by any close or by finishTranslate, blocks reconnecting until a
        // new session resumes it.
        if (!runFlag.isActive()) return false;

        // resourceId is not required here, so a reconnect can go ahead with an empty resource.
        boolean hasConnectInfo = !StringUtils.isEmpty(roleType)
                && !StringUtils.isEmpty(roleId)
                && listener != null;

        // No reconnect starts while the state is CONNECTED, CONNECTING or CLOSING, or while a
        // close is in progress.
        if (!shouldReconnect(state, hasConnectInfo, closing.get())) {
            return false;
        }

        Logger.log("WebSocket reconnect after app resumed");
        connect(roleType, roleId, resourceId, requestId, listener);
        return true;
    }

    public ConnectState getState(){
        // Read without locking, so the state can change right after this returns.
        return state;
    }
}
