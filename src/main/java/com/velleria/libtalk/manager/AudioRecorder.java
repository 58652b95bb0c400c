/*
 * Wraps a shared recorder that captures 16000 Hz PCM into a file and forwards each buffer to one
 * registered listener, while a Handler-driven timer reports elapsed whole seconds. start
 * configures and launches the recorder and schedules the timer when a listener is set;
 * stopRecording halts both. The recording flag and elapsedSeconds are shared state, and only
 * resetState sets the counter back to zero.
 */
package com.velleria.libtalk.manager;

import android.os.Handler;

import com.mingyang.common.util.DataCleaner;
import com.mingyang.common.util.StringUtils;

import java.io.File;
import java.io.IOException;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

public class AudioRecorder {

    private static AudioRecorder  instance;
    RecordListener                listener;
    private IdealRecorder         recorder;
    private IdealRecorder.RecordConfig config;

    public interface RecordListener {
        void onData(short[] buffer, int size);
        void onError(int errCode);
        void onElapsed(int seconds);
    }

    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }

    private void init() {
        recorder = IdealRecorder.getInstance();

        // 16000 采样率的录音参数
        config = new IdealRecorder.RecordConfig(1, 16000, 16, 2);
    }

    public AudioRecorder() {
        init();
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that first calls
     * getInstance, and timer ticks run on that thread.
     */
    Handler         handler = new Handler();
    int             elapsedSeconds = 0;
    boolean         recording;

    private Runnable timerTask = new Runnable() {          // 创建一个任务
        @Override
        public void run() {
            // The task reschedules itself only while recording, so stopRecording or resetState
            // ends the loop; three ticks after start deliver onElapsed 1, 2, 3.
            if (AudioRecorder.this.recording) {
                elapsedSeconds += 1;
                if (AudioRecorder.this.listener != null) {
                    AudioRecorder.this.listener.onElapsed(elapsedSeconds);
                }
                handler.postDelayed(this, 1000);               // 利用Runnable创建一个循环
            }
        }
    };

    public void resetState() {
        recording = false;
        elapsedSeconds = 0;
        handler.removeCallbacks(timerTask);
    }

    public void start(String audoPath) {

        // A repeated start during recording is ignored and keeps the current file and timer.
        if (recording) {
            return;
        }

       if (!DataCleaner.fileExists(audoPath)) {
            File file = new File(audoPath);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(audoPath)) {
            recorder.setRecordFilePath(audoPath);
        }

        // Integer.MAX_VALUE as the maximum time sets no practical length limit, so recording runs
        // until stopRecording.
        recorder
                .setRecordConfig(config)
                .setMaxRecordTime(Integer.MAX_VALUE)
                .setVolumeInterval(100);

        // 接收pcm音频数据
        recorder.setStatusListener(new StatusListener() {
            @Override
            public void onRecordData(short[] buffer, int size) {
                // The listener field is read for each buffer, so a listener set after start still
                // receives data.
                if (AudioRecorder.this.listener != null) {
                    AudioRecorder.this.listener.onData(buffer, size);
                }
            }
        });

        recorder.start();

        recording = true;
        // The timer starts only if a listener exists at this point; a listener set later gets data
        // but no onElapsed ticks.
        if (listener != null) {
            handler.postDelayed(timerTask, 1000);
        }
    }

    public boolean isRecording(){
        return recording;
    }

    /**
     * elapsedSeconds is kept, so the next start continues counting from it unless resetState runs
     * first.
     */
    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recording = false;
            handler.removeCallbacks(timerTask);
        }
    }

}
