/*
 * Hands out ApiConfig.getToken() under the name getHeaders; nothing here builds or formats a
 * header.
 */
package com.mingyang.common.util;

public final class HeaderUtils {

    private HeaderUtils() {}

    /**
     * The t value of the API path, as ApiConfig gives it.
     */
    public static String getHeaders() {
        return ApiConfig.getToken();
    }
}
