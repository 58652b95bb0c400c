/*
 * Keeps up to ten dictionary search terms, newest first, stored through Hawk under PREF_KEY. Each
 * method first makes sure Hawk is built. initHawk reads appContext, which is set only when an
 * instance is constructed, so getInstance must run before initHawk is used.
 */
package com.velleria.libtalk.manager.word;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class SearchDictHistory {

    private static Context appContext;
    public static String PREF_KEY = "search_word_dict";
    private static final int MAX_ENTRIES = 10;

    public SearchDictHistory(){
        appContext = BaseApplication.getInstance();
    }

    private static final class InstanceHolder {
        static final SearchDictHistory INSTANCE = new SearchDictHistory();
    }

    public static SearchDictHistory getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * Builds Hawk only once per process, with SQLite storage and medium encryption. Because Hawk
     * is static, whichever history class calls this first sets it up for both.
     */
    public static void initHawk(){
        
        if (!Hawk.isBuilt()) {
            Hawk.init(appContext)
                    .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(HawkBuilder.newSqliteStorage(appContext))
                    .setLogLevel(LogLevel.NONE)
                    .build();
        }
    }

    /**
     * Moves an existing copy of the term to the front. With ten stored terms and a new one, the
     * size becomes 11 and the loop removes index 10.
     */
    public void add(final String item) {
        initHawk();
        final List<String> o = getHistory();
        o.remove(item);
        o.add(0, item);
        if (o.size() > MAX_ENTRIES) {
            for (int i = o.size(); i > MAX_ENTRIES; i--) {
                o.remove(i - 1);
            }
        }
        Hawk.put(PREF_KEY, o);
    }

    /**
     * Callers modify the returned list and then put it back, so an empty result must be a fresh
     * mutable list.
     */
    public List<String> getHistory() {
        initHawk();
        if(Hawk.contains(PREF_KEY)){    
            final List<String> stored = Hawk.get(PREF_KEY);
            return stored == null ? new ArrayList<>() : stored;
        }
        return new ArrayList<>();
    }

    public void clear(){

        initHawk();
        if(Hawk.contains(PREF_KEY)){
            Hawk.remove(PREF_KEY);
        }
    }
    /**
     * Each unseen item is inserted at the front, so [b, c] added to [a] gives [c, b, a]. Items
     * already present keep their place, and trimming keeps the first ten.
     */
    public void addAll(final List<String> items) {
        initHawk();
        List<String> o = getHistory();
        for (String item : items) {
            if (!o.contains(item)) {
                o.add(0, item);
            }
        }
        if (o.size() > MAX_ENTRIES) {
            o = new ArrayList<>(o.subList(0, MAX_ENTRIES));
        }
        Hawk.put(PREF_KEY, o);
    }

}
