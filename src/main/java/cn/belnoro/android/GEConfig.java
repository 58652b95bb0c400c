/*
 * Keeps one configuration object per token in a static map, so every getInstance call with the
 * same token returns the same object, with its mode and key. The object keeps the application
 * context rather than the context it was given.
 */
package cn.belnoro.android;

import android.content.Context;

import cn.belnoro.android.encrypt.GESecreteKey;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 配置，每个 token 一份。
 */
public class GEConfig {
    /**
     * Shared by every caller; getInstance reads and writes it only while holding its lock.
     */
    private static final Map<String, GEConfig> instances = new HashMap<>();

    public enum ModeEnum {
        NORMAL,
        DEBUG
    }

    final Context context;
    final String token;
    private ModeEnum mode = ModeEnum.NORMAL;
    private GESecreteKey secreteKey;

    private GEConfig(Context context, String token) {
        // Holding the application context keeps the cached config from pinning an activity for the
        // life of the process.
        this.context = context.getApplicationContext();
        this.token = token;
    }

    public static GEConfig getInstance(Context context, String token) {
        synchronized (instances) {
            // On a later call for a known token, the stored object is returned and the context
            // passed in is not read.
            GEConfig config = instances.get(token);
            if (config == null) {
                config = new GEConfig(context, token);
                instances.put(token, config);
            }
            return config;
        }
    }

    public void setMode(ModeEnum mode) {
        // Only the field changes; nothing shown here reads mode back.
        this.mode = mode;
    }

    public GESecreteKey getSecreteKey() {
        return secreteKey;
    }
}
