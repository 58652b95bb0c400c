// Stand-in for IdealRecorder's byte helper (tech.oom.idealrecorder.utils): 16-bit samples to
// little-endian PCM bytes.
package tech.oom.idealrecorder.utils;

public class BytesTransUtil {

    private static final BytesTransUtil INSTANCE = new BytesTransUtil();

    public static BytesTransUtil getInstance() {
        return INSTANCE;
    }

    public byte[] Shorts2Bytes(short[] shorts) {
        byte[] bytes = new byte[shorts.length * 2];
        for (int i = 0; i < shorts.length; i++) {
            bytes[2 * i] = (byte) shorts[i];
            bytes[2 * i + 1] = (byte) (shorts[i] >> 8);
        }
        return bytes;
    }
}
