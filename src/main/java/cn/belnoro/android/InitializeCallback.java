/*
 * The two outcomes of an initialize call; both carry the request body as a JSON object.
 */
package cn.belnoro.android;

import org.json.JSONObject;

/**
 * GravityEngineSDK.initialize 的结果回调。
 */
public interface InitializeCallback {
    void onFailed(String errorMsg, JSONObject initializeBody);

    void onSuccess(JSONObject responseJson, JSONObject initializeBody);
}
