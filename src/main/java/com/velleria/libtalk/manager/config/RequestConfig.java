/*
 * Singleton that fills the request parameters inherited from BaseConfig and keeps a clock offset
 * against the server. initConfig sets fixed app identifiers, the saved token, a device id, the
 * version name, a '|'-joined device description, the default WebView user agent and a meta-data
 * string read from the manifest. It also appends device records to two PersonalDataManager lists
 * and saves them. setServerTime stores the server's seconds and the offset that getCurrentTime
 * adds to local seconds. Fields stay unset until initConfig runs.
 */
package com.velleria.libtalk.manager.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.network.bean.PersonalInfo;
import com.velleria.libtalk.ui.activity.personal.PersonalDataManager;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.bean.BaseConfig;
import com.mingyang.common.utils.TimeUtils;

import java.util.List;

public class RequestConfig extends BaseConfig {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        static final RequestConfig INSTANCE = new RequestConfig();
    }

    public static RequestConfig getInstance() {
        return RequestConfig.SingletonHolder.INSTANCE;
    }

    private RequestConfig() {}

    public void initConfig() {
        this.appid = "YOUR_APP_ID";
        this.sha1 = "YOUR_SHA1";
        this.sign = "YOUR_SIGN";

        // Saved token, or an empty string when none is stored.
        this.token = (String) SPUtils.get("access_token", "");//全局记录tokenid
        // A logged-in user's stored device id takes precedence over the one computed from the
        // device.
        if (UserInfoStore.getInstance().isLoggedIn()) {
            this.deviceid = UserInfoStore.getInstance().getUserInfo().deviceId;
        } else {
            this.deviceid = Utils.getDeviceId(BaseApplication.getInstance());
        }
        this.osid = "android";
        this.lg = "zh_hans";
        this.version = getAppVersionName();
        // Joined with '|', e.g. brand|product|model|release|1080*2400, with screen width and
        // height last.
        this.ua = android.os.Build.BRAND + "|" + android.os.Build.PRODUCT + "|" + android.os.Build.MODEL + "|" + android.os.Build.VERSION.RELEASE
                + "|" + Utils.getScreenW(BaseApplication.getInstance()) + "*" + Utils.getScreenH(BaseApplication.getInstance());
        this.uag = WebSettings.getDefaultUserAgent(BaseApplication.getInstance());
        List<PersonalInfo> modelInfoList = PersonalDataManager.getInstance().getInfoList(PersonalDataManager.modelKey);

        PersonalInfo modelInfo = new PersonalInfo();
        // formatTime gets epoch seconds as a string, while timestamp below uses milliseconds.
        modelInfo.time = TimeUtils.formatTime(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        modelInfo.content = android.os.Build.BRAND;
        modelInfo.timestamp = System.currentTimeMillis()+"";
        // Appends rather than replaces, so every initConfig call adds two more entries to the
        // saved list.
        modelInfoList.add(modelInfo);

        PersonalInfo systemVersionInfo = new PersonalInfo();
        systemVersionInfo.time = TimeUtils.formatTime(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        systemVersionInfo.content = android.os.Build.MODEL;
        systemVersionInfo.timestamp = System.currentTimeMillis()+"";
        modelInfoList.add(systemVersionInfo);

        PersonalDataManager.getInstance().saveInfoList(PersonalDataManager.modelKey, modelInfoList);

        List<PersonalInfo> systemVersionInfoList = PersonalDataManager.getInstance().getInfoList(PersonalDataManager.systemVersionKey);

        PersonalInfo sVInfo = new PersonalInfo();
        sVInfo.time = TimeUtils.formatTime(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        sVInfo.content = android.os.Build.BRAND;
        sVInfo.timestamp = System.currentTimeMillis()+"";
        systemVersionInfoList.add(sVInfo);
        PersonalDataManager.getInstance().saveInfoList(PersonalDataManager.systemVersionKey, systemVersionInfoList);
        try {
            ApplicationInfo applicationInfo = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName()
                    , PackageManager.GET_META_DATA);
            // If the package lookup throws, df keeps its earlier value.
            this.df = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the installed versionName, or null when the package lookup throws.
     */
    private String getAppVersionName() {// 获得当前版本的版本号
        PackageInfo pi = null;
        try {
            // 获取包的信息
            String pkName = BaseApplication.getInstance().getPackageName();
            pi = BaseApplication.getInstance().getPackageManager().getPackageInfo(pkName, 0);
            String versionName = pi.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private long serverTime;
    /**
     * Local epoch seconds minus server seconds; stays 0 until setServerTime is called.
     */
    private long timeOffset;

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        // E.g. a local clock of 1000 s and a server time of 990 s give an offset of 10.
        timeOffset = System.currentTimeMillis() / 1000 - serverTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    //    用户侧显示的时间，使用此方法获取
    public long getCurrentTime() {
        // Epoch seconds from the local clock plus timeOffset, so it equals local time while the
        // offset is 0.
        return (System.currentTimeMillis() / 1000 + timeOffset);
    }

}
