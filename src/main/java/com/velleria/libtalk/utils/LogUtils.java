/*
 * Derives log and crash file paths from the configured directories when the class loads. The
 * output methods accept content but write nothing, and saveLogFile2(String) passes the shared log
 * path and true to the three-argument form.
 */
package com.velleria.libtalk.utils;

import com.velleria.libtalk.manager.config.CommonConfig;

/**
 * log_text打印工具类（日志输出已关闭，各方法为空实现）
 */
public class LogUtils {
    private static final String SUFFIX = ".java";
    public static final boolean isDebug = false;
    /**
     * Computed once at class load, so later changes to the configured path are not seen by these
     * fields.
     */
    public static String sFilePath = CommonConfig.getFilesLogPath() + "log.txt";
    public static String alFilePath = CommonConfig.getFilesLogPath() + "al_log/debug.log";
    public static String crashLogPath = CommonConfig.getCrashPath() + "crash.log";

    private static String KEY = "log";

    private static String wrapperContent(int stackTraceIndex, String content) {
        return content;
    }

    public static void e(String content) {
    }

    public static void e(String tag, String content) {
    }

    public static void saveLogFile(String content) {
    }

    public static void saveLogFile2(String content) {
        saveLogFile2(sFilePath, content, true);
    }

    public static void saveLogFile2(String filePath, String content, boolean b) {
    }

    public static void getLogFile2() {
    }
}
