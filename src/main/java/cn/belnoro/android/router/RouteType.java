/*
 * Kinds of route with a numeric decoding: fromCode maps 0 to PROVIDER, 1 to PLUGIN, and any other
 * code, such as 2 or -1, to UNKNOWN.
 */
package cn.belnoro.android.router;

/**
 * 路由类型。
 *
 */
public enum RouteType {
    /**
     * 提供器。
     */
    PROVIDER,
    /**
     * 插件。
     */
    PLUGIN,
    /**
     * 未知类型。
     */
    UNKNOWN;


    /**
     * 由整型代码解析为枚举。
     *
     * @param code 0=PROVIDER,1=PLUGIN（其他将被视为 UNKNOWN）
     */
    public static RouteType fromCode(int code) {
        switch (code) {
            case 0:
                return PROVIDER;
            case 1:
                return PLUGIN;
        }
        return UNKNOWN;
    }
}
