/*
 * Static hook whose only method ignores its listener and level.
 */
package com.velleria.libtalk.manager;

/**
 * 音量等级上报入口，目前为空实现
 */
public final class LevelReporter {

    public static void onLevelChanged(AudioRecorder.RecordListener listener, int level) {

    }

}
