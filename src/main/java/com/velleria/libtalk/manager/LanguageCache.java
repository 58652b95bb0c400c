/*
 * Keeps language data for each sort number in a Hawk store, under keys made of keyPrefix plus the
 * sort, and falls back to a bundled JSON asset when a key holds nothing. Every method that touches
 * the store first calls initHawk. initHawk needs appContext, which only the constructor sets, so
 * an instance must exist before the first store access. mapLanguageCode works only on the FyeData
 * passed to it.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.FyeData;
import com.velleria.libtalk.network.bean.LanguageBean;
import com.google.gson.Gson;
import com.mingyang.common.util.DataCleaner;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

public class LanguageCache {
    private static LanguageCache instance;
    /**
     * Each method overwrites this with the key it is about to use, so it only reflects the latest
     * call.
     */
    String currentKey;
    /**
     * A sort of 2 gives the key "language_2".
     */
    public static String keyPrefix = "language_";
    private static Context appContext;
    
    /**
     * Runs before each store access except mapLanguageCode. The builder is skipped whenever
     * Hawk.isBuilt() returns true.
     */
    public static void initHawk() {
        if (!Hawk.isBuilt())
            Hawk.init(appContext)
                    .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(HawkBuilder.newSharedPrefStorage(appContext))
                    .setLogLevel(LogLevel.NONE)
                    .build();
    }
    
    public static LanguageCache getInstance() {
        if (instance == null) {
            synchronized (LanguageCache.class) {
                if (instance == null) {
                    instance = new LanguageCache();
                }
            }
        }
        return instance;
    }
    
    public LanguageCache() {
        appContext = BaseApplication.getInstance();
        
    }
    
    /**
     * Returns the stored value for this sort, or parses the camera language asset when nothing is
     * stored; the parsed fallback is not saved, so every miss reads the asset again.
     */
    public Data getLanguageData(int sort) {
        initHawk();
        currentKey = keyPrefix + sort;
        Data data = Hawk.get(currentKey, null);
        
        if (data == null) {
            String jsonStr = DataCleaner.readAssets(appContext, "bd_camera_language.json");
            data = new Gson().fromJson(jsonStr, Data.class);
        }
        
        return data;
    }
    
    public void removeLanguage(int sort) {
        initHawk();
        currentKey = keyPrefix + sort;
        if (Hawk.contains(currentKey))
            Hawk.remove(currentKey);
    }
    
    
    /**
     * Uses the same keys as getLanguageData and differs only in the fallback asset, so data saved
     * for a sort is returned by both.
     */
    public Data getSpeakLanguageData(int sort) {
        initHawk();
        currentKey = keyPrefix + sort;
        Data data = Hawk.get(currentKey, null);
        if (data == null) {
            String jsonStr = DataCleaner.readAssets(appContext, "bd_speak_language.json");
            data = new Gson().fromJson(jsonStr, Data.class);
        }
        
        return data;
    }
    
    public String mapLanguageCode(FyeData data, String shortName, int sort) {
        currentKey = keyPrefix + sort;
        // Only platform "1" maps codes: sort 1 searches the to list and any other sort the from
        // list, and the first entry matching shortName with sort "1" supplies its code; with no
        // match, or another platform, shortName comes back unchanged.
        if (data.translate_platform.equals("1")) {
            if (sort == 1) {
                for (LanguageBean s : data.data_list.to) {
                    if (s.text_code.equals(shortName) && s.sort.equals("1"))
                        return s.code;
                }
            } else {
                for (LanguageBean s : data.data_list.from) {
                    if (s.text_code.equals(shortName) && s.sort.equals("1"))
                        return s.code;
                }
            }
        }
        return shortName;
    }
    
    /**
     * Replaces any earlier entry for this sort, which both getters then return instead of their
     * assets.
     */
    public void saveLanguage(FyeData data, int sort) {
        initHawk();
        currentKey = keyPrefix + sort;
        Hawk.put(currentKey, data);
    }
}
