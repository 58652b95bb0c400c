/*
 * Reports whether the device is non-interactive, whether drawing over other apps is permitted, and
 * strips lock-screen, wake and keep-on flags from a window. The device check picks its
 * PowerManager call by platform level, and the overlay check counts older levels as permitted.
 */
package com.velleria.libtalk.utils;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 锁屏状态信息类
 */
public class LockScreenUtil {

    /**
     * 当前锁屏和熄屏状态
     *
     * @return true 表示熄屏 或者 加锁
     */
    public static boolean isDeviceLocked(Context context) {
        boolean isLocked = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // From API 22 the result is the inverse of isInteractive, so it reads false while the
            // screen is on.
            isLocked = !powerManager.isInteractive();
        } else {
            // Below API 22 the older isScreenOn call is used instead.
            isLocked = isScreenLocked(context);
        }
        return isLocked;
    }

    /**
     * 屏幕是否关闭
     */
    private static boolean isScreenLocked(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !pm.isScreenOn();
    }

    /**
     * 悬浮窗权限检查
     *
     * @return true 表示有权限
     */
    public static boolean isShowOnLockScreenAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // From API 27 the result follows canDrawOverlays; below that the method returns true
            // without any check.
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * 去掉窗口的锁屏显示、亮屏及常亮相关属性
     */
    public static void removeLockScreenFlags(Window window) {
        if (window == null) {
            return;
        }
        // Clearing a flag that is not set does nothing, so the four calls can run in any order and
        // more than once.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
