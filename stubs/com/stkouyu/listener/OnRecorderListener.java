// Stand-in for the SpeechTech evaluation SDK's recording listener (com.stkouyu.listener); the
// engine stand-in calls it on the main thread.
package com.stkouyu.listener;

public interface OnRecorderListener {
    void onStart();

    /** The evaluation result JSON. */
    void onScore(String result);

    void onStartRecordFail(String msg);

    void onRecording(int timeMs, int progress);

    void onTick(long elapsedMs, double volume);

    void onPause();

    void onRecordEnd();
}
