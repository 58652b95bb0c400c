/*
 * Process-wide holder of one saved GAID, kept under the key gaid in the same gravity_engine
 * preferences file that GravityStore uses. It is created lazily with double-checked locking on a
 * volatile field, and only the first caller's context is used.
 */
package cn.belnoro.android.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储：保存已取得的 GAID。
 */
public class LocalStorage {
    private static volatile LocalStorage instance;
    private final SharedPreferences prefs;

    private LocalStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("gravity_engine", Context.MODE_PRIVATE);
    }

    public static LocalStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalStorage.class) {
                if (instance == null) {
                    instance = new LocalStorage(context);
                }
            }
        }
        return instance;
    }

    public void saveGaid(String gaid) {
        // apply writes in the background, yet a following getGaid already sees the value; a null
        // gaid removes the key.
        prefs.edit().putString("gaid", gaid).apply();
    }

    public String getGaid() {
        // An id that was never saved reads as the empty string, not null.
        return prefs.getString("gaid", "");
    }
}
