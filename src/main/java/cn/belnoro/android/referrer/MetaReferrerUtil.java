/*
 * Fetches the Meta install referrer for the configured metaId from the first installed Meta app
 * content provider and caches it in GravityStore. getMetaReferrer returns the stored value or runs
 * the lookup once. The lookup reports to a ReferrerCallback that stores the referrer object on
 * success or an empty object on failure. Like the other referrer helpers, the call that triggers
 * the lookup returns null.
 */
package cn.belnoro.android.referrer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.belnoro.android.storage.GravityStore;
import cn.belnoro.android.utils.GELog;
import cn.belnoro.android.utils.SdkSwitch;

import org.json.JSONObject;

public class MetaReferrerUtil {
    public static JSONObject getMetaReferrer(final Context context) {
        if(!SdkSwitch.isReferrerEnabled()) {
            GELog.i("GEMetaReferrerUtil","GE getMetaReferrer disabled");
            return null;
        }
        JSONObject referrer = GravityStore.getInstance(context).getMetaReferrer();
        if(referrer != null) {
            return referrer;
        }
        // The lookup runs synchronously on the calling thread, so the store may already hold the
        // result when this method returns null.
        fetchMetaReferrer(context, SdkSwitch.getMetaId(), new ReferrerCallback() {
            @Override
            public void onSuccess(JSONObject referrer) {
                GravityStore.getInstance(context).setMetaReferrer(referrer);
            }
            @Override
            public void onFailure(String reason) {
                GravityStore.getInstance(context).setMetaReferrer(new JSONObject());
            }
        });
        return null;
    }

    private static void fetchMetaReferrer(final Context context, final String metaId, ReferrerCallback callback) {
        // An empty metaId returns without calling the callback, so nothing is stored and every
        // later call tries again.
        if (TextUtils.isEmpty(metaId)) {
            GELog.w("GEMetaReferrerUtil", "getMetaInstallReferrer failed, no metaId");
            return;
        }
        if (null == context) {
            GELog.w("GEMetaReferrerUtil", "getMetaInstallReferrer failed, context is invalid!");
            if (null != callback) {
                callback.onFailure("Context is null!!");
            }
            return;
        }
        try {
            Uri uri = null;
            PackageManager packageManager = context.getPackageManager();
            // The providers are checked in a fixed order, and the first one that resolves supplies
            // the URI, with the metaId as the last path segment.
            if (packageManager.resolveContentProvider("com.facebook.katana.provider.InstallReferrerProvider", 0) != null) {
                uri = Uri.parse("content://com.facebook.katana.provider.InstallReferrerProvider/" + metaId);
            } else if (packageManager.resolveContentProvider("com.instagram.contentprovider.InstallReferrerProvider", 0) != null) {
                uri = Uri.parse("content://com.instagram.contentprovider.InstallReferrerProvider/" + metaId);
            } else if (packageManager.resolveContentProvider("com.facebook.lite.provider.InstallReferrerProvider", 0) != null) {
                uri = Uri.parse("content://com.facebook.lite.provider.InstallReferrerProvider/" + metaId);
            } else {
                GELog.w("GEMetaReferrerUtil", "getMetaInstallReferrer failed, Can not resolve ContentProvider!!");
                if (null != callback) {
                    callback.onFailure("Can not resolve ContentProvider!!");
                }
                return;
            }
            ContentResolver cr = context.getContentResolver();
            // These are the only columns requested. Each is then located by name, because the
            // provider decides the column order.
            String[] projects = new String[]{"install_referrer", "is_ct", "actual_timestamp"};
            Cursor cursor = cr.query(uri, projects, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                GELog.d("GEMetaReferrerUtil", "resolveContentProvider success!");
                // An absent column gives index -1, and the read that follows throws into the outer
                // catch.
                int referrerColumn = cursor.getColumnIndex("install_referrer");
                int timeTsColumn = cursor.getColumnIndex("actual_timestamp");
                int isCtColumn = cursor.getColumnIndex("is_ct");
                long referrerTs = cursor.getLong(timeTsColumn);
                int isCt = cursor.getInt(isCtColumn);
                String referrer = cursor.getString(referrerColumn);
                // A row with an empty referrer counts as a failure, so an empty object is cached.
                if (TextUtils.isEmpty(referrer)) {
                    GELog.d("GEMetaReferrerUtil", "meta install referrer is empty!");
                    callback.onFailure("install referrer is empty!!");
                    cursor.close();
                    return;
                }
                if (null != callback) {
                    JSONObject referrerJO = new JSONObject();
                    referrerJO.put("is_ct", isCt);
                    referrerJO.put("actualTs", referrerTs);
                    referrerJO.put("referrer", referrer);
                    callback.onSuccess(referrerJO);
                }
                cursor.close();
            } else {
                GELog.d("GEMetaReferrerUtil", "resolve content resolver failed!");
                if (null != callback) {
                    callback.onFailure("Cursor is null or invalid!!");
                }
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (Throwable t) {
            GELog.e("GEMetaReferrerUtil", "meta install referrer error!" + Log.getStackTraceString(t));
        }
    }
}
