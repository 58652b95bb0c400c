// Stand-in for Tencent TRTC's DeprecatedTRTCCloud (com.tencent.trtc, native SDK not runnable here):
// the older calls that TRTCCloud still carries.
package com.tencent.trtc;

public abstract class DeprecatedTRTCCloud {

    /** Reports volumes every intervalMs (0 stops); enableVad adds voice activity to each report. */
    public abstract void enableAudioVolumeEvaluation(int intervalMs, boolean enableVad);
}
