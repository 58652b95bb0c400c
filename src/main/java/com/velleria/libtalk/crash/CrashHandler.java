/*
 * Singleton that, once init(Context) has run, becomes the process-wide default uncaught exception
 * handler. On a crash it shows a toast from a helper thread, appends a time stamp, app and device
 * details and the stack trace to crash.log in the directory from CommonConfig.getCrashPath(),
 * waits three seconds and kills the process. init must come before the first crash, because the
 * handling path uses the context and log path it sets. getLogFiles and deleteLogFiles act on the
 * .log files in that directory.
 */
package com.velleria.libtalk.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.velleria.libtalk.manager.config.CommonConfig;
import com.mingyang.common.util.DataCleaner;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 捕获全局异常
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly; with the constructor private, this is the only instance.
     */
    private static CrashHandler instance = new CrashHandler();

    public static CrashHandler getInstance() {
        return instance;
    }

    // 上下文对象
    private Context context;
    private static final String TAG = "CrashHandler";

    // 系统默认异常处理
    private Thread.UncaughtExceptionHandler defaultHandler;

    // 日志输出路径
    private String logPath;
    // 格式化时间
    private SimpleDateFormat dateFormat;

    /**
     * One formatter serves every record; it fills only the Time line of a log entry.
     */
    private CrashHandler() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
    }

    // 保存异常日志
    private void saveCrashLog(Throwable ex, String deviceInfo) {

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        // 获取所有cause信息
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String result = sw.toString();

        // 当前时间
        String currentTime = dateFormat.format(new Date());

        Log.e(TAG, "result==" + result);

        // The third argument to writeFile is true, so every crash is appended to the same file
        // rather than replacing it. The log screen reads it as LogUtils.crashLogPath.
        String filepath = logPath + "crash.log";

        Log.e(TAG, "filepath==" + filepath);

        // A null deviceInfo is concatenated as the text null, so a failed package lookup still
        // produces a record.
        String logDate = "Time: " + currentTime + "\n" +
                deviceInfo + "\n" +
                result;

        // 写入日志文件
        DataCleaner.writeFile(filepath, logDate, true);

    }

    // 获取设备的信息
    private String getDeviceInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
            String versionCode = packageInfo.versionCode + "";
            return "Version: " + versionName + "\n" +
                    "Version code: " + versionCode + "\n" +
                    "OS Version: " + Build.VERSION.RELEASE + "\n" +
                    "SDK: " + Build.VERSION.SDK_INT + "\n" +
                    "Vendor: " + Build.MANUFACTURER + "\n" +
                    "Model: " + Build.MODEL + "\n" +
                    "CPU ABI: " + Build.CPU_ABI + "\n";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 异常处理
    private boolean handleException(Throwable ex) {
        // Returning false here is the only way the saved default handler gets the crash.
        if (ex == null) {
            return false;
        }

        // 在子线程中显示Toast信息
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(context, "很抱歉，程序出现异常，即将退出。", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();

        String deviceInfo = getDeviceInfo(context);
        saveCrashLog(ex, deviceInfo);
        return true;
    }

    public File[] getLogFiles(){
        File logDir = new File(logPath);
        // A missing log directory yields an empty array instead of null.
        if(logDir.exists() && logDir.isDirectory()){
            return logDir.listFiles((dir, name) -> name.endsWith(".log"));
        }
        return new File[0];
    }

    public String getLogPath(){
        return logPath;
    }

    /**
     * Removes every .log file there, crash.log included; delete results are ignored.
     */
    public void deleteLogFiles(){
        File[] logFiles = getLogFiles();
        for (File file : logFiles) {
            if(file.exists()){
                file.delete();
            }
        }
    }

    public void init(Context context) {
        // Keeping the application context avoids holding an Activity; the previous handler is read
        // before this one replaces it so it can still be chained.
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        logPath = CommonConfig.getCrashPath();
        File file = new File(logPath);
        if(!file.exists()){
            file.mkdirs();
        }
        Log.e(TAG, "CrashHandler initialized, log path: " + logPath);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex)) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
                return;
            }
        }

        try {
            // The pause gives the toast thread time to show its message before the process ends.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Log.e(TAG, "Error : ", e);
        }
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

}
