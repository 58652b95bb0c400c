/*
 * The static flag lasts for the process, so only the first load() logs and every later call
 * returns at once.
 */
package cn.belnoro.android.router;

import cn.belnoro.android.utils.GELog;

/**
 * 路由表加载：本应用没有注册任何模块路由，只加载一次并记下。
 */
final class RouteLoader {
    private static boolean loaded;

    static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        GELog.i("GravityEngine.TRouter", "routes loaded");
    }
}
