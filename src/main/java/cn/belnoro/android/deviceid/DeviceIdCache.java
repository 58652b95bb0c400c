package cn.belnoro.android.deviceid;

import android.content.Context;

/**
 * Lightweight cache of the ANDROID_ID to avoid reading {@link Settings.Secure} repeatedly
 * inside App lifecycle.
 *
 */
public final class DeviceIdCache {
    private static volatile String cachedId;

    private DeviceIdCache() {
    }

    /**
     * Return the cached Android ID, initialising it the first time this method is called.
     *
     * @param context application context used to read {@link Settings.Secure#ANDROID_ID}
     * @return Android ID string or an empty placeholder when unavailable
     */
    public static String getCachedId(Context context) {
        // Double-checked locking on a volatile field; because getAndroidId never returns null, the
        // setting is read at most once.
        if (cachedId == null) {
            synchronized (DeviceIdCache.class) {
                if (cachedId == null) {
                    cachedId = DeviceIds.getAndroidId(context);
                }
            }
        }
        // Placeholder IDs are replaced by an empty string.
        if (cachedId == null || isPlaceholder(cachedId)) {
            cachedId = "";
        }
        return cachedId;
    }

    private static boolean isPlaceholder(String value) {
        if (value.equalsIgnoreCase("NA")) {
            return true;
        }
        // Strips "-", "#", "_" and "0". A value made only of these, such as "0000-0000", counts as
        // a placeholder, and so does an empty string.
        String trimmed = value.replace("-", "").replace("#", "").replace("_", "").replace("0", "");
        return trimmed.isEmpty();
    }
}
