package com.velleria.libtalk.manager;

/**
 * No-op logging hooks.
 */
public final class LogHelper {

    /**
     * Every argument is ignored, so these calls have no effect beyond evaluating their arguments.
     */
    public static void log(LogConfig.LogLevel logLevelToCheck) {
    }

    public static void logError(LogConfig.LogLevel logLevelToCheck, String message) {
    }

    public static void logMessage(LogConfig.LogLevel logLevelToCheck, String message) {
    }

    public static void logTagged(LogConfig.LogLevel logLevelToCheck, String tag, String message) {
    }
}
