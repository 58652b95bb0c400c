package com.velleria.libtalk.callback;

import android.view.MotionEvent;
import android.view.View;

import com.velleria.libtalk.network.bean.WebSocketInfo;

public interface WebSocketListener {
    void onOpen();

    void onError(int status, String data , String title);
    void onStateChanged(int state);

    void onClose();
    void onMessage(String message);
    void onItemClick(View v, WebSocketInfo data);
    void onItemAction(View v, WebSocketInfo data, String action);

    void onTouch(View v, MotionEvent event);

    void onConnected(WebSocketInfo data);
    void onDisconnected(WebSocketInfo data);

    void onStatusChanged(int status, boolean error);
}
