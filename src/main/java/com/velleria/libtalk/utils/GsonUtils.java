/*
 * Converts between JSON text and Java objects with one Gson instance built in the static
 * initializer, whose only custom setting is the yyyy-MM-dd HH:mm:ss date format. It also saves and
 * loads JSON text as UTF-8 files. The conversion helpers catch JsonSyntaxException, log it under
 * the GsonUtils tag and return their fallback: null for beans, maps and strings, and an empty or
 * partly filled list for jsonToList. The file helpers log I/O errors instead of throwing and
 * return whatever they have.
 */
package com.velleria.libtalk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    private static final String DATE_FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    private static final String TAG = "GsonUtils";

    private static Gson gson = null;
    static {
        if (gson == null) {
            //初始化Gson对象
            gson = buildGson();
        }
    }

    private GsonUtils() {
    }

    /**
     * Public so other code can build a Gson with the same date format; each call creates a new
     * instance.
     */
    public static Gson buildGson() {
        GsonBuilder builder = new Gson().newBuilder();
        return builder
                .setDateFormat(DATE_FORMAT_DEFAULT)
                .create();
    }

    /**
     * to bean
     */
    public static <T> T jsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        try {
            if (gson != null) {
                t = gson.fromJson(gsonString, cls);
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast Bean Json format exception:" + e);
        }
        return t;
    }

    /**
     * to List Bean
     */
    public static <T> List<T> jsonToList(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            if (gson != null) {
                //Json解析用的是 gson.fromJson(JsonElement json, Type typeOfT)
                JsonArray jsonArray = JsonParser.parseString(gsonString).getAsJsonArray();
                // Converting element by element with the concrete Class yields real T objects,
                // which a List<T> type token would not give because T is erased. Input that isn't
                // a JSON array makes getAsJsonArray throw IllegalStateException, which this catch
                // does not cover.
                for (JsonElement jsonElement : jsonArray) {
                    list.add(gson.fromJson(jsonElement, cls));
                }
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast List Json format exception:" + e);
        }
        return list;
    }

    /**
     * Json To Maps
     */
    public static <T> Map<String, T> JsonToMaps(String gsonString) {
        Map<String, T> maps = null;
        try {
            if (gson != null) {
                // T is erased at runtime, so the token resolves to Map<String, Object> and values
                // come back as Gson's default types, such as Double for numbers and LinkedTreeMap
                // for nested objects.
                maps = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast Map Json format exception:" + e);
        }
        return maps;
    }

    /**
     * Bean to Json
     */
    public static String beanToJson(Object object) {
        String jsonStr = null;
        try {
            if (gson != null) {
                jsonStr = gson.toJson(object);
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Bean cast Json format exception:" + e);
        }
        return jsonStr;
    }

    /**
     * Json To List Maps
     */
    public static <T> List<Map<String, T>> jsonToListMaps(String gsonString) {
        List<Map<String, T>> listMap = null;
        try {
            if (gson != null) {
                // The same erasure as in JsonToMaps applies: each map's values use Gson's default
                // types, whatever T the caller names.
                listMap = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast List Json format exception:" + e);
        }
        return listMap;
    }


    /**
     * read json from file
     *
     * @param filePath absolute file path
     * @return string read from file
     */
    public static String readJsonFromFile(String filePath) {
        final String TAG_METHOD = "readStrFromFile";
        StringBuffer fileContent = new StringBuffer();

        // An empty path returns an empty string without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return fileContent.toString();
        }

        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(filePath),
                        StandardCharsets.UTF_8))) {
            // Lines are joined without separators, so a file holding a and b on two lines returns
            // "ab"; content read before an error is still returned.
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.append(line); // 将读取的行追加到StringBuffer中
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, TAG_METHOD + " FileNotFoundException");
        } catch (IOException e) {
            Log.e(TAG, TAG_METHOD + " IOException");
        }
        return fileContent.toString();
    }

    /**
     * save json string to file
     *
     * @param jsonContent json string data to be saved
     * @param filePath    absolute file path
     * @return file
     */
    public static File saveJsonToFile(String jsonContent, String filePath) {
        final String TAG_METHOD = "saveStrToFile";
        File file = new File(filePath);
        // The File is returned even when nothing was written. A failed delete of an existing file
        // also returns before writing.
        if (TextUtils.isEmpty(jsonContent) || TextUtils.isEmpty(filePath)) {
            Log.e(TAG, TAG_METHOD + " param invalid");
            return file;
        }

        if (file.exists()) {
            if (!file.delete()) {
                Log.e(TAG, "file exist but delete fail");
                return file;
            }
        }

        FileOutputStream fout;
        try {
            fout = new FileOutputStream(filePath);
            FileChannel fc = fout.getChannel();
            // The whole UTF-8 byte array is wrapped and written through the stream's channel in
            // one write call.
            fc.write(ByteBuffer.wrap(jsonContent.getBytes(StandardCharsets.UTF_8)));
            fc.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, TAG_METHOD + " FileNotFoundException");
        } catch (IOException e) {
            Log.e(TAG, TAG_METHOD + " IOException");
        }
        return file;
    }

}
