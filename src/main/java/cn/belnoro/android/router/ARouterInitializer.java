/*
 * Stores the given context and runs TRouter.init while holding the class lock, returning true once
 * init returns; TRouterHelper keeps that result as its one-time flag.
 */
package cn.belnoro.android.router;

import android.content.Context;

import cn.belnoro.android.utils.GELog;

/**
 * 路由初始化器：
 * - 保存传入的 Context，
 * - 调用 TRouter.init(context) 并返回是否成功。
 */
final class ARouterInitializer {
    private static Context appContext;

    protected synchronized static boolean init(Context context) {
        appContext = context;
        TRouter.init(context);
        GELog.i("GravityEngine."+"TRouter"  , "TRouter init success!");
        return true;
    }

}
