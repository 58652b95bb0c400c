/*
 * Persists one map of study words under a single Hawk key, in encrypted SQLite-backed storage,
 * through a lazily created singleton. Each accessor first calls initHawk, which builds Hawk once
 * using the application context that the constructor stored.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.network.bean.Datas;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.util.HashMap;

public class StudyWordCache {
    private static Context appContext;

    public static String studyWordKey = "study_word";
    public static void initHawk() {
        // Hawk is global, so this guard keeps repeat calls from every accessor from rebuilding
        // storage. It relies on appContext, which the constructor sets; instance methods can only
        // run after that.
        if (!Hawk.isBuilt()) {
            Hawk.init(appContext)
                    .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(HawkBuilder.newSqliteStorage(appContext))
                    .setLogLevel(LogLevel.NONE)
                    .build();
        }
    }
    // 单例模式
    private static StudyWordCache instance = null;

    public StudyWordCache() {
        appContext = BaseApplication.getInstance();
    }
    public static StudyWordCache getInstance() {
        if (instance == null) {
            synchronized (StudyWordCache.class) {
                if (instance == null) {
                    instance = new StudyWordCache();
                }
            }
        }
        return instance;
    }

    public void clear(){
        initHawk();
        if(Hawk.contains(studyWordKey)){
            Hawk.remove(studyWordKey);
        }
    }
    /**
     * The whole map is stored as one value and replaces any map saved earlier, so callers must
     * pass the complete set of words, not just the changes.
     */
    public void save(HashMap<String, Datas> response){
        initHawk();
         Hawk.put(studyWordKey, response);
    }
    /**
     * When nothing is stored, for example after clear, this returns a new empty map instead of
     * null, so callers can iterate the result without checking for null.
     */
    public HashMap<String, Datas> getWords(){
        initHawk();
        if(Hawk.contains(studyWordKey)){
            return Hawk.get(studyWordKey);
        }
        return new HashMap<>();
    }
}
