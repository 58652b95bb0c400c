// Stand-in for the SpeechTech evaluation SDK's engine-start listener (com.stkouyu.listener).
package com.stkouyu.listener;

public interface OnInitEngineListener {
    void onStartInitEngine();

    void onInitEngineSuccess();

    void onInitEngineFailed(String msg);
}
