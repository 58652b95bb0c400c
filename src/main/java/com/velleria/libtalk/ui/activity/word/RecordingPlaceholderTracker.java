/*
 * Manages a temporary user-role entry in a chat message list that stands in for a recording until
 * its text arrives. addPlaceholder or updatePlaceholder appends the entry, and updateUserMessage
 * either turns the last user message into the real text or drops an empty placeholder once input
 * ends. reset and clearState tear the entry and its state down. Entries are recognized by a user
 * role plus the isRecordingPlaceholder flag, and the boolean fields carry state from one of these
 * calls to the next on the same instance.
 */
package com.velleria.libtalk.ui.activity.word;

import com.velleria.libtalk.network.bean.ChatInfo;

import java.util.List;

final class RecordingPlaceholderTracker {
    /**
     * Counts above this value make updatePlaceholder show the placeholder: a count of 10 does not,
     * and 11 does.
     */
    private static final int MAX_COUNT = 10;

    private ChatInfo placeholder;
    /**
     * Records whether the previous updatePlaceholder call saw a disabling condition; while it is
     * true, no further placeholder is appended.
     */
    private boolean active;
    /**
     * Set once a placeholder or real user text exists for this turn. It stops updatePlaceholder
     * from appending another until a removal is followed by a non-disabling update.
     */
    private boolean placeholderActive;
    /**
     * True from addPlaceholder until the next disabling update or user text. While it is true, an
     * empty final update keeps the placeholder.
     */
    private boolean inputPending;
    /**
     * Marks that updateUserMessage removed an empty placeholder, so the next non-disabling update
     * can clear placeholderActive.
     */
    private boolean placeholderRemoved;

    void clearPlaceholder(boolean resetState) {
        // Passes no list, so nothing is removed, and tracked state is cleared only when resetState
        // is true.
        reset(null, resetState);
    }

    boolean addPlaceholder(List<ChatInfo> messages) {
        // Refuses when a placeholder is already present, so repeated calls do not stack entries.
        if (messages == null || findPlaceholder(messages) != null) {
            return false;
        }

        ChatInfo userInfo = new ChatInfo();
        userInfo.roleType = "user";
        userInfo.isRecordingPlaceholder = true;
        userInfo.isEnd = false;
        messages.add(userInfo);
        placeholder = userInfo;
        placeholderActive = true;
        active = false;
        placeholderRemoved = false;
        inputPending = true;
        return true;
    }

    boolean checkPlaceholder(List<ChatInfo> messages, int count) {
        // With a sequence of 0, only the count decides whether a placeholder is shown.
        return updatePlaceholder(messages, count, 0);
    }

    boolean updatePlaceholder(List<ChatInfo> messages, int count, int requestSeq) {
        // For example, count 11 with sequence 0 disables, and so does count 3 with sequence 2;
        // count 10 with sequence 0 does not.
        boolean shouldDisable = count > MAX_COUNT || requestSeq > 0;
        boolean changed = false;
        if (shouldDisable) {
            inputPending = false;
        }
        if (!shouldDisable && placeholderRemoved) {
            placeholderActive = false;
            placeholderRemoved = false;
        }

        if (shouldDisable && !active && !placeholderActive) {
            // Reuses the newest existing placeholder and deletes older duplicates; the return
            // value then reports only whether duplicates were removed.
            ChatInfo existingPlaceholder = findPlaceholder(messages);
            if (existingPlaceholder != null) {
                placeholder = existingPlaceholder;
                placeholderActive = true;
                changed = removeOtherPlaceholders(messages, existingPlaceholder);
                active = true;
                return changed;
            }

            ChatInfo userInfo = new ChatInfo();
            userInfo.roleType = "user";
            userInfo.isRecordingPlaceholder = true;
            userInfo.isEnd = false;
            // Appending here requires a non-null list.
            messages.add(userInfo);
            placeholder = userInfo;
            placeholderActive = true;
            changed = true;
        }
        active = shouldDisable;
        return changed;
    }

    void reset(List<ChatInfo> messages, boolean fullReset) {
        // Checked before removal, because afterwards the list no longer holds the entry.
        boolean hasPlaceholder = findPlaceholder(messages) != null;
        removePlaceholders(messages);
        inputPending = false;
        if (hasPlaceholder) {
            placeholder = null;
            placeholderActive = false;
            active = false;
            placeholderRemoved = false;
        }
        if (fullReset) {
            placeholder = null;
            placeholderActive = false;
            active = false;
            placeholderRemoved = false;
        }
    }

    void clearState() {
        placeholder = null;
        active = false;
        placeholderActive = false;
        inputPending = false;
        placeholderRemoved = false;
    }

    boolean updateUserMessage(List<ChatInfo> messages, String content, boolean isEnd) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // An empty final result drops the tracked placeholder only when no freshly added
            // placeholder is still waiting for input.
            if (isEnd && !inputPending && placeholder != null && placeholder.isRecordingPlaceholder) {
                messages.remove(placeholder);
                placeholder = null;
                placeholderActive = true;
                placeholderRemoved = true;
                return true;
            }
            return false;
        }

        // Reuses the last message when it is user-role, so the placeholder or an earlier partial
        // result is overwritten in place; otherwise a new user message is appended, which requires
        // a non-null list.
        placeholder = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        if (placeholder == null || !"user".equals(placeholder.roleType)) {
            placeholder = null;
        }
        if (placeholder == null) {
            placeholder = new ChatInfo();
            placeholder.roleType = "user";
            messages.add(placeholder);
        }

        placeholder.content = text;
        inputPending = false;
        placeholder.isRecordingPlaceholder = false;
        placeholder.isEnd = isEnd;
        placeholderActive = true;
        placeholderRemoved = false;
        return true;
    }

    private boolean removeOtherPlaceholders(List<ChatInfo> messages, ChatInfo keep) {
        if (messages == null) {
            return false;
        }

        boolean removed = false;
        // Iterating from the end means a removal does not shift the indices still to be visited.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatInfo chatInfo = messages.get(i);
            if (chatInfo == null || chatInfo == keep || !"user".equals(chatInfo.roleType)
                    || !chatInfo.isRecordingPlaceholder) {
                continue;
            }

            messages.remove(i);
            removed = true;
        }
        return removed;
    }

    private ChatInfo findPlaceholder(List<ChatInfo> messages) {
        if (messages == null) {
            return null;
        }

        // Scanning backward returns the newest matching entry.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatInfo chatInfo = messages.get(i);
            if (chatInfo != null && "user".equals(chatInfo.roleType) && chatInfo.isRecordingPlaceholder) {
                return chatInfo;
            }
        }
        return null;
    }

    private void removePlaceholders(List<ChatInfo> messages) {
        if (messages == null) {
            return;
        }

        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatInfo chatInfo = messages.get(i);
            if (chatInfo != null && "user".equals(chatInfo.roleType) && chatInfo.isRecordingPlaceholder) {
                messages.remove(i);
            }
        }
    }
}
