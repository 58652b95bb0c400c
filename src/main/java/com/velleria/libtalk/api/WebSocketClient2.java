/*
 * Sends a chat request as an encrypted HTTP POST and streams the server-sent events back to a
 * ServerListener through OkHttp's EventSource. send wraps the caller's map with cmd "write" and
 * the tracked RequestParams base, then encrypts the JSON. It then creates the shared OkHttpClient
 * if needed and opens the event source. Each event's data goes to onResult, and a failure or close
 * ends in onFinish. One instance is shared through getInstance, and the AdapterExtras methods
 * forward to AdapterDefaults.
 */
package com.velleria.libtalk.api;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.api2.ServerAddress;
import com.velleria.libtalk.callback.ServerListener;
import com.google.gson.Gson;
import com.mingyang.common.adapter.AdapterDefaults;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.ApiConfig;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.sse.EventSources;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSource;
import com.velleria.libtalk.api2.CatEncryptionUtil;
import logging.core.util.Logger;

/**
 * 单例请求客户端，服务端结果通过 ServerListener 回调
 */
public class WebSocketClient2 implements AdapterExtras {
    Context context;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile WebSocketClient2 instance = null;

    /**
     * Created on the first send and reused by every later request.
     */
    private OkHttpClient client;

    private WebSocketClient2(Context context) {
        this.context = context;
    }

    private WebSocketClient2() {
    }

    /**
     * Holds only the most recent event source; each new send replaces the reference.
     */
    private EventSource webSocket;

    //发送消息
    public void send(HashMap<String, Object> mapData, ServerListener webSocketSession) {
        // The same api key goes into the url and into CatEncryptionUtil.encrypt, so the two always
        // match.
        String api_key = ApiConfig.getApiKey();
        // The api key is appended after the fixed "t=" query part of the service URL.
        String url = ServerAddress.of("https://ser.speakservice.example/speak/api/c=18050&v=9.1&a=andlibtalk&t=") + api_key;
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", "write");
        param.put("base", RequestParams.commonParamsWithTrack());
        param.put("param", mapData);
        Gson gson = new Gson();
        String sendMessage = gson.toJson(param);
        // The "18050" and "andlibtalk" arguments repeat the c and a values in the URL query.
        String encode = CatEncryptionUtil.encrypt(sendMessage, "18050", "andlibtalk", api_key);
        // The client must exist before connect, which builds the event source factory from it.
        initClient();
        connect(webSocketSession, url, encode);
    }

    private void connect(ServerListener serverSession, String url, String sendMsg) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), sendMsg);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            // The event source runs asynchronously on the client. Exceptions thrown while creating
            // it are only printed, and the listener is not called in that case.
            webSocket = EventSources.createFactory(client).newEventSource(request, new EventSourceListener() {
                @Override
                public void onOpen(EventSource webSocket, Response response) {
                    Logger.log("onOpen");
                }

                @Override
                public void onFailure(EventSource webSocket, Throwable t, Response response) {
                    Logger.log("onFailure");
                    // t and response may each be null, so each is logged only when present.
                    if (t != null) {
                        Logger.logError("onFailure  " + t.getMessage());
                    }
                    if (response != null) {
                        Logger.logError("onFailure  " + response.message());
                    }
                    // A failure ends the session the same way a normal close does.
                    serverSession.onFinish();
                }

                @Override
                public void onEvent(EventSource webSocket, String id, String type, String data) {
                    Logger.log(data);
                    // Each event's data is passed on as it arrives, together with the source that
                    // produced it.
                    serverSession.onResult(webSocket, data);
                }

                @Override
                public void onClosed(EventSource webSocket) {
                    Logger.log("onClosed");
                    if (serverSession != null) {
                        serverSession.onFinish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance with the application context, so every caller shares one client and one
     * current event source.
     */
    public static WebSocketClient2 getInstance() {
        if (instance == null) {
            synchronized (WebSocketClient2.class) {
                if (instance == null) {
                    instance = new WebSocketClient2(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }


    private void initClient() {
        if (client == null) {
            // Built once with 180-second settings and new ConnectionPool(20, 5L, TimeUnit.MINUTES). Later
            // sends never change them.
            client = new OkHttpClient.Builder()
                    .connectTimeout(180L, TimeUnit.SECONDS)
                    .readTimeout(180L, TimeUnit.SECONDS)
                    .writeTimeout(180L, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5L, TimeUnit.MINUTES))
                    .build();
        }
    }

    /**
     * Cancelling the dispatcher also stops calls from earlier sends whose event sources are no
     * longer referenced.
     */
    public void close() {
        if (webSocket != null) {
            webSocket.cancel();
        }

        if (client != null) {
            client.dispatcher().cancelAll();
        }

    }

    /**
     * Each adapter method passes this instance to the matching AdapterDefaults helper.
     */
    @Override
    public void toast(CharSequence sequence) {
        AdapterDefaults.toast(this, sequence);
    }

    @Override
    public void postDelayed(Object value, long delay) {
        AdapterDefaults.postDelayed(this, value, delay);
    }

    @Override
    public void toastRes(int resId) {
        AdapterDefaults.toastRes(this, resId);
    }

    @Override
    public void toastLong(CharSequence sequence) {
        AdapterDefaults.toastLong(this, sequence);
    }

    @Override
    public void post(Object value) {
        AdapterDefaults.post(this, value);
    }
}
