/*
 * Runs one Android CountDownTimer at a time and remembers, per caller-supplied id, when that id's
 * 10-second window began, so restarting inside the window resumes the remainder instead of
 * starting over. startTimer records or reuses the start time in timeMap, cancels any running timer
 * and starts a new one whose ticks update progress and notify the listener. getProgress(id) and
 * setProgress(id, ...) read and shift the same start times.
 */
package com.velleria.libtalk.utils;

import android.os.CountDownTimer;

import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;

import java.util.HashMap;

public class CountdownTimerWrapper {

    private CountDownTimer countDownTimer;
    private long millisInFuture;
    private final long countDownInterval;
    private CountdownListener listener;

    // 10s
    private final int maxDuration = 10000;

    /**
     * Maps each id to the start of its current window, in ApiConfig.getTime() units; entries are
     * overwritten but never removed.
     */
    private final HashMap<String, Long> timeMap = new HashMap<>();

    public CountdownTimerWrapper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public CountdownListener getListener() {
        return listener;
    }

    private long progress;

    public long getProgress() {
        return progress;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void startTimer(CountdownListener countdownListener, String id) {
        this.listener = countdownListener;
        // An empty id still replaces the listener but starts nothing, so a running timer keeps
        // going and now reports to the new listener.
        if (StringUtils.isEmpty(id)) {
            return;
        }
        SPUtils.put("CountdownTimerPhone", id);

        Long startTime = timeMap.get(id);
        long nowTime = ApiConfig.getTime();
        long duration = millisInFuture;
        // Example: a first call at time 0 stores 0 and runs millisInFuture; a call at 4000 keeps 0
        // and runs 6000; a call at 12000 is past 10000, stores 12000 and runs millisInFuture
        // again.
        if (startTime == null) {
            timeMap.put(id, nowTime);
        } else {
            long diffTime = nowTime - startTime;
            if (diffTime > maxDuration) {
                timeMap.put(id, nowTime);
            } else {
                duration = maxDuration - diffTime;
            }
        }

        // Cancelling first keeps a single timer alive, so an older timer can't keep firing
        // onProgress alongside the new one.
        cancelTimer();
        countDownTimer = new CountDownTimer(duration, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress = millisUntilFinished;
                if (listener != null) {
                    listener.onProgress(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onCountdownEnd();
                }
            }
        }.start();
    }

    /**
     * Returns what remains of the id's 10000 window: start 1000 read at time 5000 gives 6000.
     * Unknown or expired ids give 0.
     */
    public long getProgress(String id) {
        Long startTime = timeMap.get(id);
        if (startTime == null) return 0;
        long nowTime = ApiConfig.getTime();
        long diffTime = nowTime - startTime;
        return diffTime > maxDuration ? 0 : (maxDuration - diffTime > 0 ? (maxDuration - diffTime) : 0);
    }

    /**
     * Moves the stored start later by progress, lengthening the remaining window: start 1000 plus
     * 3000 gives 4000, so getProgress at time 5000 returns 9000.
     */
    public void setProgress(String id, long progress) {
        if (timeMap.containsKey(id)) {
            Long cTime = timeMap.get(id);
            if (cTime == null) cTime = ApiConfig.getTime();
            timeMap.put(id, cTime + progress);
        } else {
            timeMap.put(id, ApiConfig.getTime() + progress);
        }
    }

    public interface CountdownListener {
        void onProgress(long progress);

        void onCountdownEnd();
    }
}
