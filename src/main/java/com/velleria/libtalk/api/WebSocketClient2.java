package com.velleria.libtalk.api;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.callback.ServerListener;
import com.google.gson.Gson;
import com.mingyang.common.adapter.AdapterDefaults;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.ApiConfig;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import oo.O0O00ooo;
import oo.O0u3007888O;
import oo.O88;
import oo.OO888ou3007;
import oo.Oo80O;
import oo.Ooo0;
import oo.u30070O880OO.Oo;
import oo.u30070O880OO.o8u30070u3007;
import oo.u30070O880OO.u30070u3007oO08;
import toolkit.codec.request.body.RequestEncoder;
import toolkit.log.core.Logger;

/**
 * 单例请求客户端，服务端结果通过 ServerListener 回调
 */
public class WebSocketClient2 implements AdapterExtras {
    Context context;

    /**
     * Created lazily in getInstance with the application context using double-checked locking.
     * volatile makes the published instance visible to other threads.
     */
    private static volatile WebSocketClient2 instance = null;

    private OO888ou3007 client;

    private WebSocketClient2(Context context) {
        this.context = context;
    }

    private WebSocketClient2() {
    }

    private u30070u3007oO08 webSocket;

    //发送消息
    public void send(HashMap<String, Object> mapData, ServerListener webSocketSession) {
        // The same api key goes into the url and into RequestEncoder.encode, so the two always
        // match.
        String api_key = ApiConfig.getApiKey();
        String url = "https://ser.speakservice.example/speak/api/c=18050&v=9.1&a=andlibtalk&t=" + api_key;
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", "write");
        // The base includes the tracking fields from commonParamsWithTrack.
        param.put("base", RequestParams.commonParamsWithTrack());
        param.put("param", mapData);
        Gson gson = new Gson();
        String sendMessage = gson.toJson(param);
        String encode = RequestEncoder.encode(sendMessage, "18050", "andlibtalk", api_key);
        // initClient builds the client only once, so every send shares its timeouts and pool.
        initClient();
        connect(webSocketSession, url, encode);
    }

    private void connect(ServerListener serverSession, String url, String sendMsg) {
        O0O00ooo body = O0O00ooo.create(Oo80O.oo("application/json"), sendMsg);

        Ooo0 request = new Ooo0.Oo0()
                .oo8o〇O〇00(url)
                .O8〇〇O8OO(body)
                .〇0〇oO08();
        try {
            // Each send overwrites webSocket, so close cancels only the most recent call.
            // Exceptions while starting are printed, and the listener is not called.
            webSocket = Oo.Oo0(client).Oo0(request, new o8u30070u3007() {
                @Override
                public void Oo(u30070u3007oO08 webSocket, O0u3007888O response) {
                    Logger.log("onOpen");
                }

                @Override
                public void o8〇0〇(u30070u3007oO08 webSocket, Throwable t, O0u3007888O response) {
                    Logger.log("onFailure");
                    // Either the Throwable or the response may be null, so each is checked before
                    // logging.
                    if (t != null) {
                        Logger.logError("onFailure  " + t.getMessage());
                    }
                    if (response != null) {
                        Logger.logError("onFailure  " + response.〇8oO0());
                    }
                    serverSession.onStart();
                }

                @Override
                public void 〇0〇oO08(u30070u3007oO08 webSocket, String id, String type, String data) {
                    Logger.log(data);
                    serverSession.onResult(webSocket, data);
                }

                @Override
                public void Oo0(u30070u3007oO08 webSocket) {
                    Logger.log("onClosed");
                    // This is the only callback that guards against a null listener.
                    if (serverSession != null) {
                        serverSession.onFinish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
            // Built once with 180-second settings and new O88(20, 5L, TimeUnit.MINUTES). Later
            // sends never change them.
            client = new OO888ou3007.Oo0()
                    .〇oOOo8(180L, TimeUnit.SECONDS)
                    .〇0088008o(180L, TimeUnit.SECONDS)
                    .o〇8(180L, TimeUnit.SECONDS)
                    .o0oO0o0(new O88(20, 5L, TimeUnit.MINUTES))
                    .O〇Oo〇0O00();
        }
    }

    /**
     * The client is kept after close, so a later send reuses it.
     */
    public void close() {
        if (webSocket != null) {
            webSocket.cancel();
        }

        if (client != null) {
            client.OO0〇〇OO().〇0〇oO08();
        }

    }

    /**
     * Every AdapterExtras method delegates to AdapterDefaults, passing this instance.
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
