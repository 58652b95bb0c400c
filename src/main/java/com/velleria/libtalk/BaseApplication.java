/*
 * Bootstraps the app process and tracks whether it is in the foreground. onCreate does setup that
 * needs no user consent and registers this object for activity lifecycle callbacks. initSdks,
 * initAnalytics and reportDeviceInfo return early until the stored agree_permission flag is true.
 * Once it is, they chain: initAnalytics asks for the OAID, and its listener saves it and calls
 * reportDeviceInfo, which pushes the IDs into the session config, the tracker and the
 * ad-conversion SDK. Started and stopped counts plus a Timer detect a long stay in the background,
 * so the next start refreshes gray control.
 */
package com.velleria.libtalk;

import logging.core.util.Logger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velleria.libtalk.callback.HandlerUtil;
import com.velleria.libtalk.callback.MainThreadPoster;
import com.velleria.libtalk.db.AppDatabase;
import com.velleria.libtalk.manager.CpuThreadPool;
import com.velleria.libtalk.manager.GrayControlManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.config.AppConstants;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.manager.config.RequestConfig;
import com.velleria.libtalk.network.bean.PersonalInfo;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.ui.activity.SplashActivity;
import com.velleria.libtalk.ui.activity.personal.PersonalDataManager;
import com.velleria.libtalk.utils.AdUtils;
import com.velleria.libtalk.utils.GravityEngineHelper;
import com.velleria.libtalk.utils.HookUtil;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.AppSession;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.DataCleaner;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.utils.Md5Utils;
import com.mingyang.common.util.StringUtils;
import com.orhanobut.hawk.LogLevel;
import com.snowplowanalytics.snowplow.Snowplow;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSize;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks, MainThreadPoster {
    /**
     * Set in onCreate, so getInstance returns null before then.
     */
    private static BaseApplication instance;
    public static Context appContext;
    private static String oaid;
    /**
     * Either the MD5 of the OAID, when the OAID is longer than 50 characters, or the OAID itself;
     * written by saveOaidRecord.
     */
    private static String oaidDigest;

    /**
     * Each activity is added on its first start and removed on destroy; finishAllActivities walks
     * this stack.
     */
    private Stack<Activity> activityStack = new Stack<>();
    /**
     * Last started activity that is not the splash screen; set to null while the splash screen is
     * the latest one started.
     */
    public static Activity currentActivity;

    private boolean resumeCheckPending = false; // 标记 Resume 后需要检查
    /**
     * Volatile because TimerFlagTask writes it on the Timer thread while onActivityStarted reads
     * it on the main thread.
     */
    private volatile boolean backgroundTimeout = false; // 后台超时标记

    /**
     * Activities started but not yet stopped; zero means the whole app is in the background.
     */
    private int startedActivityCount = 0;
    /**
     * Cancelled and nulled on every activity start and recreated when the count reaches zero,
     * because a cancelled Timer cannot schedule again.
     */
    private Timer backgroundTimer = new Timer();

    public static String getOaidDigest() {
        return oaidDigest;
    }

    public static void setOaidDigest(String oaidDigest) {
        BaseApplication.oaidDigest = oaidDigest;
    }

    public interface InitCallback {
        void onReady();
    }

    /**
     * Never reset, so reportDeviceInfo waits for an Android ID at most 10 times over the life of
     * the process.
     */
    int retryCount = 0;

    /**
     * Copies user, session and device IDs into the session config and the tracker app ID, then
     * starts the ad-conversion SDK. The copying and the SDK setup run in a task posted through
     * HandlerUtil.
     */
    private void reportDeviceInfo() {
        boolean agree = (boolean) SPUtils.get("agree_permission", false);
        if (!agree) {
            return;
        }
        String androidid = Utils.getAndroidId();

        UserInfo info = UserInfoStore.getInstance().getUserInfo();
        // Example: if the Android ID stays empty, this retries every 1000 ms; after 10 retries
        // (about 10 s) it goes on with the empty ID.
        if (StringUtils.isEmpty(androidid) && retryCount < 10) {
            retryCount++;
            postDelayed(this::reportDeviceInfo, 1000L);
            return;
        }

        // Any exception in the config step, for example a null user info, is rethrown as a
        // RuntimeException. The SDK setup below is then skipped.
        post(() -> {
            try {
                AppSession.getInstance().getConfig().setUserid(info.userid);
                AppSession.getInstance().getConfig().setSid(info.sid);

                AppSession.getInstance().getConfig().setAndroidid(androidid);

                // The MD5 is set only for a non-empty ID; with an empty ID the earlier MD5 value
                // is left as it was.
                if (StringUtils.isNotEmpty(androidid)) {
                    AppSession.getInstance().getConfig().setAndroididmd5(Md5Utils.md5(androidid));
                }
                // The tracker's app ID carries the whole session config serialized as JSON, so it
                // must run after the setters above.
                if (Snowplow.getTracker("appTracker") != null) {
                    Snowplow.getTracker("appTracker")
                            .setAppId(JsonUtils.toJson(AppSession.getInstance().getConfig()));
                } else {
                    Logger.e("Snowplow.getTracker(AppConfig.APP_TRACKER) is null");
                }
                GravityEngineHelper.initDeviceIdId(androidid);

            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            final com.bytedance.ads.convert.config.BDConvertConfig config = new com.bytedance.ads.convert.config.BDConvertConfig();
            config.setAutoSendLaunchEvent(true);
            config.setEnableLog(false);
            config.setPlaySessionEnable(true);
            config.setEnableOAID(true);
            // Reads the static OAID each time the SDK asks, while the Android ID below is fixed
            // when this task runs.
            config.setCustomOaidCallback(() -> {
                Logger.d("setCustomOaidCallback oaid = " + oaid);
                return oaid;
            });
            config.setCustomAndroidIDCallback(new AndroidIdSupplier(androidid));
            com.bytedance.ads.convert.BDConvert.INSTANCE.init(BaseApplication.getInstance(), config);
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The record, with a formatted seconds timestamp and a millisecond timestamp, is appended to
     * the stored OAID history before the empty check. An empty OAID is therefore still recorded,
     * and only the digest step is skipped.
     */
    private void saveOaidRecord() {
        List<PersonalInfo> tempList = PersonalDataManager.getInstance().getInfoList(PersonalDataManager.oaidKey);
        PersonalInfo temp = new PersonalInfo();
        String id = System.currentTimeMillis() / 1000 + "";
        temp.time = ApiConfig.formatTime(id,
                "yyyy年MM月dd日  HH:mm:ss");
        temp.content = oaid;
        temp.timestamp = System.currentTimeMillis() + "";
        tempList.add(temp);
        PersonalDataManager.getInstance().saveInfoList(PersonalDataManager.oaidKey, tempList);

        if (StringUtils.isEmpty(oaid)) {
            return;
        }
        // Example: an OAID longer than 50 characters is replaced by its MD5 before it is
        // persisted; one of 50 characters or fewer is stored as is.
        if (oaid.length() > 50) {
            oaidDigest = Md5Utils.md5(oaid);
        } else {
            oaidDigest = oaid;
        }
        DataCleaner.save(CommonConfig.getOaidKey(), oaidDigest, false);
    }

    public boolean hasStartedActivities() {
        return startedActivityCount > 0;
    }

    /**
     * Does nothing until consent is stored. After that it sets up UI helpers, the analytics SDK,
     * the audio recorder and Hawk storage in that order, then initAnalytics and GravityEngine.
     */
    public void initSdks() {
        boolean agree = (boolean) SPUtils.get("agree_permission", false);
        if (!agree) {
            return;
        }
        HookUtil.initProvider(this);
        AutoSize.checkAndInit(this);

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", Utils.getAppChannel());

        Utils.setRefreshHeaderAndFooter();
        // 友盟初始化
        Utils.UMInit(appContext);

        // 初始化音频
        tech.oom.idealrecorder.IdealRecorder.getInstance().init(BaseApplication.this);

        com.orhanobut.hawk.Hawk.init(BaseApplication.this)
                .setEncryptionMethod(com.orhanobut.hawk.HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(com.orhanobut.hawk.HawkBuilder.newSqliteStorage(BaseApplication.this))
                .setLogLevel(LogLevel.NONE)
                .build();

        initAnalytics();
        // 初始化 GravityEngine SDK
        try {
            // A null session config, or any exception from the GravityEngine init, calls
            // restartApp, which ends the process.
            if (AppSession.getInstance().getConfig() == null)
                restartApp();
            GravityEngineHelper.initGravityEngineSDK(this, false);
        } catch (Exception e) {
            restartApp();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs the hook and the session init before the base context is attached. Failures are
        // only printed, so startup continues.
        try {
            HookUtil.attachContext();
            AppSession.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(base);
    }

    /**
     * On API 30 and later this returns the package that started the install; on older versions it
     * returns the installer package. If a call fails, the exception message is returned in place
     * of a package name.
     */
    public String getInstallerPackage() {
        try {
            PackageManager mPackageManager = getInstance().getPackageManager();
            String packageName = getInstance().getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo sourceInfo = mPackageManager.getInstallSourceInfo(packageName);
                return sourceInfo.getInitiatingPackageName();
            } else {
                return mPackageManager.getInstallerPackageName(packageName);
            }
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Override
    public void onCreate() {
        // The static context and instance are set right after super.onCreate, because later
        // helpers and getInstance callers depend on them.
        super.onCreate();
        appContext = this;
        instance = this;
        AppDatabase.init(this);

        // 【Toast框架】
        com.hjq.toast.Toaster.init(this);
        // 设置调试模式
        com.hjq.toast.Toaster.setDebugMode(false);

        androidx.multidex.MultiDex.install(this);

        Logger.init(false, "KLog");

        // Caches the app channel in AppConstants.pendingValue for later readers.
        AppConstants.pendingValue = Utils.getAppChannel();

        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Counts each start, so the matching decrement in onActivityStopped tells when every
        // activity has stopped.
        startedActivityCount++;

        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }

        // 重置状态
        if (backgroundTimer != null) {
            // Cancelling here stops a pending timeout, so a return to the app before the delay
            // ends does not set the flag.
            backgroundTimer.cancel();
            backgroundTimer = null;
        }
        // Activities are compared by simple class name, not by class.
        if (!activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName())) {
            currentActivity = activity;
        } else {
            currentActivity = null;
        }

        // Example: with a delay of 30000 ms, an app that was away for 40 s has the flag set by the
        // timer, and this start triggers one GrayControlManager refresh.
        if (backgroundTimeout) {
            resumeCheckPending = true;
            backgroundTimeout = false;
        }
        if (resumeCheckPending) {
            GrayControlManager.getInstance().refresh();
            resumeCheckPending = false; // 重置标记
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Runs for every stopped activity; only a count of zero schedules the background timeout.
        startedActivityCount--;
        // 只有当所有 Activity 都停止时，才认为 App 进入后台
        if (startedActivityCount == 0) {
            if (backgroundTimer == null) {
                backgroundTimer = new Timer();
            }
            TimerFlagTask timerFlagTask = new TimerFlagTask();
            // Timer delays are in milliseconds, so the value from GrayControlManager is read as a
            // millisecond wait.
            backgroundTimer.schedule(timerFlagTask, GrayControlManager.getInstance().getSplashAdRefreshTime());
            // Clears any old flag, so only this new wait can mark a timeout.
            backgroundTimeout = false; // 重置超时标记
        }
    }

    /**
     * Runs on the Timer thread and only sets the flag; the refresh itself waits for the next
     * onActivityStarted on the main thread.
     */
    class TimerFlagTask extends TimerTask {
        @Override
        public void run() {
            backgroundTimeout = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivities() {
        // Calls finishAffinity and then finish on each tracked activity, then empties the stack
        // itself rather than waiting for the destroy callbacks.
        if (activityStack != null && !activityStack.isEmpty()) {
            for (Activity activity : activityStack) {
                activity.finishAffinity();
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Returns early without consent. Otherwise it fills RequestConfig and registers it with the
     * session under the andlibtalk key. The track ID is computed on the CPU pool, so setTrackId
     * may run after this method returns.
     */
    public void initAnalytics() {
        boolean agree = (boolean) SPUtils.get("agree_permission", false);
        if (!agree) {
            return;
        }
        RequestConfig.getInstance().initConfig();
        RequestConfig.getInstance().setDebug(AppConfig.debugMode);
        try {
            CpuThreadPool.getInstance().execute(() -> {
                // The track ID is computed once and cached in AppConstants.sessionToken; later
                // calls reuse it.
                if (StringUtils.isEmpty(AppConstants.sessionToken)) {
                    AppConstants.sessionToken = AdUtils.getTrackId(getInstance(), AppConfig.applicationId);
                }
                RequestConfig.getInstance().setTrackId(AppConstants.sessionToken);
            });
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }

        RequestConfig.getInstance().setAdUrl(GrayControlManager.getInstance().getAdUrl());
        AppSession.getInstance().register("andlibtalk", RequestConfig.getInstance());
        AppSession.getInstance().init(this);

        RequestConfig.getInstance().setAndroidid(Utils.getAndroidId());
        // 设备唯一标识 md5
        RequestConfig.getInstance().setAndroididmd5(Md5Utils.md5(Utils.getAndroidId()));
        // The OAID listener stores the value statically and as sessionKey, then saves a record if
        // it is non-empty. It then reports device info and starts the appTracker, whatever the
        // OAID turned out to be.
        AppSession.getInstance().getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Logger.d("oaid:: " + oaid);
                BaseApplication.oaid = oaid;
                AppConstants.sessionKey = BaseApplication.oaid;
                if (!StringUtils.isEmpty(oaid)) {
                    saveOaidRecord();
                }
                reportDeviceInfo();
                AppSession.getInstance().startTracker("appTracker", false);
            }
        });
    }

    public String getThirdUid() {
        return GravityEngineHelper.getThirduid();
    }

    /**
     * Unlike initSdks, this runs the provider and AutoSize setup without a consent check, then
     * calls the callback on the same thread.
     */
    public void initThen(InitCallback callback) {
        HookUtil.initProvider(instance);
        AutoSize.checkAndInit(instance);

        if (callback != null) {
            callback.onReady();
        }
    }

    public void restartApp() {
        try {
            // Unregistering first keeps activity counts and the timer from reacting while the
            // activities are finished. The splash screen is started in a new task before the
            // process is killed.
            unregisterActivityLifecycleCallbacks(this);
            finishAllActivities();
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runOnMain(Runnable task) {
        // All posting methods delegate to HandlerUtil keyed by this object, so cancelAll also
        // removes pending reportDeviceInfo retries.
        HandlerUtil.post(this, task);
    }

    @Override
    public void cancelAll() {
        HandlerUtil.removeAllMessages(this);
    }

    @Override
    public Handler getHandler() {
        return HandlerUtil.getHandler(this);
    }

    @Override
    public boolean post(Runnable task) {
        return HandlerUtil.post(this, task);
    }

    @Override
    public boolean postDelayed(Runnable task, long delayMillis) {
        return HandlerUtil.postDelayed(this, task, delayMillis);
    }

    @Override
    public boolean postAtTime(Runnable task, long uptimeMillis) {
        return HandlerUtil.postAtTime(this, task, uptimeMillis);
    }
}
