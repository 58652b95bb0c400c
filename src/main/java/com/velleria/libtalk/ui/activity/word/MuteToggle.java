/*
 * Holds one boolean that flips on each toggle and builds the hint text shown while it is set.
 */
package com.velleria.libtalk.ui.activity.word;

final class MuteToggle {

    private boolean disabled;

    boolean toggle() {
        disabled = !disabled;
        return disabled;
    }

    boolean isDisabled() {
        return !disabled;
    }

    boolean isEnabled() {
        return disabled;
    }

    static String getMuteHint(boolean disabled) {
        // Returns an empty string rather than null when the flag is clear, so callers can display
        // the result directly.
        return disabled ? "请先关闭静音模式" : "";
    }
}
