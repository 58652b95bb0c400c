/*
 * Reads install attribution data for this app from the AppGallery content provider and caches it
 * in GravityStore. getHuaweiReferrer returns the stored value or starts a synchronous query. That
 * query stores either a JSON object built from the cursor or an empty object on failure. The call
 * that starts the query still returns null, even though the value is already stored when it
 * returns.
 */
package cn.belnoro.android.referrer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.belnoro.android.storage.GravityStore;
import cn.belnoro.android.utils.GELog;

import org.json.JSONObject;

public class HuaweiReferrerUtil {
    public static JSONObject getHuaweiReferrer(final Context context) {
        JSONObject referrer = GravityStore.getInstance(context).getHuaweiReferrer();
        if(referrer != null) {
            return referrer;
        }
        fetchHuaweiReferrer(context, new ReferrerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                GravityStore.getInstance(context).setHuaweiReferrer(result);
            }
            @Override
            public void onFailure(String reason) {
                GravityStore.getInstance(context).setHuaweiReferrer(new JSONObject());
            }
        });
        return null;
    }

    @SuppressLint("Recycle")
    private static void fetchHuaweiReferrer(Context context, ReferrerCallback callback) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
            // The query passes no selection string and only the app's package name as the
            // selection argument.
            cursor = context.getContentResolver().query(uri,null,null,new String[]{context.getPackageName()},null);
            if(cursor != null) {
                cursor.moveToFirst();
                // A row needs at least five columns. Columns 1 to 4 are read by position as
                // strings, and column 0 is not used.
                if (cursor.getColumnCount() > 4) {
                    JSONObject referrer = new JSONObject();
                    referrer.put("appGalleryTime",cursor.getString(1));
                    referrer.put("installedTime",cursor.getString(2));
                    referrer.put("downloadTime",cursor.getString(3));
                    String attributionInfo = cursor.getString(4);
                    if(!TextUtils.isEmpty(attributionInfo)) {
                        // An attribution string that is not valid JSON throws here, lands in the
                        // catch block and is reported as "AppGallery error".
                        JSONObject attributionJO = new JSONObject(attributionInfo);
                        referrer.put("attributionMap", attributionJO);
                    }
                    callback.onSuccess(referrer);
                    return;
                }
            }
            GELog.d("GEHuaWeiReferrerUtil","getHuaWeiTrackReferrer not support");
            callback.onFailure("AppGallery not support");
        } catch (Throwable t) {
            GELog.d("GEHuaWeiReferrerUtil", "getHuaWeiTrackReferrer get failed:" + t.getMessage());
            callback.onFailure("AppGallery error");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }
}
