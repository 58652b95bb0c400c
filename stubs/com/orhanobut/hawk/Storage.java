// Stand-in for Hawk 1.x Storage (com.orhanobut:hawk, not served by a registry): where Hawk keeps its
// encoded values; here one SharedPreferences file.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Storage is a concrete class here over one SharedPreferences file, whereas Hawk 1.x has a Storage
 * interface with separate SharedPreferences and SQLite implementations.
 */
public class Storage {

    private final SharedPreferences preferences;

    Storage(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    String get(String key) {
        return preferences.getString(key, null);
    }

    boolean contains(String key) {
        return preferences.contains(key);
    }

    boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
