/*
 * Process-wide store for three referrer results, each a JSONObject kept as text under its own key
 * in one private preferences file. getInstance builds the object lazily, using double-checked
 * locking on a volatile field. Getters parse the stored text again on every call, and setters
 * serialize it and write asynchronously. LocalStorage opens the same file with a different key.
 */
package cn.belnoro.android.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 本地存储：各归因来源的结果以 JSON 文本存在 SharedPreferences 里。
 */
public class GravityStore {
    private static final String PREFS = "gravity_engine";
    /**
     * volatile lets the double-checked lock hand other threads a fully built object.
     */
    private static volatile GravityStore instance;
    private final SharedPreferences prefs;

    private GravityStore(Context context) {
        // Holding the application context keeps the singleton from pinning an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GravityStore getInstance(Context context) {
        if (instance == null) {
            synchronized (GravityStore.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later contexts are ignored.
                    instance = new GravityStore(context);
                }
            }
        }
        return instance;
    }

    public JSONObject getGoogleReferrer() {
        return getJson("google_referrer");
    }

    public void setGoogleReferrer(JSONObject referrer) {
        putJson("google_referrer", referrer);
    }

    public JSONObject getHuaweiReferrer() {
        return getJson("huawei_referrer");
    }

    public void setHuaweiReferrer(JSONObject referrer) {
        putJson("huawei_referrer", referrer);
    }

    public JSONObject getMetaReferrer() {
        return getJson("meta_referrer");
    }

    public void setMetaReferrer(JSONObject referrer) {
        putJson("meta_referrer", referrer);
    }

    private JSONObject getJson(String key) {
        String value = prefs.getString(key, null);
        // Missing or empty text reads as null, the same as no stored result.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    private void putJson(String key, JSONObject value) {
        // A null value stores a null string, which SharedPreferences treats as removing the key.
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(key, value == null ? null : value.toString()).apply();
    }
}
