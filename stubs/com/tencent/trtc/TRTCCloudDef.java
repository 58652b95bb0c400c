// Stand-in for Tencent TRTC's definitions (com.tencent.trtc.TRTCCloudDef): the scene constant and
// the plain data classes the app uses.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;

    public static class TRTCParams {
        public int sdkAppId;
        public int roomId;
        public String userId;
        public String userSig;
    }

    /** PCM audio: 16-bit samples, sampleRate Hz, channel channels. */
    public static class TRTCAudioFrame {
        public byte[] data;
        public int sampleRate;
        public int channel;
    }

    /** One user's volume (0..100) and voice activity (1 speaking, 0 not); the local user's userId is "". */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
        public int vad;
    }

    public static class TRTCQuality {
    }
}
