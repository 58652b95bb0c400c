// Stand-in for the device microphone, shared by the recorder, evaluation and TRTC stand-ins: a
// recording hears silence, or a sample a test hands in (16-bit mono PCM at the recording's rate),
// and is clocked by the main looper so that Robolectric's clock drives it.
package standin.device;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class Microphone {

    private static short[] sample = new short[0];
    private static String spokenText;

    private Microphone() {
    }

    /**
     * Test hook: the following recordings hear pcm from their start, then silence. spokenText is
     * what the sample says (null when unknown); the evaluation stand-in takes it as recognised.
     */
    public static synchronized void useSample(short[] pcm, String text) {
        sample = pcm == null ? new short[0] : pcm.clone();
        spokenText = text;
    }

    /** Test hook: back to silence. */
    public static void useSilence() {
        useSample(null, null);
    }

    public static synchronized String spokenText() {
        return spokenText;
    }

    private static synchronized short[] heard(int from, int count) {
        short[] out = new short[count];
        if (from < sample.length) {
            System.arraycopy(sample, from, out, 0, Math.min(count, sample.length - from));
        }
        return out;
    }

    /** Loudness of pcm on 0..100 (0 below -60 dBFS). */
    public static int volume(short[] pcm, int size) {
        if (size <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < size; i++) {
            sum += (double) pcm[i] * pcm[i];
        }
        double rms = Math.sqrt(sum / size);
        if (rms < 1) {
            return 0;
        }
        double db = 20 * Math.log10(rms / 32768.0);
        return (int) Math.max(0, Math.min(100, Math.round((db + 60) * 100 / 60)));
    }

    /** Writes pcm as a 16-bit mono PCM WAV file (44-byte header), creating the parent folder. */
    public static void writeWav(File file, short[] pcm, int sampleRate) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        int dataSize = pcm.length * 2;
        ByteBuffer buf = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        buf.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        buf.put("data".getBytes()).putInt(dataSize);
        for (short s : pcm) {
            buf.putShort(s);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buf.array());
        }
    }

    /** Receives each chunk of a capture on the main thread. */
    public interface Sink {
        void onChunk(short[] chunk, int size, long elapsedMs);
    }

    /** One recording: every intervalMs it hands the samples due since the last chunk to the sink. */
    public static final class Capture implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final int sampleRate;
        private final int intervalMs;
        private final Sink sink;
        private short[] pcm = new short[0];
        private int length;
        private long startedAt;
        private boolean running;

        public Capture(int sampleRate, int intervalMs, Sink sink) {
            this.sampleRate = sampleRate;
            this.intervalMs = Math.max(10, intervalMs);
            this.sink = sink;
        }

        public void start() {
            startedAt = SystemClock.uptimeMillis();
            length = 0;
            running = true;
            handler.postDelayed(this, intervalMs);
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            take();
            if (running) {
                handler.postDelayed(this, intervalMs);
            }
        }

        /** Reads what is due by now; returns the new samples. */
        private short[] take() {
            long elapsed = SystemClock.uptimeMillis() - startedAt;
            int due = (int) (elapsed * sampleRate / 1000) - length;
            if (due <= 0) {
                return new short[0];
            }
            short[] chunk = heard(length, due);
            if (pcm.length < length + due) {
                pcm = Arrays.copyOf(pcm, Math.max(length + due, pcm.length * 2));
            }
            System.arraycopy(chunk, 0, pcm, length, due);
            length += due;
            if (sink != null) {
                sink.onChunk(chunk, due, elapsed);
            }
            return chunk;
        }

        /** Ends the recording and returns everything heard. */
        public short[] stop() {
            if (running) {
                running = false;
                handler.removeCallbacks(this);
                take();
            }
            return Arrays.copyOf(pcm, length);
        }
    }
}
