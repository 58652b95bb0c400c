/*
 * Keeps one UserInfo object in Hawk storage under userInfoKey, building Hawk on first use with the
 * same settings as the audio store. A store instance must be created before initStorage runs,
 * because the constructor sets the static context that Hawk is built with. Clearing removes both
 * the Hawk entry and the "guestid" preference.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.utils.SPUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

/**
 * UserInfoStore
 * 保存用户信息
 */
public class UserInfoStore {
    private static UserInfoStore instance;
    private static Context context;
    public static String userInfoKey = "userInfo";

    public static UserInfoStore getInstance() {
        if (instance == null) {
            synchronized (UserInfoStore.class) {
                if (instance == null) {
                    instance = new UserInfoStore();
                }
            }
        }
        return instance;
    }

    public static void initStorage() {
        if (!Hawk.isBuilt()) {
            Hawk.init(context)
                    .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(
                        HawkBuilder.newSqliteStorage(context))
                    .setLogLevel(
                        LogLevel.NONE)
                    .build();
        }
    }

    public UserInfoStore() {
        context = BaseApplication.getInstance();
    }

    public void clearUserInfo() {
        initStorage();
        if (Hawk.contains(userInfoKey)) {
            Hawk.remove(userInfoKey);
        }
        SPUtils.remove("guestid");
    }

    /**
     * Logged in means a stored entry exists and UserInfo.isValid accepts it. With no entry, the
     * default object is never checked.
     */
    public boolean isLoggedIn() {
        initStorage();
        if (Hawk.contains(userInfoKey)) {
            UserInfo userInfo = getUserInfo();
            if (!userInfo.isValid()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void saveUserInfo(UserInfo userInfo) {
        initStorage();
        Hawk.put(userInfoKey, userInfo);
    }

    public UserInfo getUserInfo() {
        initStorage();
        // With nothing stored, this returns a new default UserInfo rather than null, so callers
        // can call methods on the result.
        return Hawk.get(userInfoKey, new UserInfo());
    }
}
