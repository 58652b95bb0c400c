/*
 * Builds absolute path strings for the app's storage by joining one of two roots with a
 * subdirectory name and, for some getters, a file name. The two roots are rootPath, a folder named
 * appDirName under external storage, and filesRootPath, the app's private files directory. Both
 * roots are computed once, when the class loads. Only initRootPath touches the file system,
 * creating the external root if it is missing. Every getter just concatenates strings and creates
 * nothing, so callers must make subdirectories themselves. Directory getters end with a separator
 * so a file name can be appended directly.
 */
package com.velleria.libtalk.manager.config;

import android.os.Environment;
import android.util.Log;

import com.velleria.libtalk.BaseApplication;

import java.io.File;
import java.util.UUID;

public class CommonConfig {
    /**
     * Platform separator, which is '/' on Android, used in every joined path.
     */
    public static final char fileSeparator = File.separatorChar;
    public static String sampleDirName = "samples";
    public static String imageDirName = "img";
    public static String translateDirName = "translate";
    public static String voiceDataDirName = "voicedata";
    public static String confDirName = "conf";
    public static String logDirName = "log";
    public static String musicDirName = "music";
    public static String tmpDirName = "tmp";
    public static String worksDirName = "works";
    private static final String downloadDirName = "download";
    public static String signDirName = "sign"; //签名
    public static final String aiWriteLabel = "AI写作";
    public static final String voiceTrainLabel = "培音";


    public static final String appDirName = "andlibtalk";
    private static final String externalRootPath = Environment.getExternalStorageDirectory() .getAbsolutePath() + fileSeparator + appDirName; // 外部存储路径
    private static String rootPath = externalRootPath;
    /**
     * Evaluated during class initialisation, so BaseApplication.getInstance() must already work
     * when any member of this class is first touched.
     */
    private static String filesRootPath = BaseApplication.getInstance().getFilesDir().getAbsolutePath();


    public static String getSamplePath() {
        return rootPath + fileSeparator + sampleDirName + fileSeparator;
    }

    public static void initRootPath() {
        File fileDirectory = new File(rootPath);
        // mkdirs also creates missing parent folders; a failure is only logged, so later writes
        // under the root fail on their own.
        if (!fileDirectory.exists() && !fileDirectory.mkdirs()) {
            Log.d("CommonConfig", "initRootPath fail！");
        }
    }

    public static String getCouponDataPath() {
        // getSignPath already ends with a separator, so this names a file inside the sign folder,
        // e.g. <root>/sign/.coupon.data.
        return getSignPath() + ".coupon.data";
    }

    public static String getDownloadPath() {
        return rootPath + fileSeparator + downloadDirName + fileSeparator;
    }

    public static String getCrashPath() {
        return filesRootPath + fileSeparator + "crash" + fileSeparator;
    }


    public static String getCropImagePath() {
        return rootPath + fileSeparator + imageDirName + fileSeparator + "crop.png";
    }

    public static String getSignPath() {
        return rootPath + fileSeparator + signDirName + fileSeparator;
    }

    public static String getConfPath() {
        return rootPath + fileSeparator + confDirName + fileSeparator;
    }

    public static String getFilesTmpPath() {
        return filesRootPath + fileSeparator + tmpDirName + fileSeparator;
    }

    public static String getFilesLogPath() {
        return filesRootPath + fileSeparator + logDirName + fileSeparator;
    }

    public static String generateUuid() {
        // A random UUID string has 36 characters including four hyphens; removing them leaves 32
        // hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getChargeDataPath() {
        return rootPath + fileSeparator + confDirName + fileSeparator + ".charge.data";
    }

    public static String getRandomDeviceIdPath() {
        return filesRootPath + fileSeparator + voiceDataDirName + fileSeparator + ".random_deviceid.txt";
    }

    public static String getOaidKey() {
        return filesRootPath + fileSeparator + voiceDataDirName + fileSeparator + ".oaid.txt";
    }

    public static String getContinuousPath() {
        // Ends with a literal '/' instead of fileSeparator, giving <files>/tmp/continuous/.
        return filesRootPath + fileSeparator + tmpDirName + fileSeparator +"continuous/";
    }

    public static String getVoiceDataPath() {
        return filesRootPath + fileSeparator + voiceDataDirName + fileSeparator;
    }

    public static String getRootPath() {
        return rootPath;
    }

    public static String getTmpPath() {
        return rootPath + fileSeparator + tmpDirName + fileSeparator;
    }

    public static String getFilesImagePath() {
        return filesRootPath + fileSeparator + imageDirName + fileSeparator;
    }
}
