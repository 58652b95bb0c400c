/*
 * Stores and reads lists of PersonalInfo in Hawk, keyed by the string constants declared here,
 * through a lazily created shared instance. Every read and write first calls initHawk, so Hawk is
 * built on first use with SQLite storage and MEDIUM encryption, and callers need no separate setup
 * step. Several "Alt" keys hold the same string as their partner (SN, OAID, AndroidID), so both
 * names address one stored list.
 */
package com.velleria.libtalk.ui.activity.personal;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.network.bean.PersonalInfo;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class PersonalDataManager {

    private static PersonalDataManager instance;
    /**
     * Static, and set from the application instance in the constructor, so Hawk is initialized
     * with the application context rather than an activity's.
     */
    private static Context appContext;

    public static String appInstallLabel = "App安装信息";
    public static String thirdLoginLabel = "三方登录";
    public static String systemLogLabel = "系统日志";
    public static String clipboardLabel = "剪切板";
    public static String carrierLabel = "运营商";
    public static String resolutionLabel = "分辨率";
    public static String osVersionLabel = "操作系统版本";
    public static String modelLabel = "硬件型号(Model)";
    public static String phoneLoginLabel = "手机号登录";
    public static String loginIpLabel = "登录IP信息";

    //个人基本信息
    public static String phoneUserInfoKey = "userinfo_phone";
    public static String thirdUserInfoKey = "userinfo_third";
    //剪切板内容
    public static String clipboardKey = "clipboard";
    //硬件型号
    public static String modelKey = "model";
    //系统版本
    public static String systemVersionKey = "system_version";
    //设备标识
    public static String snKey = "SN";
    public static String snAltKey = "SN";
    public static String oaidKey = "OAID";
    public static String oaidAltKey = "OAID";
    public static String androidIdKey = "AndroidID";
    public static String androidIdAltKey = "AndroidID";
    //应用包名
    public static String packageInfoKey = "package_info";
    //分辨率
    public static String screenDisplayKey = "screen_display";
    //IP信息、WiFi状态
    public static String ipInfoKey = "ip_info";
    public static String wifiStatusKey = "wifi_status";
    //系统日志
    public static String systemLogKey = "system_log";

    public PersonalDataManager() {
        appContext = BaseApplication.getInstance();
    }

    /**
     * Checks twice, once outside and once inside the class lock, so that threads racing on first
     * use create only one instance.
     */
    public static PersonalDataManager getInstance() {
        if (instance == null) {
            synchronized (PersonalDataManager.class) {
                if (instance == null) {
                    instance = new PersonalDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites any earlier list stored under the same key.
     */
    public void saveInfoList(String key, List<PersonalInfo> list) {
        initHawk();
        Hawk.put(key, list);
    }

    public void initHawk() {
        // The isBuilt guard makes repeated calls cheap no-ops after the first build.
        if (!Hawk.isBuilt()) {
            Hawk.init(appContext)
                    .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(HawkBuilder.newSqliteStorage(appContext))
                    .setLogLevel(LogLevel.NONE)
                    .build();
        }
    }

    public List<PersonalInfo> getInfoList(String key) {
        initHawk();
        // A key that was never saved yields a new empty list, which is not stored; callers such as
        // Personal2Activity rely on this to count 0.
        if (Hawk.contains(key)) {
            List<PersonalInfo> historyList = Hawk.get(key);
            return historyList;
        } else {
            return new ArrayList<>();
        }
    }
}
