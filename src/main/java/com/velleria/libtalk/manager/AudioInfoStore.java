/*
 * Persists a list of AudioInfo entries in Hawk storage under the single key in audioKey, wrapped
 * inside one AudioInfo whose list field carries the entries. Every public method first calls
 * initStorage. It then reads the whole wrapper, changes it and writes the wrapper back.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.network.bean.AudioInfo;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class AudioInfoStore {
    private static AudioInfoStore instance;
    private static Context context;
    public static String audioKey = "audio";

    public static AudioInfoStore getInstance() {
        if (instance == null) {
            synchronized (AudioInfoStore.class) {
                if (instance == null) {
                    instance = new AudioInfoStore();
                }
            }
        }
        return instance;
    }

    /**
     * Builds Hawk only when it is not yet built, so whichever store calls this first fixes the
     * encryption and SQLite storage. The static context is set only by the constructor, so an
     * instance must exist before this runs.
     */
    public static void initStorage() {
        if (!Hawk.isBuilt()) {
            Hawk.init(context)
                    .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(
                            HawkBuilder.newSqliteStorage(context))
                    .setLogLevel(
                            LogLevel.NONE)
                    .build();
        }
    }

    public AudioInfoStore() {
        context = BaseApplication.getInstance();
    }

    public void addAudio(AudioInfo audioInfo) {
        initStorage();
        AudioInfo cache = Hawk.get(audioKey, new AudioInfo());
        if(cache.list == null)
            cache.list = new ArrayList<AudioInfo>();
        cache.list.add(audioInfo);
        // The full wrapper is written back because the entry added above lives only in the copy
        // returned by Hawk.get.
        Hawk.put(audioKey, cache);
    }
    public void updateAudio(AudioInfo audioInfo) {
        initStorage();
        AudioInfo cache = Hawk.get(audioKey, new AudioInfo());
        List<AudioInfo> list = cache.list;
        if(list != null) {
        	// audioInfo.id is used as the list position, so the third added entry must carry id 2.
        	// An id outside the list size throws IndexOutOfBoundsException.
        	list.set(audioInfo.id, audioInfo);
        	Hawk.put(audioKey, cache);
        }
    }
    public List<AudioInfo> getAudioList() {
        initStorage();
        AudioInfo cache = Hawk.get(audioKey, new AudioInfo());
        if(cache.list == null)
            return new ArrayList<AudioInfo>();
        else
            return cache.list;
    }

    public void clearAudio() {
        initStorage();
        if (Hawk.contains(audioKey)) {
            Hawk.remove(audioKey);
        }
    }
}
