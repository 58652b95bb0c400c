// Stand-in for IdealRecorder (tech.oom.idealrecorder, not served by a registry): records from the
// stand-in microphone (silence, or a test's sample: standin.device.Microphone.useSample), hands the
// PCM to the status listener as it comes, and on stop writes a 16-bit mono WAV at the file path.
package tech.oom.idealrecorder;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import standin.device.Microphone;

public class IdealRecorder {

    private static IdealRecorder instance;

    private String recordFilePath;
    private RecordConfig config = new RecordConfig(1, 16000, 16, 2);
    private long maxRecordTime = Long.MAX_VALUE;
    private StatusListener listener;
    private Microphone.Capture capture;

    public static synchronized IdealRecorder getInstance() {
        if (instance == null) {
            instance = new IdealRecorder();
        }
        return instance;
    }

    /** Nothing to set up: the stand-in microphone needs no context. */
    public void init(Context context) {
    }

    public IdealRecorder setRecordFilePath(String path) {
        recordFilePath = path;
        return this;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.config = config;
        return this;
    }

    /** Recording stops by itself after this many milliseconds. */
    public IdealRecorder setMaxRecordTime(long ms) {
        maxRecordTime = ms;
        return this;
    }

    /** Volume callbacks aren't used by the app; the interval is accepted. */
    public IdealRecorder setVolumeInterval(long ms) {
        return this;
    }

    public IdealRecorder setStatusListener(StatusListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts recording; false when a recording is already running. */
    public boolean start() {
        if (capture != null && capture.isRunning()) {
            return false;
        }
        capture = new Microphone.Capture(config.sampleRate, 100, (chunk, size, elapsedMs) -> {
            if (listener != null) {
                listener.onRecordData(chunk, size);
            }
            if (elapsedMs >= maxRecordTime) {
                stop();
            }
        });
        capture.start();
        return true;
    }

    /**
     * Neither start nor stop tells the listener about it, and a failed WAV write below is only
     * printed, whereas the library's status listener also gets start, stop and file-save
     * callbacks.
     */
    public void stop() {
        if (capture == null || !capture.isRunning()) {
            return;
        }
        short[] pcm = capture.stop();
        if (recordFilePath != null && !recordFilePath.isEmpty()) {
            try {
                Microphone.writeWav(new File(recordFilePath), pcm, config.sampleRate);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Recording format; the stand-in always records mono 16-bit PCM at sampleRate. */
    public static class RecordConfig {
        final int sampleRate;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.sampleRate = sampleRate;
        }
    }
}
