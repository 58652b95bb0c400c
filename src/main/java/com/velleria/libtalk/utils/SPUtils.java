/*
 * Stores and reads values in one private SharedPreferences file through the application context.
 * put writes String, Integer, Boolean, Float and Long with their own editor methods, and any other
 * object as Base64 text of its Java serialization. get picks the reader from the default value's
 * type and decodes that text for other types. remove and clear commit at once, while put finishes
 * through SharedPreferencesCompat, which calls apply when that method can be found and commit
 * otherwise.
 */
package com.velleria.libtalk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.velleria.libtalk.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {
    /**
     * Every method opens this same file, so all keys share one namespace.
     */
    public static final String FILE_NAME = "interpreter_data";

    /**
     * BaseApplication.appContext must be set before any call. A key keeps the type written last,
     * and a null value falls through to the serialization branch.
     */
    public static void put(String key, Object value) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);

        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);

        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);

        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);

        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);

        } else {
            // A value that is not Serializable throws NotSerializableException, an IOException, so
            // nothing is stored for this key, though the editor is still applied below.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream;
            try {
                objectOutputStream = new ObjectOutputStream(
                        byteArrayOutputStream);
                objectOutputStream.writeObject(value);
                // Base64.DEFAULT inserts line breaks, and Base64.decode in get skips them when
                // reading the string back.
                String bytesToHexString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                editor.putString(key, bytesToHexString);
                // This commit saves the object at once; the apply at the end then runs on the same
                // editor.
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The default's type chooses the reader, so a default of a different type from the stored
     * value makes SharedPreferences throw ClassCastException. For any other default, including
     * null, the stored string is decoded and deserialized; a missing key gives no bytes,
     * ObjectInputStream then fails with an IOException, and the default comes back.
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            String str = sp.getString(key, "");
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(str.getBytes(), Base64.DEFAULT));
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                Object object = objectInputStream.readObject();
                return object;

            } catch (IOException | ClassNotFoundException e) {
            }
        }
        return defaultObject;
    }

    public static void remove(String key) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        // commit writes synchronously, and its success flag is dropped.
        edit.commit();
    }

    public static boolean contains(String key) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll() {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Objects saved by put appear here as their Base64 strings, not decoded.
        return sp.getAll();
    }

    public static boolean clear() {
        try {
            SharedPreferences.Editor edit = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
            edit.clear();
            // Returns commit's success flag; any exception, such as a missing application context,
            // gives false.
            return edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when this nested class first loads; null means no public apply method
         * was found.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * apply updates memory at once and writes to disk in the background; if the lookup found
         * nothing or the reflective call fails, commit writes synchronously instead.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }

    }
}
