/*
 * Persists one list of word strings under a fixed key in Hawk's encrypted SQLite storage, building
 * Hawk on first use with the same settings as the role cache. The constructor, run by getInstance,
 * stores the application context that the static ensureInit reads. Each save replaces the stored
 * list as a whole.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class ReadWordStore {

    public static String     readWordKey = "read_word";
    private static ReadWordStore  instance;
    private static Context        context;

    public ReadWordStore() {
        context = BaseApplication.getInstance();
    }

    public static void ensureInit(){
        // Skips the build when any caller already built Hawk, so both stores share one instance.
        if(!Hawk.isBuilt()){
            Hawk.init(context) // Context
                    .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)     // Encryption
                    .setStorage(HawkBuilder.newSqliteStorage(context))
                    .setLogLevel(LogLevel.NONE)     // Logging
                    .build();                              // Setup
        }
    }


    public static ReadWordStore getInstance() {
        if (instance == null) {
            synchronized (ReadWordStore.class) {
                if (instance == null) {
                    instance = new ReadWordStore();
                }
            }
        }
        return instance;
    }

    public List<String> getWords(){
        ensureInit();
        if(Hawk.contains(readWordKey)){
            return Hawk.get(readWordKey);
        }else{
            return new ArrayList<>();        // 从来没放过，先返回一个空数组
        }
    }

    public void saveWords(List<String> words){
        ensureInit();
        // Overwrites the previous list; an empty list is stored as empty rather than removing the
        // key.
        Hawk.put(readWordKey,words);
    }

    public void clearWords() {
        ensureInit();
        if(Hawk.contains(readWordKey)){
            Hawk.remove(readWordKey);
        }
    }
}
