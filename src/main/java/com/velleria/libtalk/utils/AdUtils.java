/*
 * Reads an install channel identifier from two app-store content providers. getTrackId queries one
 * provider with the package name and returns its track id column, but only when the recorded
 * download start is within thirty days. readChannel first returns any channel already cached in
 * private shared preferences. Otherwise it calls a method on a second provider and caches the
 * value when the reply reports success. Both methods swallow exceptions, so callers get null, an
 * empty string or an error message instead of an exception.
 */
package com.velleria.libtalk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {
    /**
     * * 用途：获取渠道号
     * * 目标商城：vivo、华为
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    /**
     * Column positions in the provider's cursor; getTrackId reads either one only when the cursor
     * has more than INDEX_TRACKID columns.
     */
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;

    /**
     * 获取华为商城的渠道信息
     * @param ctx : 上下文
     * @param packageName : 包名
     * @return track_id 渠道号码
     */
    public static String getTrackId(Context ctx, String packageName) {
        Cursor cursor = null;
        String trackId = null;
        try {
            Uri uri = Uri.parse(PROVIDER_URI);
            ContentResolver resolver = ctx.getContentResolver();
            String[] selectionArgs = new String[]{packageName};
            // The package name goes only into selectionArgs with a null selection, so the provider
            // itself decides how it matches the row.
            cursor = resolver.query(uri, null, null, selectionArgs, null);

            if (cursor != null) {
                // The result of moveToFirst is not checked; on an empty cursor the later getString
                // throws, the catch swallows it and trackId stays null.
                cursor.moveToFirst();
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    // 取出startDownloadTime判断是否跟现在的时间差一个月
                    Long startDownloadTime = Long.parseLong(cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    // Seconds since the epoch, so the stored start time must also be in seconds; a
                    // non-numeric stored value makes parseLong throw and the method returns null.
                    Long nowTime = System.currentTimeMillis() / 1000;
                    Long time = nowTime - startDownloadTime;
                    // 只取最近一个月的安装的渠道
                    if (time > 30 * 24 * 3600) {// 超过1个月
                        // The limit is 30 * 24 * 3600 = 2,592,000 seconds; a download started 31
                        // days ago gives 2,678,400 and returns an empty string, which differs from
                        // the null returned on failure.
                        return "";
                    }
                    trackId = cursor.getString(INDEX_TRACKID);
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every path, including the early return above, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (!TextUtils.isEmpty(trackId)) {
            try {
                new JSONObject(trackId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return trackId;
    }

    /************************************************** vivo and other start ****************************************************/
    private static void save(Context context, String channel) {//用来保存从商店返回的渠道号
        // save and read must use the same preferences file and "channel" key, or readChannel never
        // finds the cached value.
        SharedPreferences sp = context.getSharedPreferences("com.bbk.appstore_install_referrer",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("channel", channel);
        editor.apply();
    }
    private static String read(Context context) {//用来读取保存好的本地的渠道号
        SharedPreferences sp = context.getSharedPreferences("com.bbk.appstore_install_referrer",
                Context.MODE_PRIVATE);
       return sp.getString("channel", null);
    }
    public static String readChannel(Context ctx, String key) {//用来返回渠道信息
        String saveChannel = read(ctx);
        String returnValue = saveChannel;
        // A non-empty cached value skips the provider call, so once a channel has been saved the
        // store is not asked again.
        if (!TextUtils.isEmpty(saveChannel)) {//判断保存的渠道号是否是空的
            return saveChannel;
        }
        try {
            Bundle extra = new Bundle();//put in the key
            extra.putString("package_name", key);
            // use the appstore provide uri to read the channel
            Uri uri = Uri.parse("content://com.bbk.appstore.provider.appstatus");
            ContentResolver cr = ctx.getContentResolver();//通过ContentResolver的call方法读取渠道信息
            // The reply Bundle's "channelValue" string is parsed as JSON; a null reply keeps the
            // cached value, and a missing or malformed string throws into the catch, which also
            // returns the cached value (null or empty).
            Bundle result = cr.call(uri, "read_channel", null, extra);
            if (null != result) {
                String channelValue = result.getString("channelValue");
                Log.i("channel", "channelValue:" + channelValue);
                JSONObject json = new JSONObject(channelValue);
                // optInt returns 0 when "code" is absent, so a JSON object without a code counts
                // as success and its "value", possibly empty, is cached.
                if (json.optInt("code") == 0) {
                    String value = json.optString("value");
                    returnValue = value;
                    save(ctx, value);
                    Log.i("appInfo", "value:" + value);
                } else { //this is other error code,parser the error message
                    // The error message is returned to the caller but not saved, so the next call
                    // asks the provider again.
                    String message = json.optString("message");
                    Log.i("appInfo", "message:" + message);
                    returnValue = message;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }
}
