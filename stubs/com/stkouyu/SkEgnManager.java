// Stand-in for the SpeechTech (声通) evaluation SDK's engine (com.stkouyu, a local AAR not served by
// a registry): startRecord records from the stand-in microphone (standin.device.Microphone), stopRecord
// saves the WAV where the RecordSetting says and answers onScore with a result built by Scorer from
// the reference text and the recording. Callbacks come on the main thread. The app key is accepted
// as given; nothing is sent anywhere.
package com.stkouyu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stkouyu.listener.OnInitEngineListener;
import com.stkouyu.listener.OnRecorderListener;
import com.stkouyu.setting.EngineSetting;
import com.stkouyu.setting.RecordSetting;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import standin.device.Microphone;

public class SkEgnManager {
    private static SkEgnManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String engineType;
    private Microphone.Capture capture;
    private RecordSetting setting;
    private OnRecorderListener listener;

    public static synchronized SkEgnManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkEgnManager();
        }
        return instance;
    }

    /** "cloud" once initCloudEngine ran, null before. */
    public String getCurrentEngineType() {
        return engineType;
    }

    public void initCloudEngine(String appId, String appKey, String userId, EngineSetting engineSetting) {
        engineType = "cloud";
        OnInitEngineListener l = engineSetting == null ? null : engineSetting.getOnInitEngineListener();
        if (l != null) {
            main.post(() -> {
                l.onStartInitEngine();
                l.onInitEngineSuccess();
            });
        }
    }

    public void startRecord(RecordSetting recordSetting, OnRecorderListener recorderListener) {
        if (engineType == null || (capture != null && capture.isRunning())) {
            String why = engineType == null ? "engine not initialized" : "already recording";
            main.post(() -> recorderListener.onStartRecordFail(why));
            return;
        }
        setting = recordSetting;
        listener = recorderListener;
        capture = new Microphone.Capture(Scorer.RATE, 100,
                (chunk, size, elapsedMs) -> recorderListener.onTick(elapsedMs, Microphone.volume(chunk, size)));
        capture.start();
        main.post(recorderListener::onStart);
    }

    /** Ends the recording, saves it and evaluates it. */
    public void stopRecord() {
        if (capture == null || !capture.isRunning()) {
            return;
        }
        short[] pcm = capture.stop();
        RecordSetting s = setting;
        OnRecorderListener l = listener;
        if (s.getRecordFilePath() != null && s.getRecordName() != null) {
            try {
                Microphone.writeWav(new File(s.getRecordFilePath(), s.getRecordName()), pcm, Scorer.RATE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String result = Scorer.score(s, pcm, Microphone.spokenText(), UUID.randomUUID().toString().replace("-", ""));
        main.post(() -> {
            l.onRecordEnd();
            l.onScore(result);
        });
    }

    /** Drops the recording: nothing is saved or scored. */
    public void cancel() {
        if (capture != null && capture.isRunning()) {
            capture.stop();
        }
    }
}
