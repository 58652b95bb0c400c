/*
 * Stores two separate lists of SortInfo in Hawk: a collection list under create_collect and a sort
 * list under create_list. Edits to the collection list read it whole, change it in memory and save
 * it back. Lookup and removal match on the id field with equals.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.network.bean.SortInfo;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class SortManager {

    /**
     * Static and set by the constructor. initHawk needs it, so an instance must exist before
     * initHawk is called directly.
     */
    private static Context appContext;
    public static String collectKey = "create_collect";
    public static String listKey = "create_list";
    private static SortManager instance;

    public SortManager() {
        this.appContext = BaseApplication.getInstance();
    }

    public static void initHawk() {

        if (!Hawk.isBuilt()) {
            Hawk.init(appContext).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(HawkBuilder.newSqliteStorage(appContext))
                    .setLogLevel(LogLevel.NONE)
                    .build();
        }
    }

    public static SortManager getInstance() {
        if (instance == null) {
            synchronized (SortManager.class) {
                if (instance == null) {
                    instance = new SortManager();
                }
            }
        }
        return instance;
    }

    /**
     * Searches only the collection list and returns the first entry whose id equals the argument,
     * or null. A stored entry with a null id throws NullPointerException.
     */
    public SortInfo getSortById(String id) {
        initHawk();
        List<SortInfo> list = getCollectList();
        for (SortInfo info : list) {
            if (info.id.equals(id))
                return info;
        }
        return null;
    }


    /**
     * Appends without checking for duplicates, so the same id can appear twice. getSortById and
     * removeSort act only on the first match.
     */
    public void addCollect(SortInfo info) {
        initHawk();
        List<SortInfo> list = getCollectList();
        list.add(info);
        saveCollectList(list);

    }


    public List<SortInfo> getCollectList() {
        initHawk();
        if (Hawk.contains(collectKey))
            return Hawk.get(collectKey);
        else
            return new ArrayList<>();
    }

    public List<SortInfo> getSortList() {
        initHawk();
        if (Hawk.contains(listKey))
            return Hawk.get(listKey);
        else
            return new ArrayList<>();
    }

    public void clearSortList() {
        initHawk();
        if (Hawk.contains(SortManager.listKey)) {
            Hawk.remove(listKey);
        }
    }

    public void saveCollectList(List<SortInfo> infos) {
        initHawk();
        Hawk.put(collectKey, infos);
    }

    public void clearCollectList() {
        initHawk();
        if (Hawk.contains(SortManager.collectKey)) {
            Hawk.remove(collectKey);
        }
    }

    public void saveSortList(List<SortInfo> infos) {
        initHawk();
        Hawk.put(listKey, infos);
    }

    /**
     * Removes only the first entry with a matching id and saves the list. With no match, storage
     * is left unchanged.
     */
    public void removeSort(SortInfo info) {
        initHawk();
        List<SortInfo> infos = getCollectList();
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).id.equals(info.id)) {
                infos.remove(i);
                saveCollectList(infos);
                return;
            }
        }


    }


}
