/*
 * Guards router setup so that TRouter initialisation runs once, always passing the application
 * context rather than the caller's context.
 */
package cn.belnoro.android.router;

import android.content.Context;

import cn.belnoro.android.utils.GELog;

/**
 * 路由辅助：封装初始化调用，并做一次性保护。
 *
 */
public final class TRouterHelper {
    private static volatile boolean initialized = false;

    public static void initRouter(Context context) {
        if (initialized) {
            return;
        }
        GELog.i("GravityEngine."+"TRouter", "TRouter init start.");
        // The flag takes init's return value, so an exception thrown during init leaves it false
        // and a later call tries again.
        initialized = ARouterInitializer.init(context.getApplicationContext());
        GELog.i("GravityEngine."+"TRouter", "ARouter init over.");
    }

}
