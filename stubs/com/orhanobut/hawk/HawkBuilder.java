// Stand-in for Hawk 1.x HawkBuilder (com.orhanobut:hawk, not served by a registry): collects the
// settings of Hawk.init(context) and makes Hawk use them on build().
package com.orhanobut.hawk;

import android.content.Context;

public class HawkBuilder {

    /** Kept for the callers; this stand-in stores values as plain JSON whatever is chosen. */
    public enum EncryptionMethod {
        HIGHEST,
        MEDIUM,
        NO_ENCRYPTION
    }

    private final Context context;
    private EncryptionMethod encryptionMethod = EncryptionMethod.MEDIUM;
    private LogLevel logLevel = LogLevel.NONE;
    private Storage storage;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The store that Hawk 1.x kept in SQLite; here a SharedPreferences file of its own. */
    public static Storage newSqliteStorage(Context context) {
        return new Storage(context, "Hawk");
    }

    public static Storage newSharedPrefStorage(Context context) {
        return new Storage(context, "Hawk2");
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public void build() {
        Hawk.onBuild(storage != null ? storage : newSharedPrefStorage(context), logLevel);
    }
}
