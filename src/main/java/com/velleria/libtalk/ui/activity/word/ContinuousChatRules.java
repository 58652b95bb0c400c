/*
 * Static helpers that ContinuousChatActivity calls for its start-up defaults and its per-event
 * decisions. None of them keeps state, so every answer depends only on its arguments.
 */
package com.velleria.libtalk.ui.activity.word;

import android.text.TextUtils;

import com.velleria.libtalk.network.bean.ChatInfo;

import java.util.List;
import java.util.Set;

/**
 * The small decisions of ContinuousChatActivity: defaults, AI bubble lookup, audio segment close
 * and placeholder rules.
 */
final class ContinuousChatRules {

    private ContinuousChatRules() {
    }

    /**
     * A chat starts with the mic on.
     */
    static boolean defaultMicOn() {
        return true;
    }

    /**
     * A chat starts on the chat list, not on the wave view.
     */
    static boolean defaultChatListVisible() {
        return false;
    }

    static boolean identity(boolean value) {
        return value;
    }

    /**
     * Hint for a tap on a reply whose WAV is not written yet; empty once it is ready.
     */
    static String audioNotReadyMessage(boolean audioReady) {
        return audioReady ? "" : "语音正在生成，请稍后再试";
    }

    /**
     * The AI bubble still being written (role "ai", not ended), searched from the newest; null
     * when there is none.
     */
    static ChatInfo findOpenAiItem(List<ChatInfo> items) {
        // A null list and a list with no open AI item both give null; null entries are skipped.
        if (items == null) {
            return null;
        }
        // Walks from the newest entry, so when several are open the last one wins.
        for (int i = items.size() - 1; i >= 0; i--) {
            ChatInfo info = items.get(i);
            if (info != null && "ai".equals(info.roleType) && !info.isEnd) {
                return info;
            }
        }
        return null;
    }

    /**
     * An open AI segment that has received audio is closed once the mixed volume drops to 0.
     */
    static boolean shouldCloseSegment(boolean hasSegment, boolean hasFrame, int volume) {
        // All three must hold: with a segment open but no frame received yet, a volume of 0 keeps
        // it open.
        return hasSegment && hasFrame && volume == 0;
    }

    /**
     * The bound is inclusive: now 10000, lastAt 7000 and timeoutMs 3000 give true, while lastAt
     * 7001 gives false.
     */
    static boolean isIdleTimeout(long now, long lastAt, long timeoutMs) {
        return now - lastAt >= timeoutMs;
    }

    /**
     * TRTC reports the local user's volume under the user's id, or under an empty id.
     */
    static boolean isSameUser(String userId, String volumeUserId) {
        // A null or empty volume id counts as the local user. Otherwise the ids must match
        // exactly, and a null userId never matches a non-empty id.
        return TextUtils.isEmpty(volumeUserId) || volumeUserId.equals(userId);
    }

    /**
     * While AI audio plays the wave follows the mixed volume, otherwise the user's own.
     */
    static int waveVolume(boolean aiAudioPlaying, int totalVolume, int userVolume) {
        return aiAudioPlaying ? totalVolume : userVolume;
    }

    /**
     * The user's speech gets a placeholder only in a started chat with the mic on and the AI
     * reply finished.
     */
    static boolean canCreateUserPlaceholder(boolean chatActive, boolean conversationStarted,
                                            boolean micEnabled, boolean aiReplyFinished) {
        return chatActive && conversationStarted && micEnabled && aiReplyFinished;
    }

    static boolean containsRound(Set<String> rounds, String roundId) {
        // A null round id gives false without touching the set; rounds itself must not be null
        // whenever roundId isn't.
        return roundId != null && rounds.contains(roundId);
    }
}
