/*
 * Wraps one static Gson shared by every caller; gson and GSON refer to the same object.
 */
package com.mingyang.common.util;

import com.google.gson.Gson;

/**
 * One shared Gson. fromJson throws JsonSyntaxException on malformed text.
 */
public class JsonUtils {

    public static final Gson gson = new Gson();
    public static final Gson GSON = gson;

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * An instance method, unlike toJson, so it needs a JsonUtils object; the parsing still goes
     * through the static gson.
     */
    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
