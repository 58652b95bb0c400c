/*
 * init loads the routes through RouteLoader.load while holding the class lock, so concurrent init
 * calls run one at a time.
 */
package cn.belnoro.android.router;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块路由。
 *
 */
public class TRouter {
    private static final Map<Class<?>, Object> serviceImpls = new HashMap<>();

    public static synchronized void init(Context ctx) {
        RouteLoader.load();
    }
}
