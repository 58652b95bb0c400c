/*
 * Static checks and small setters that decide when a chat message's voice may be loaded or played,
 * and that keep its loading flag and audio URL consistent. startVoiceLoading sets a message's
 * loading flag. applyVoiceUrl or clearVoiceLoading resets it afterwards. findLoneAiReply picks out
 * the single AI reply in a conversation that has no real user turn yet. The ChatInfo methods
 * return false or null for a null message, or do nothing.
 */
package com.velleria.libtalk.ui.activity.word;

import com.velleria.libtalk.network.bean.ChatInfo;

import java.util.List;
import java.util.Set;

/**
 * 聊天消息语音加载与播放相关的判断逻辑。
 */
final class ChatVoiceHelper {
    static final int MAX_TEXT_LENGTH = 200;

    private ChatVoiceHelper() {
    }

    /**
     * Playback needs all of these: a non-null message from the current session, input mode on, and
     * a language that is not blank, so a lang of "  " fails.
     */
    static boolean canPlayVoice(ChatInfo chatInfo,
                                String lang,
                                long messageSessionId,
                                long currentSessionId,
                                boolean inputMode) {
        return chatInfo != null
                && messageSessionId == currentSessionId
                && inputMode
                && lang != null
                && !lang.trim().isEmpty();
    }

    static boolean isReadyNotStopped(boolean stopped, boolean receivedFirst, boolean done) {
        return done && receivedFirst && !stopped;
    }

    /**
     * A startTime of zero or less means the timer never started, so it never counts as elapsed.
     * With now 5000, start 2000 and timeout 3000 the result is true.
     */
    static boolean hasElapsed(long now, long startTime, long timeoutMs) {
        return startTime > 0 && now - startTime >= timeoutMs;
    }

    static boolean isFirstReady(boolean done, boolean receivedFirst, int normalizedIndex) {
        return allTrueAndIndexZero(done, receivedFirst, true, normalizedIndex);
    }

    static boolean containsNonEmpty(Set<String> playedTexts, String text) {
        return text != null && !text.isEmpty() && playedTexts != null
                && playedTexts.contains(text);
    }

    /**
     * True when a is non-empty and b is unset or equal to it. ("x", null) gives true, while ("x",
     * "y") and ("", "x") give false.
     */
    static boolean equalsOrEmpty(String a, String b) {
        return a != null && !a.isEmpty() && (b == null || b.isEmpty() || a.equals(b));
    }

    /**
     * For [ai, userPlaceholder] the trailing placeholder is skipped and the ai item is returned.
     * For [user, ai] the result is null.
     */
    static ChatInfo findLoneAiReply(List<ChatInfo> messages) {
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        // 跳过末尾的录音占位消息
        int lastIndex = messages.size() - 1;
        while (lastIndex >= 0) {
            ChatInfo item = messages.get(lastIndex);
            // Walks back past trailing user recording placeholders only. A list made only of those
            // drives lastIndex to -1.
            if (item == null || !"user".equals(item.roleType) || !item.isRecordingPlaceholder) {
                break;
            }
            lastIndex--;
        }
        if (lastIndex < 0) {
            return null;
        }
        ChatInfo lastMessage = messages.get(lastIndex);
        if (lastMessage == null || !"ai".equals(lastMessage.roleType)) {
            return null;
        }
        for (int i = 0; i < messages.size(); i++) {
            ChatInfo item = messages.get(i);
            if (i != lastIndex && item != null && "user".equals(item.roleType) && !item.isRecordingPlaceholder) {
                return null;
            }
        }
        return lastMessage;
    }

    static void clearVoiceLoading(ChatInfo chatInfo) {
        if (chatInfo != null) {
            chatInfo.isVoiceLoading = false;
        }
    }

    /**
     * Returns true only when the message moves into loading, so a repeated call before the flag is
     * cleared returns false. Non-AI messages and blank content are never marked.
     */
    static boolean startVoiceLoading(ChatInfo chatInfo) {
        if (chatInfo != null && "ai".equals(chatInfo.roleType)) {
            String content = chatInfo.content;
            if (content != null && !content.trim().isEmpty() && !chatInfo.isVoiceLoading) {
                chatInfo.isVoiceLoading = true;
                return true;
            }
        }
        return false;
    }

    static boolean applyVoiceUrl(ChatInfo chatInfo, String audioUrl) {
        if (chatInfo == null) {
            return false;
        }
        // The flag is cleared before the URL check, so an empty response still ends loading and
        // leaves voiceUrl unchanged.
        chatInfo.isVoiceLoading = false;
        if (audioUrl == null || audioUrl.trim().isEmpty()) {
            return false;
        }
        chatInfo.voiceUrl = audioUrl;
        return true;
    }

    static String voiceSavingHint(boolean downloaded) {
        return downloaded ? null : "音频保存中...";
    }

    static boolean allThreeAndFlag(boolean downloading, boolean validSession, boolean validMessage, boolean activityActive) {
        return allTrue(downloading, validSession, validMessage) && activityActive;
    }

    static int selectClampedIndex(boolean hasPending, int pendingIndex, int fallbackIndex) {
        return Math.max(0, hasPending ? pendingIndex : fallbackIndex);
    }

    static boolean bothTrue(boolean left, boolean right) {
        return left && right;
    }

    static boolean allTrue(boolean a, boolean b, boolean c) {
        return a && b && c;
    }

    static boolean allTrueAndIndexZero(boolean done, boolean receivedFirst, boolean hasItems, int normalizedIndex) {
        return done && receivedFirst && hasItems && normalizedIndex == 0;
    }

    static boolean negate(boolean value) {
        return !value;
    }

    static boolean alwaysFalse() {
        return false;
    }

    static boolean alwaysTrue() {
        return true;
    }

    static boolean identity(boolean value) {
        return value;
    }
}
