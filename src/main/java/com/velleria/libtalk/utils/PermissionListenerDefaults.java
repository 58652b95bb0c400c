/*
 * Static hooks that take a permission listener plus one callback's arguments; toAppSetting is
 * reached from the interface's default method, and every body here is empty.
 */
package com.velleria.libtalk.utils;

import java.util.List;

public final class PermissionListenerDefaults {
    public static void onGranted(PermissionUtils.OnPermissionListener listener, List<String> permissions, boolean all) {
    }

    public static void onDenied(PermissionUtils.OnPermissionListener listener, List<String> permissions, boolean never) {
    }

    public static void toAppSetting(PermissionUtils.OnPermissionListener listener, int code) {
    }
}
