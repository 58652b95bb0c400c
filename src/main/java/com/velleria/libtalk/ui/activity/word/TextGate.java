/*
 * Combines an enabled flag with a non-blank check on text.
 */
package com.velleria.libtalk.ui.activity.word;

public final class TextGate {

    private TextGate() {
    }

    public static boolean isEnabledAndNotBlank(boolean enabled, String content) {
        // Whitespace-only text counts as blank, so "  " gives false.
        return enabled && content != null && !content.trim().isEmpty();
    }
}
