/*
 * Uses reflection on ActivityThread to move the pending provider list out of the bound application
 * data into pendingProviders. Later it hands that list to installContentProviders. The static
 * field is the only state the two calls share, so attachContext must come first and initProvider
 * only after consent.
 */
package com.velleria.libtalk.utils;

import android.content.Context;
import android.content.pm.ProviderInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

/**
 * Holds back the content providers of the manifest until the user has agreed to the privacy
 * terms. attachContext runs in Application.attachBaseContext, before the framework installs the
 * providers, and takes them out of the bound application data; initProvider installs them once the
 * app may start its SDKs. Both go through hidden ActivityThread members, so a failure is only
 * logged and the framework's own behaviour stays.
 */
public class HookUtil {

    /**
     * Copy of the providers taken in attachContext. It is null before that call, when there were
     * no providers, and after initProvider has used them.
     */
    private static List<ProviderInfo> pendingProviders;

    @SuppressWarnings("unchecked")
    public static void attachContext() {
        try {
            Object bindData = field(activityThread(), "mBoundApplication");
            // Null when no application is bound yet, in which case nothing is held back.
            if (bindData == null) {
                return;
            }
            Field providersField = bindData.getClass().getDeclaredField("providers");
            providersField.setAccessible(true);
            List<ProviderInfo> providers = (List<ProviderInfo>) providersField.get(bindData);
            if (providers == null || providers.isEmpty()) {
                return;
            }
            // The list is copied before the field is nulled, so the framework finds no providers
            // to install at startup.
            pendingProviders = new ArrayList<>(providers);
            providersField.set(bindData, null);
        } catch (Throwable e) {
            Logger.e("HookUtil attachContext failed", e);
        }
    }

    /**
     * Installs the providers held back by attachContext; later calls find nothing left to do.
     */
    public static void initProvider(Context context) {
        List<ProviderInfo> providers = pendingProviders;
        if (providers == null) {
            return;
        }
        // Cleared before the install, so a failing install is not tried again and a second call
        // returns at once.
        pendingProviders = null;
        try {
            Object thread = activityThread();
            Method install = thread.getClass().getDeclaredMethod("installContentProviders", Context.class, List.class);
            install.setAccessible(true);
            install.invoke(thread, context, providers);
        } catch (Throwable e) {
            Logger.e("HookUtil initProvider failed", e);
        }
    }

    private static Object activityThread() throws Exception {
        Class<?> threadClass = Class.forName("android.app.ActivityThread");
        // currentActivityThread is static, so it is invoked with a null target.
        return threadClass.getMethod("currentActivityThread").invoke(null);
    }

    /**
     * Looks only at fields declared on the target's own class; a field inherited from a superclass
     * is not found.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
