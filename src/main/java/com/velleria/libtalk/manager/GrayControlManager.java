/*
 * Holds a map of remotely delivered string settings and exposes typed getters that fall back to
 * fixed defaults when a key is missing or empty. fetchConfig first loads the serialized map from
 * disk when the storage permission is granted, then posts a request. On success it writes the
 * response to disk, replaces the map and pushes the ad URL into the ad config; on success or
 * failure it calls the optional listener. The constructor runs one fetch, and its completion
 * starts a Timer that refetches at the refresh interval while the application has started
 * activities. Every getter reads the shared config field, which the network callback replaces, so
 * values can change between calls.
 */
package com.velleria.libtalk.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.callback.HttpCallback;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.manager.config.AppConstants;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.mingyang.common.AppSession;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.PhoneUtils;
import com.mingyang.common.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.InvalidClassException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GrayControlManager {

    /**
     * Appended directly to CommonConfig.getConfPath() for both reading and writing the cache.
     */
    static final String CACHE_FILE = "graycontrol.data";
    private static int initCount = 0;
    /**
     * Replaced wholesale by loadCache and by each successful fetch, never merged, so a key absent
     * from a response disappears and its getter returns the default.
     */
    HashMap<String, String> config;
    FinishListener listener;
    private Context appContext;
    private static GrayControlManager instance;

    public GrayControlManager(Context context) {
        appContext = context;
        config = new HashMap<>();
        //加载控制 开关

        fetchConfig(new FinishListener() {
            @Override
            public void finish() {
                // Scheduled only after the first fetch completes, so the delay and period come
                // from the map as it is then. The period is fixed at that moment, and later
                // RefreshTime changes do not reschedule it. If the user has not agreed,
                // fetchConfig returns without calling this listener, so no timer starts.
                Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // Ticks while no activity has started are skipped, but the timer keeps
                        // running.
                        if (BaseApplication.getInstance().hasStartedActivities())
                        {
                            // A null listener means periodic fetches never schedule anything
                            // further.
                            fetchConfig(null);
                        }
                    }
                }, getRefreshInterval(), getRefreshInterval());
            }
        });
    }

    /**
     * Returns true only when the permission is held, the file exists and it deserializes. With
     * permission, the map is reset to empty before reading, so a missing file or failed read
     * leaves getters on their defaults. Without permission the current map is left untouched.
     */
    private boolean loadCache() {
        if (PermissionUtils.checkPermission(appContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            config = new HashMap<>();
            File f = new File(CommonConfig.getConfPath() + CACHE_FILE);
            if (f.exists()) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(f);
                    ObjectInputStream inputStream = createConfigInputStream(fileInputStream);
                    // The stream filter allows only HashMap and String classes, which limits what
                    // this unchecked cast can receive.
                    config = (HashMap) inputStream.readObject();
                    fileInputStream.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Any class other than HashMap or String named in the data makes readObject throw
     * InvalidClassException, which loadCache catches and reports as false.
     */
    private static ObjectInputStream createConfigInputStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
                    throw new InvalidClassException(name, "Unexpected class in config cache");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * mkdir creates only the last directory level. Any old file is deleted, then the whole map is
     * written with Java serialization. IO errors are printed and ignored, and the caller still
     * swaps in the new map.
     */
    private void saveCache(HashMap<String, String> map) {
        if (PermissionUtils.checkPermission(appContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            try {
                File f = new File(CommonConfig.getConfPath());
                if (!f.exists()) f.mkdir();
                f = new File(CommonConfig.getConfPath() + CACHE_FILE);
                if (f.exists()) {
                    f.delete();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(CommonConfig.getConfPath() + CACHE_FILE);
                ObjectOutputStream outputStream = new ObjectOutputStream(fileOutputStream);
                outputStream.writeObject(map);
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both checks run inside the class lock, so every call synchronizes. The first call builds the
     * manager with the application context, which also starts the first fetch.
     */
    public static GrayControlManager getInstance() {
        synchronized (GrayControlManager.class) {
            if (instance == null) {
                synchronized (GrayControlManager.class) {
                    if (instance == null) {
                        instance = new GrayControlManager(BaseApplication.appContext);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 获取开屏广告刷新时间
     */
    public int getSplashAdRefreshTime() {
        // The stored value is minutes as a float, returned in milliseconds: "0.5" gives
        // 0.5*60*1000 = 30000. A missing key gives 10000 ms, and a non-numeric value throws
        // NumberFormatException.
        String str = config.get("SplashADRefreshTime");
        if (StringUtils.isEmpty(str)) {
            return 10 * 1000;
        } else {
            return (int) (Float.parseFloat(str) * 60 * 1000);
        }
    }

    /**
     * fetchConfig loads the cache again itself, so the disk map is read twice before the request
     * goes out.
     */
    public void refresh() {
        loadCache();
        fetchConfig(null);
    }

    /**
     * True when the key is missing or exactly "1". Unlike isShowWeekVipStrict, a missing key
     * counts as true.
     */
    public boolean isShowWeekVip() {
        String type = config.get("isShowWeekVip");
        if (StringUtils.isEmpty(type)) {
            return true;
        } else {
            if (type.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Integer.parseInt throws on a non-integer value. A missing key gives 10.
     */
    public int getFreeReadWordNum() {
        String type = config.get("getFreeReadWordNum");
        if (StringUtils.isNotEmpty(type)) {
            return Integer.parseInt(type);
        }
        return 10;
    }

    public boolean isUpUseCoupon() {
        String type = config.get("isUpUseCoupon");
        if (StringUtils.isEmpty(type)) {
            return false;
        }
        if (type.equals("1")) {
            return true;
        }
        return false;
    }

    public String getTimestamp() {
        String timestamp = "";
        timestamp = config.get("timestamp");
        if (StringUtils.isEmpty(timestamp)) {
            timestamp = "0";
        }
        return timestamp;
    }

    /**
     * Substring test: true when the value contains AppConstants.pendingValue anywhere. The
     * bind-visitor checks instead require an exact match on one comma-separated entry.
     */
    public boolean isShowWeekVipDf() {
        String one_week_vip = config.get("isShowWeekVipDf");
        if (StringUtils.isEmpty(one_week_vip)) {
            return false;
        } else {
            if (one_week_vip.contains(AppConstants.pendingValue)) {
                return true;
            } else {
                return false;
            }
        }


    }

    public boolean isDeWatermark() {
        String str = config.get("isDeWatermark");
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            if (str.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The value has the form flag:list. It is enabled only when the part before the first colon is
     * exactly "1", so "1:a,b" is on and "0:a,b" is off.
     */
    public boolean isCustomerServiceEnabled() {
        String customerService = config.get("customerService");
        if (StringUtils.isEmpty(customerService)) {
            return false;
        } else {
            String[] customerServiceS = customerService.split(":");
            return "1".equals(customerServiceS[0]);
        }
    }

    /**
     * "1:a,b" gives [a, b], while a missing key or no colon gives null. Text after a second colon
     * is dropped: "1:a:b" gives [a]. Arrays.asList returns a fixed-size list, so add and remove on
     * it throw.
     */
    public List<String> getCustomerServiceList() {
        String customerService = config.get("customerService");
        if (StringUtils.isEmpty(customerService)) {
            return null;
        } else {
            String[] customerServiceS = customerService.split(":");
            if (customerServiceS.length > 1) {
                List<String> customerServiceList = Arrays.asList(customerServiceS[1].split(","));
                return customerServiceList;
            } else {
                return null;
            }
        }
    }

    /**
     * Any non-empty value other than "0" counts as true.
     */
    public boolean isShowPayTip() {
        String str = config.get("isShowPayTip");
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            if ("0".equals(str)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * When the remote number is higher, it is stored so the next call returns false until the
     * remote value rises again. For example, stored 3 and remote "5" saves 5 and returns true. A
     * missing remote value counts as 0, and a non-integer throws.
     */
    public boolean checkAnchorVersionUpdated() {
        String remoteAnchorVersion = config.get("getAnchorVersion");
        int localAnchorVersion = (int) SPUtils.get("anchorVersion", 0);
        String usedRemoteAnchorVersion = "0";
        if (StringUtils.isEmpty(remoteAnchorVersion)) {
            usedRemoteAnchorVersion = "0";
        } else {
            usedRemoteAnchorVersion = remoteAnchorVersion;
        }
        if (Integer.parseInt(usedRemoteAnchorVersion) > localAnchorVersion) {
            SPUtils.put("anchorVersion", Integer.parseInt(usedRemoteAnchorVersion));
            return true;
        } else {
            return false;
        }

    }

    /**
     * fetchConfig passes this value to the ad config after every successful response.
     */
    public String getAdUrl() {
        String adUrl = "";
        adUrl = config.get("getAdUrl");
        if (StringUtils.isEmpty(adUrl)) {
            adUrl = "https://ads.app-host.example/bizad/allad/andevent";
        }
        return adUrl;
    }

    public String getNewVersionCode() {
        String newVersionCode = "";
        newVersionCode = config.get("newversioncode");
        if (StringUtils.isEmpty(newVersionCode)) {
            newVersionCode = "0";
        }
        return newVersionCode;
    }

    /**
     * A missing key falls back to a fixed one-entry list. The comma-separated value must contain
     * an entry exactly equal to AppConstants.pendingValue.
     */
    public boolean isBindVisitorByPay() {
        String bindVisitorByPay = config.get("bindVisitorByPay");
        if (StringUtils.isEmpty(bindVisitorByPay)) {
            bindVisitorByPay = "vivo";
        }
        if (StringUtils.isEmpty(bindVisitorByPay)) {
            return false;
        } else {
            String[] bindVisitors = bindVisitorByPay.split(",");
            for (String bindVisitor : bindVisitors) {
                if (bindVisitor.equals(AppConstants.pendingValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getNextReleaseVersion() {
        String nextReleaseVersion = "0";
        nextReleaseVersion = config.get("NextReleaseVersion");
        if (StringUtils.isEmpty(nextReleaseVersion)) {
            nextReleaseVersion = "0";
        }
        return nextReleaseVersion;
    }

    public boolean isShowCoupon() {
        String str = config.get("isShowCoupon");
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            if (str.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns at once, without calling the listener, until the agree_permission flag is stored as
     * true.
     */
    public void fetchConfig(GrayControlManager.FinishListener listener) {
        //用户未同意过隐私政策

        if (!(boolean) SPUtils.get("agree_permission", false))
            return;
        // Loading first lets getters use the last saved map while the request is in flight.
        loadCache();
        // The request body is the GrayControl JSON with visitor parameters and no extra fields.
        String reqParam = RequestParams.toJsonWithVisitorParams("GrayControl", new HashMap<>());
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), reqParam);
        HttpRequestUtil.getHashMap(PowerApiClient.getService().getGrayControl(ApiConfig.getConfigUrl(), requestBody),
                new HttpCallback() {
            @Override
            public void onResponse(HashMap<String, String> map) {
                // Order: save to disk, swap in the map, then read getAdUrl from the new map, so
                // the ad config gets the fresh URL.
                saveCache(map);
                config = map;
                try {
                    // A failure here is printed and does not stop the listener call below.
                    AppSession.getInstance().getAdConfig().setAdUrl(getAdUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != listener)
                    listener.finish();
            }

            @Override
            public void onFailure(String msg) {
                if (null != listener)
                    listener.finish();
            }
        });
    }

    /**
     * A missing key gives 500. A non-integer throws.
     */
    public int getVipChatNum() {
        String type = config.get("getVipChatNum");
        if (StringUtils.isNotEmpty(type)) {
            return Integer.parseInt(type);
        }
        return 500;
    }

    public int getExpensesVersion() {
        String type = config.get("expenses_version");
        if (StringUtils.isNotEmpty(type)) {
            return Integer.parseInt(type);
        }
        return 0;
    }

    /**
     * True when the key is missing or exactly "1".
     */
    public boolean isShowWechatPay() {
        String secondPayType = config.get("isShowWechatPay");
        if (StringUtils.isEmpty(secondPayType)) {
            return true;
        } else {
            if (secondPayType.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isShowWaterMark() {
        String type = config.get("isShowWaterMark");
        if (StringUtils.isEmpty(type)) {
            return true;
        } else {
            if (type.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * A missing key gives 3. A non-integer throws.
     */
    public int getWaterMarkNum() {
        String type = config.get("WaterMarkNum");
        if (StringUtils.isNotEmpty(type)) {
            return Integer.parseInt(type);
        }
        return 3;
    }

    /**
     * A missing key gives 7200. Otherwise the parsed integer is returned unconverted.
     */
    public int getCouponTime() {
        String time = config.get("getCoupouTime");
        if (StringUtils.isEmpty(time)) {
            return 7200;
        } else {
            return Integer.parseInt(time);
        }
    }


    /**
     * Same exact-entry test as isBindVisitorByPay, with a different one-entry default.
     */
    public boolean isBindVisitorByFunc() {
        String bindVisitorByFunc = config.get("bindVisitorByFunc");
        if (StringUtils.isEmpty(bindVisitorByFunc)) {
            bindVisitorByFunc = "huawei";
        }
        if (StringUtils.isEmpty(bindVisitorByFunc)) {
            return false;
        } else {
            String[] bindVisitors = bindVisitorByFunc.split(",");
            for (String bindVisitor : bindVisitors) {
                if (bindVisitor.equals(AppConstants.pendingValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getChargeVersion() {
        String version = config.get("charge_version");
        if (StringUtils.isNotEmpty(version)) {
            return Integer.parseInt(version);
        }
        return 0;
    }


    public String getNewVersionDesc() {
        String desc = "";
        // The empty check turns a missing key's null into "".
        desc = config.get("newversiondesc");
        if (StringUtils.isEmpty(desc)) {
            desc = "";
        }
        return desc;
    }

    /**
     * 获取刷新配置的时间毫秒ms
     */
    public int getRefreshInterval() {
        // Guards against a null map. RefreshTime is in minutes, so "2" gives 120000 ms. A missing
        // value, or one PhoneUtils.isNumeric rejects, gives 60000.
        if (config == null)
            return 60 * 1000;
        String str = config.get("RefreshTime");
        if (StringUtils.isEmpty(str)) {
            return 60 * 1000;
        }
        if (!PhoneUtils.isNumeric(str))
            return 60 * 1000;
        else
            return (int) (Float.parseFloat(str) * 60 * 1000);
    }

    /**
     * Called once per fetchConfig that passes the agreement check, after either a response or a
     * failure.
     */
    public interface FinishListener {
        public void finish();
    }

    
    /**
     * A missing key gives 10. A non-integer throws.
     */
    public int getFreeChatNum() {
        String type = config.get("getFreeChatNum");
        if (StringUtils.isNotEmpty(type)) {
            return Integer.parseInt(type);
        }
        return 10;
    }

    
    /**
     * Looks up the key named by the channel meta-data value plus "_newversionurl", then falls back
     * to "newversionurl". If that meta-data entry is absent, the prefix becomes the text "null".
     * Any exception, such as null metaData, is printed and "" is returned.
     */
    public String getNewVersionUrl() {
        String newversionUrl = "";
        try {
            ApplicationInfo appInfo = null;
            appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            String key = appInfo.metaData.getString("UMENG_CHANNEL") + "_newversionurl";
            String url = config.get(key);
            if (StringUtils.isNotEmpty(url)) {

            } else {
                url = config.get("newversionurl");
            }
            if (StringUtils.isEmpty(url)) {

            } else {
                newversionUrl = url;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newversionUrl;
    }

    
    /**
     * A missing key falls back to the fixed image URL.
     */
    public String getEquityPicUrl() {
        String equityPicUrl = "";
        equityPicUrl = config.get("equityPicUrl");
        if (StringUtils.isEmpty(equityPicUrl)) {
            equityPicUrl = "https://assets.app-host.example/images/powers/vip_power3.png";
        }
        return equityPicUrl;
    }

    
    /**
     * Reads the same key as isShowWeekVip, but a missing key gives false.
     */
    public boolean isShowWeekVipStrict() {
        String one_week_vip = config.get("isShowWeekVip");
        if (StringUtils.isEmpty(one_week_vip)) {
            return false;
        } else {
            if (one_week_vip.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }
}
