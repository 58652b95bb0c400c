package com.velleria.libtalk.callback;

import java.util.List;

public interface ServerListener {
    void onData(String seq, String data, String message);

    void onCodeError(int code, String message);

    void onFinish();

    void onResponse(String url, List<String> response, String owner);

    void onResult(okhttp3.sse.EventSource call, String message);

    void onStart();
}
