/*
 * Static logging facade over android.util.Log.println. Every overload ends in print, which reads
 * the shared showLog flag, so a single init call switches all later output on or off. Calls
 * without a tag use defaultTag, and tagged calls pass their tag through unchanged. Most public
 * names are aliases that forward to d, info, warn, e or error.
 */
package logging.core.util;

import android.util.Log;

/**
 * The app's one logging facade: static calls written through android.util.Log.
 * init(showLog, tag) turns the output on or off and sets the default tag.
 */
public final class Logger {

    /**
     * Defaults to true, so anything logged before init is printed.
     */
    private static boolean showLog = true;
    private static String defaultTag = "Logger";

    private Logger() {
    }

    public static void init(boolean isShowLog, String tag) {
        showLog = isShowLog;
        // A null or empty tag keeps the previous default, so init(false, "") only turns output
        // off.
        if (tag != null && !tag.isEmpty()) {
            defaultTag = tag;
        }
    }

    private static void print(int priority, String tag, String msg) {
        if (showLog) {
            // String.valueOf prints a null message as the text "null".
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        print(Log.DEBUG, defaultTag, msg);
    }

    public static void d(String tag, String label, String msg) {
        // The label is joined to the message with no separator: d("T", "id=", "7") logs "id=7".
        print(Log.DEBUG, tag, label + msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void logMessage(String msg) {
        d(msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logTagged(String tag, String label, String msg) {
        d(tag, label, msg);
    }

    public static void json(String json) {
        d(json);
    }

    public static void logJson(String json) {
        d(json);
    }

    public static void info(String msg) {
        print(Log.INFO, defaultTag, msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void warn(String msg) {
        print(Log.WARN, defaultTag, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, defaultTag, msg);
    }

    public static void e(String msg, Throwable tr) {
        // Writes the message, a newline, then the stack trace of tr as a single ERROR entry.
        print(Log.ERROR, defaultTag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void error(String msg, Throwable tr) {
        e(msg, tr);
    }

    public static void logError(String msg) {
        e(msg);
    }

    /** Kotlin-style companion entry point used as Logger.Companion.printJson(json). */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Passes the text through Logger.json, which logs it unformatted at DEBUG under
         * defaultTag.
         */
        public static void printJson(String json) {
            Logger.json(json);
        }
    }
}
