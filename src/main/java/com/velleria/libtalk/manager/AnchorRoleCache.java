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
     * Uses the static context set in the constructor, so getInstance must run before this is
     * called directly.
     */
    public static void ensureInit(){
        if(!Hawk.〇o0008()){
            Hawk.o0oO0o0(context) // Context
                    .〇o08〇8888(HawkBuilder.EncryptionMethod.MEDIUM)     // Encryption
                    .o〇0(HawkBuilder.o0oO0o0(context))
                    .O8〇〇O8OO(LogLevel.NONE)     // Logging
                    .o8〇0〇();                              // Setup
        }
    }

    /**
     * 清空后，保存新角色数据
     */
    public void saveRoles(List<GetRoleListBean> roles) {
        ensureInit();
        // Clears first, so the stored value holds only the latest list.
        clearRoles();
        Hawk.oO0(anchorRoleKey, roles);
    }

    public List<GetRoleListBean> getRoles() {
        ensureInit();
        if (Hawk.O〇Oo〇0O00(anchorRoleKey)) {
            return Hawk.o〇0o(anchorRoleKey);
        } else {
            return new ArrayList<>();
        }
    }

    public void clearRoles() {
        // There is no ensureInit here; call this directly only after storage has been set up, as
        // saveRoles does.
        if (Hawk.O〇Oo〇0O00(anchorRoleKey)) {
            Hawk.O8〇〇O8OO(anchorRoleKey);
        }
    }
}
