/*
 * Holds compile-time constants shared across the app: channel, build type, debug switch, version
 * code and name, application ID and an encoded string. BaseApplication reads debugMode and
 * applicationId when it sets up analytics.
 */
package com.velleria.libtalk;

/**
 * App 共用配置参数
 */
public final class AppConfig {
    // 渠道
    public static final String channel = "oppo";

    // 构建类型
    public static final String buildType = "release";

    // 调试模式
    public static final boolean debugMode = false;

    // 版本号，对应 versionCode
    public static final int versionCode = 2;

    // 版本名称，对应 versionName
    public static final String versionName = "1.0.2";

    // 应用ID，对应 applicationId
    public static final String applicationId = "com.velleria.libtalk";

    /**
     * Kept as an opaque encoded string; no code in this file decodes it.
     */
    public static final String encodedPayload = "9abb0D8EnHuxOd7GRW79c6FgrgjIGpPZCkbjHPXcwaVSJ5m+bBAyJWyfmnrwFHFF5a6fWXPVAv5ulC+wkgSwJMvjKvwvIjrRhIhpUSYWpv5YNIBUpxqMOZ6xH4lrs5neuBizjoQtCs80uSvy64VF9O4t5a5xTdSMTMgaYMMppoyXEuMeM1G5MSaVpsiRY57q+DJitki/GZO6601cJyNxb8hAkwQwRIO1H8snuKFGinnVIVZAkM4lHctpn/0xsRfA8Jzuup6nCgDHzVsdutwENNjm4UyD5rSHrHJ6llnEYt0zeo7XO/Oo3Q==";
}
