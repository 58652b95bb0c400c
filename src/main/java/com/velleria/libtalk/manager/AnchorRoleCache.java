/*
 * Persists the anchor role list under one key in Hawk's encrypted SQLite storage, building Hawk on
 * first use. The constructor, run through getInstance, stores the application context that the
 * static ensureInit reads, so ensureInit depends on getInstance having run first. saveRoles
 * replaces the whole list rather than merging into it.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class AnchorRoleCache {
    public static String          anchorRoleKey = "anchor_role";
    private static AnchorRoleCache instance;
    private static Context          context;

    public AnchorRoleCache() {
        context = BaseApplication.getInstance();
    }

    public static AnchorRoleCache getInstance() {
        if (instance == null) {
            synchronized (AnchorRoleCache.class) {
                if (instance == null) {
                    instance = new AnchorRoleCache();
                }
            }
        }
        return instance;
    }

    /**
     * Hawk is built once per process; the isBuilt check lets this store and ReadWordStore share
     * whichever instance was built first.
     */
    public static void ensureInit(){
        if(!Hawk.isBuilt()){
            Hawk.init(context) // Context
                    .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)     // Encryption
                    .setStorage(HawkBuilder.newSqliteStorage(context))
                    .setLogLevel(LogLevel.NONE)     // Logging
                    .build();                              // Setup
        }
    }

    /**
     * 清空后，保存新角色数据
     */
    public void saveRoles(List<GetRoleListBean> roles) {
        ensureInit();
        clearRoles();
        Hawk.put(anchorRoleKey, roles);
    }

    public List<GetRoleListBean> getRoles() {
        ensureInit();
        // An absent key yields a fresh empty list, which is not written to storage.
        if (Hawk.contains(anchorRoleKey)) {
            return Hawk.get(anchorRoleKey);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Does not build Hawk itself; saveRoles calls ensureInit before reaching it.
     */
    public void clearRoles() {
        if (Hawk.contains(anchorRoleKey)) {
            Hawk.remove(anchorRoleKey);
        }
    }
}
