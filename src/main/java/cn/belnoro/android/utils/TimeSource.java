/*
 * getZoneOffset divides the zone's offset at this moment by 3,600,000 ms, so daylight saving
 * counts; an offset of 19,800,000 ms gives 5.5.
 */
package cn.belnoro.android.utils;

import java.util.TimeZone;

/**
 * 事件时间：当前毫秒时间与本地时区相对 UTC 的小时偏移。
 */
public class TimeSource {

    public long getTime() {
        return System.currentTimeMillis();
    }

    public Double getZoneOffset() {
        return TimeZone.getDefault().getOffset(getTime()) / 3600000.0;
    }
}
