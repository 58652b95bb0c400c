/*
 * Holds the process context and one registered BaseConfig. init must run before startTracker can
 * create anything. register must run before getOaid can store the id and before startTracker can
 * read the ad URL. getOaid goes through Umeng, writes the id into the config and then calls the
 * listener; startTracker checks the context, the config and the ad URL before creating a Snowplow
 * tracker.
 */
package com.mingyang.common;

import android.content.Context;

import com.mingyang.common.bean.BaseConfig;
import com.snowplowanalytics.snowplow.Snowplow;
import com.snowplowanalytics.snowplow.network.HttpMethod;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import logging.core.util.Logger;

/**
 * Process-wide session: the application context and the one config the app registers. The
 * session, user, track and ad configs are that same registered object, so every setter lands in
 * it; all of them are null until register() has run.
 */
public class AppSession {

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, with no explicit lock.
     */
    private static final class SingletonHolder {
        static final AppSession INSTANCE = new AppSession();
    }

    public static AppSession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Context context;
    private String appName;
    /**
     * A second register replaces the first, and all five config getters then return the new
     * object.
     */
    private BaseConfig config;

    private AppSession() {}

    /**
     * Keeps the context as given: the application calls this before its base context is attached,
     * so getApplicationContext() would not work yet.
     */
    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        // Null until init has run.
        return context;
    }

    public void register(String appName, BaseConfig config) {
        this.appName = appName;
        this.config = config;
    }

    public BaseConfig getConfig() {
        return config;
    }

    public BaseConfig getSession() {
        return config;
    }

    public BaseConfig getUserConfig() {
        return config;
    }

    public BaseConfig getTrackInfo() {
        return config;
    }

    public BaseConfig getAdConfig() {
        return config;
    }

    /**
     * Asks Umeng for the OAID and stores it in the registered config before handing it on, so the
     * request builders read it from there.
     */
    public void getOaid(Context context, OnGetOaidListener listener) {
        // The lambda runs when Umeng delivers the id, possibly after this method returns, and
        // reads whichever config is registered at that time.
        UMConfigure.getOaid(context, oaid -> {
            // Before register, the id only reaches the listener and is not stored.
            if (config != null) {
                config.setOaid(oaid);
            }
            if (listener != null) {
                listener.onGetOaid(oaid);
            }
        });
    }

    /**
     * Creates the Snowplow tracker under the given namespace, posting to the config's ad event
     * URL. The Snowplow stand-in in this build sends nothing.
     */
    public void startTracker(String namespace, boolean debug) {
        // If any of the three is missing, it logs once and returns without creating a tracker, so
        // calling before init or register is harmless but does nothing.
        if (context == null || config == null || config.getAdUrl() == null) {
            Logger.e("startTracker(" + namespace + "): session not ready");
            return;
        }
        Snowplow.createTracker(context, namespace, config.getAdUrl(), HttpMethod.POST);
        // debug only adds a log line; the tracker is created the same way either way.
        if (debug) {
            Logger.d("tracker " + namespace + " started for " + appName);
        }
    }
}
