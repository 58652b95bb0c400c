/*
 * Offers logging entry points that take a Hawk LogLevel with an optional tag and message. Every
 * body is empty, so calls have no effect.
 */
package com.velleria.libtalk.manager;

import com.orhanobut.hawk.LogLevel;

/**
 * No-op logging hooks.
 */
public final class LogHelper {

    public static void log(LogLevel logLevelToCheck) {
    }

    public static void logError(LogLevel logLevelToCheck, String message) {
    }

    public static void logMessage(LogLevel logLevelToCheck, String message) {
    }

    public static void logTagged(LogLevel logLevelToCheck, String tag, String message) {
    }
}
