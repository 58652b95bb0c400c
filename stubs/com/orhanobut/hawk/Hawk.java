// Stand-in for Hawk 1.x (com.orhanobut:hawk, not served by a registry): a key-value store that keeps
// each value as Gson JSON in SharedPreferences, together with the value's class (and for lists, sets
// and maps the classes of their first element, key and value) so that get() returns the same type.
package com.orhanobut.hawk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Hawk {

    private static final String TAG = "Hawk";
    private static final Gson GSON = new Gson();

    private static volatile Storage storage;
    private static volatile LogLevel logLevel = LogLevel.NONE;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    static void onBuild(Storage newStorage, LogLevel newLogLevel) {
        storage = newStorage;
        logLevel = newLogLevel;
    }

    public static boolean isBuilt() {
        return storage != null;
    }

    /** Stores the value under the key; a null value removes the key. */
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return remove(key);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("type", typeOf(value));
        if (value instanceof Collection) {
            Iterator<?> iterator = ((Collection<?>) value).iterator();
            if (iterator.hasNext()) {
                entry.addProperty("item", classNameOf(iterator.next()));
            }
        } else if (value instanceof Map && !((Map<?, ?>) value).isEmpty()) {
            Map.Entry<?, ?> first = ((Map<?, ?>) value).entrySet().iterator().next();
            entry.addProperty("key", classNameOf(first.getKey()));
            entry.addProperty("item", classNameOf(first.getValue()));
        }
        // Unlike Hawk 1.x, which encrypts stored values unless NO_ENCRYPTION is chosen, this keeps
        // the value as readable JSON.
        entry.add("value", GSON.toJsonTree(value));
        log("put " + key);
        return storage().put(key, entry.toString());
    }

    /** The stored value, or null when there is none or it can't be read back. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String text = storage().get(key);
        if (text == null) {
            return null;
        }
        try {
            JsonObject entry = JsonParser.parseString(text).getAsJsonObject();
            Class<?> type = Class.forName(entry.get("type").getAsString());
            Type valueType = type;
            if (Collection.class.isAssignableFrom(type) && entry.has("item")) {
                valueType = TypeToken.getParameterized(type, classOf(entry, "item")).getType();
            } else if (Map.class.isAssignableFrom(type) && entry.has("key")) {
                valueType = TypeToken.getParameterized(type, classOf(entry, "key"), classOf(entry, "item")).getType();
            }
            log("get " + key);
            return (T) GSON.fromJson(entry.get("value"), valueType);
        } catch (RuntimeException | ClassNotFoundException e) {
            Log.w(TAG, "Can't read " + key, e);
            return null;
        }
    }

    public static <T> T get(String key, T defaultValue) {
        T value = get(key);
        return value == null ? defaultValue : value;
    }

    public static boolean contains(String key) {
        return storage().contains(key);
    }

    public static boolean remove(String key) {
        log("remove " + key);
        return storage().remove(key);
    }

    /** The value's class, or for a list, set or map whose class Gson can't create, a plain one. */
    private static String typeOf(Object value) {
        Class<?> type = value.getClass();
        if (value instanceof Collection || value instanceof Map) {
            try {
                if (Modifier.isPublic(type.getModifiers())) {
                    type.getConstructor();
                    return type.getName();
                }
            } catch (NoSuchMethodException ignored) {
                // falls through to a plain collection class
            }
            type = value instanceof List ? ArrayList.class
                    : value instanceof Set ? LinkedHashSet.class
                    : value instanceof Map ? LinkedHashMap.class : ArrayList.class;
        }
        return type.getName();
    }

    private static String classNameOf(Object value) {
        return value == null ? Object.class.getName() : value.getClass().getName();
    }

    private static Class<?> classOf(JsonObject entry, String name) throws ClassNotFoundException {
        return Class.forName(entry.get(name).getAsString());
    }

    private static Storage storage() {
        Storage current = storage;
        if (current == null) {
            throw new IllegalStateException("Hawk is not built: call Hawk.init(context)...build() first");
        }
        return current;
    }

    private static void log(String message) {
        if (logLevel == LogLevel.FULL) {
            Log.d(TAG, message);
        }
    }
}
