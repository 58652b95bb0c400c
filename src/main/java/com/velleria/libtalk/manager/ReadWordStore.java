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

    /**
     * Uses the static context set in the constructor, so getInstance must run before ensureInit is
     * called directly.
     */
    public static void ensureInit(){
        if(!Hawk.〇o0008()){
            Hawk.o0oO0o0(context) // Context
                    .〇o08〇8888(HawkBuilder.EncryptionMethod.MEDIUM)     // Encryption
                    .o〇0(HawkBuilder.o0oO0o0(context))
                    .O8〇〇O8OO(LogLevel.NONE)     // Logging
                    .o8〇0〇();                              // Setup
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
        // Returns a fresh empty list when nothing is stored, so callers never get null from this
        // branch.
        if(Hawk.O〇Oo〇0O00(readWordKey)){
            return Hawk.o〇0o(readWordKey);
        }else{
            return new ArrayList<>();        // 从来没放过，先返回一个空数组
        }
    }

    public void saveWords(List<String> words){
        ensureInit();
        // Stores the whole list under one key, replacing any earlier list.
        Hawk.oO0(readWordKey,words);
    }

    public void clearWords() {
        ensureInit();
        if(Hawk.O〇Oo〇0O00(readWordKey)){
            Hawk.O8〇〇O8OO(readWordKey);
        }
    }
}
