/*
 * Keeps a most-recent-first list of at most ten search strings in Hawk under one key. Each method
 * first makes sure Hawk is built, then reads the stored list, changes it in memory and writes the
 * whole list back.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {
    private static final int MAX_SIZE = 10;
    public static String searchSceneKey = "search_scene";
    /**
     * Static and set by the constructor. initHawk reads it, so an instance must exist before
     * initHawk is called directly.
     */
    private static Context appContext;

    private static final class InstanceHolder {
        static final SearchHistoryManager INSTANCE = new SearchHistoryManager();
    }

    public SearchHistoryManager() {
        this.appContext = BaseApplication.getInstance();

    }

    public static SearchHistoryManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds Hawk once with medium encryption and SQLite storage, and later calls do nothing.
     * SortManager builds the same global Hawk, so whichever runs first sets its configuration.
     */
    public static void initHawk() {

        if (!Hawk.isBuilt()) {
            Hawk.init(appContext).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(HawkBuilder.newSqliteStorage(appContext))
                    .setLogLevel(LogLevel.NONE)
                    .build();
        }
    }

    /**
     * An existing item moves to the front: [b, a] plus a gives [a, b]. Entries past the tenth are
     * dropped from the end.
     */
    public void addHistory(String item) {
        initHawk();
        List<String> history = getHistory();

        // 去重（移除已存在的重复项）
        history.remove(item);

        // 添加到列表开头
        history.add(0, item);

        // 限制最大数量
        if (history.size() > MAX_SIZE) {
            while (history.size() > MAX_SIZE) {
                history.remove(history.size() - 1);
            }
        }
        Hawk.put(searchSceneKey, history);
    }

    public List<String> getHistory() {
        initHawk();
        if (Hawk.contains(searchSceneKey)) {
            List<String> list = Hawk.get(searchSceneKey);
            if (list == null)

                return new ArrayList<>();
            else
                return list;
        } else {
            return new ArrayList<>();
        }
    }

    public void clearHistory() {
        initHawk();
        if (Hawk.contains(searchSceneKey)) {
            Hawk.remove(searchSceneKey);
        }
    }

    /**
     * Only strings not already present are added, each at the front, so [x] plus [a, b] gives [b,
     * a, x]. Existing items keep their place, then only the first ten are kept.
     */
    public void addAllHistory(List<String> strings) {
        initHawk();
        List<String> list = getHistory();
        for (String s : strings) {
            if (!list.contains(s))
                list.add(0, s);
        }
        if (list.size() > MAX_SIZE)
            list = (new ArrayList<>(list.subList(0, MAX_SIZE)));
        Hawk.put(searchSceneKey, list);
    }
}
