package cn.belnoro.android.deviceid;

/**
 * Identifier retrieval callback used by device identifier helpers.
 *
 */
public interface IdCallback {
    /**
     * Callers here treat whichever method fires first as the single outcome of a request.
     */
    void onSuccess(String id);
    void onError(Exception error);
}
