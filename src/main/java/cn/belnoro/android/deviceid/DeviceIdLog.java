/*
 * Writes one debug line under a fixed tag through GELog.
 */
package cn.belnoro.android.deviceid;

import cn.belnoro.android.utils.GELog;

/**
 * 设备标识相关日志。
 */
public class DeviceIdLog {

    public static void log(String msg) {
        GELog.d("GravityEngine.DeviceId", msg);
    }
}
