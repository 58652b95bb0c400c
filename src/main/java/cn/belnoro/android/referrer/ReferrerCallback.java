/*
 * Receives the outcome of one referrer lookup, either a JSON result or a failure reason.
 */
package cn.belnoro.android.referrer;

import org.json.JSONObject;

public interface ReferrerCallback {
    void onSuccess(JSONObject referrer);
    void onFailure(String reason);
}
