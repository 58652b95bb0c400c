/*
 * Keeps up to ten word search terms, newest first, stored through Hawk under PREF_KEY. Each method
 * builds Hawk on demand. Because initHawk needs appContext, and only the constructor sets it,
 * getInstance must be called first.
 */
package com.velleria.libtalk.manager.word;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {

    private static Context appContext;
    public static String PREF_KEY = "search_word";
    private static final int MAX_ENTRIES = 10;

    public SearchHistory(){
        appContext = BaseApplication.getInstance();
    }

    private static final class InstanceHolder {
        static final SearchHistory INSTANCE = new SearchHistory();
    }

    public static SearchHistory getInstance() {
        return SearchHistory.InstanceHolder.INSTANCE;
    }
    /**
     * Skipped once Hawk is built. Any earlier build, such as one from the dictionary history, is
     * reused with its own settings.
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
     * New items go to the front one by one: adding [x, y] to [z] yields [y, x, z]. Items already
     * present stay where they are. Cutting to the first ten drops the oldest terms.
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

    /**
     * Always returns a mutable list, because add and addAll edit it before storing it again.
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
     * Removing the term first keeps it unique. For example, eleven terms after insertion make the
     * loop remove only index 10.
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

}
