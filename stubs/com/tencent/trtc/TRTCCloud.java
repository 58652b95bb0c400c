// Stand-in for Tencent TRTC (com.tencent.trtc.TRTCCloud, LiteAVSDK_TRTC: native, not served by a
// registry): enterRoom enters a stand-in room (standin.trtc.Rooms) and reports onEnterRoom; custom
// command messages sent into the room (the stand-in server's subtitles) come to onRecvCustomCmdMsg;
// while local audio runs unmuted, each utterance the microphone (standin.device.Microphone) hears is
// handed to the room (Rooms.userSpoke), and volume evaluation reports its loudness. No remote audio
// is played. Callbacks come on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.device.Microphone;
import standin.trtc.Rooms;

public class TRTCCloud extends DeprecatedTRTCCloud implements Rooms.Member {
    /** Loudness (0..100) of speech; an utterance ends after QUIET_MS below it. */
    private static final int SPEAKING = 40;
    private static final int QUIET_MS = 500;
    private static TRTCCloud shared;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<TRTCCloudListener> listeners = new CopyOnWriteArrayList<>();
    private TRTCCloudDef.TRTCParams params;
    private Microphone.Capture localAudio;
    private volatile int localVolume;
    /** The utterance being heard. */
    private final List<short[]> utterance = new ArrayList<>();
    private int quietMs;
    private boolean localMuted;
    private int volumeInterval;
    private boolean vad;
    private final Runnable volumeTick = this::reportVolume;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud();
        }
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        if (shared != null) {
            shared.setListener(null);
            shared.exitRoom();
            shared = null;
        }
    }

    public void addListener(TRTCCloudListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Makes listener the only one (null: none). */
    public void setListener(TRTCCloudListener listener) {
        listeners.clear();
        addListener(listener);
    }

    /** No audio frames are made here, so the listener is never called. */
    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
    }

    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        if (params != null) {
            Rooms.exit(params.roomId, this);
        }
        long started = SystemClock.uptimeMillis();
        params = param;
        Rooms.enter(param.roomId, this);
        main.post(() -> {
            // At least 1, so listeners always see entry succeed; TRTC passes a negative error code
            // here when entry fails, which this stub never does.
            long result = Math.max(1, SystemClock.uptimeMillis() - started);
            for (TRTCCloudListener l : listeners) {
                l.onEnterRoom(result);
            }
        });
        scheduleVolume();
    }

    public void exitRoom() {
        stopLocalAudio();
        main.removeCallbacks(volumeTick);
        if (params == null) {
            return;
        }
        Rooms.exit(params.roomId, this);
        params = null;
        main.post(() -> {
            for (TRTCCloudListener l : listeners) {
                l.onExitRoom(0);
            }
        });
    }

    public void startLocalAudio() {
        if (localAudio == null) {
            localAudio = new Microphone.Capture(16000, 100, (chunk, size, elapsedMs) -> hear(chunk, size));
            localAudio.start();
        }
    }

    private void hear(short[] chunk, int size) {
        localVolume = localMuted ? 0 : Microphone.volume(chunk, size);
        if (localVolume >= SPEAKING) {
            quietMs = 0;
        } else if (utterance.isEmpty()) {
            return;
        } else {
            quietMs += size * 1000 / 16000;
        }
        utterance.add(Arrays.copyOf(chunk, size));
        if (quietMs >= QUIET_MS && params != null) {
            int n = 0;
            for (short[] part : utterance) {
                n += part.length;
            }
            short[] pcm = new short[n];
            n = 0;
            for (short[] part : utterance) {
                System.arraycopy(part, 0, pcm, n, part.length);
                n += part.length;
            }
            utterance.clear();
            // Speech reaches the room only as whole utterances cut after QUIET_MS of quiet, unlike
            // TRTC, which streams local audio continuously.
            Rooms.userSpoke(params.roomId, userId(), pcm, Microphone.spokenText());
        }
    }

    public void stopLocalAudio() {
        if (localAudio != null) {
            localAudio.stop();
            localAudio = null;
        }
        utterance.clear();
        localVolume = 0;
    }

    public void muteLocalAudio(boolean mute) {
        localMuted = mute;
    }

    /** No remote audio is played here, so there is nothing to mute. */
    public void muteAllRemoteAudio(boolean mute) {
    }

    @Override
    public void enableAudioVolumeEvaluation(int intervalMs, boolean enableVad) {
        volumeInterval = intervalMs;
        vad = enableVad;
        scheduleVolume();
    }

    private void scheduleVolume() {
        main.removeCallbacks(volumeTick);
        if (params != null && volumeInterval > 0) {
            main.postDelayed(volumeTick, volumeInterval);
        }
    }

    private void reportVolume() {
        TRTCCloudDef.TRTCVolumeInfo local = new TRTCCloudDef.TRTCVolumeInfo();
        local.userId = "";
        local.volume = localAudio == null ? 0 : localVolume;
        local.vad = vad && local.volume > 0 ? 1 : 0;
        ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<>();
        // Only the local entry is listed, unlike TRTC, which also lists each remote user who is
        // speaking.
        volumes.add(local);
        for (TRTCCloudListener l : listeners) {
            l.onUserVoiceVolume(volumes, local.volume);
        }
        scheduleVolume();
    }

    @Override
    public String userId() {
        TRTCCloudDef.TRTCParams p = params;
        return p == null || p.userId == null ? "" : p.userId;
    }

    @Override
    public void receive(String senderUserId, int cmdId, int seq, byte[] data) {
        main.post(() -> {
            for (TRTCCloudListener l : listeners) {
                l.onRecvCustomCmdMsg(senderUserId, cmdId, seq, data);
            }
        });
    }
}
