/*
 * Returns the Google Play install referrer stored by GravityStore, or starts a one-off
 * asynchronous fetch through InstallReferrerClient when nothing is stored yet. Results reach the
 * store only through the ReferrerCallback passed to fetchInstallReferrer. Success stores the
 * referrer fields, and reported failure stores an empty object. The fetch never hands its result
 * back to the caller that started it.
 */
package cn.belnoro.android.referrer;

import android.content.Context;

import cn.belnoro.android.storage.GravityStore;
import cn.belnoro.android.utils.GELog;
import cn.belnoro.android.utils.SdkSwitch;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.json.JSONObject;

public class GoogleReferrerUtil {
    /**
     * Returns null when the referrer switch is off or when a fetch has just been started, so a
     * caller sees a fetched value only on a later call, after the listener has written it to the
     * store.
     */
    public static JSONObject getGoogleReferrer(final Context context) {
        if(!SdkSwitch.isReferrerEnabled()) {
            GELog.i("GEGoogleReferrerUtil","GE getGoogleReferrer disabled");
            return null;
        }
        JSONObject referrer = GravityStore.getInstance(context).getGoogleReferrer();
        if(referrer != null) {
            return referrer;
        }
        fetchInstallReferrer(context, new ReferrerCallback() {
            @Override
            public void onSuccess(JSONObject referrer) {
                GravityStore.getInstance(context).setGoogleReferrer(referrer);
            }
            @Override
            public void onFailure(String reason) {
                // An empty object is stored on failure so that a failed lookup still leaves a
                // value in the store.
                GravityStore.getInstance(context).setGoogleReferrer(new JSONObject());
            }
        });
        return null;
    }

    /**
     * Connecting is asynchronous: this method returns right after startConnection, and the
     * callback fires later from onInstallReferrerSetupFinished. Errors while building the client
     * or starting the connection are only logged, and the callback is not called.
     */
    private static void fetchInstallReferrer(final Context context, final ReferrerCallback callback) {
        try {
            GELog.d("GEGoogleReferrerUtil", "getGoogleInstallReferrer start get InstallReferrerClient!");
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            GELog.d("GEGoogleReferrerUtil", "getGoogleInstallReferrer get InstallReferrerClient end!");
            client.startConnection(new InstallReferrerStateListener() {

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    GELog.d("GEGoogleReferrerUtil", "getGoogleInstallReferrer onInstallReferrerServiceDisconnected");

                }

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    try {
                        switch (responseCode) {
                            case InstallReferrerClient.InstallReferrerResponse.OK:
                                ReferrerDetails details = client.getInstallReferrer();
                                JSONObject referrer = new JSONObject();
                                referrer.put("referrer", details.getInstallReferrer());
                                // The library reports the click and install-begin times in
                                // seconds, both as seen on the device and as seen on the server,
                                // under the short keys used here.
                                referrer.put("referCTS", details.getReferrerClickTimestampSeconds());
                                referrer.put("installBTS", details.getInstallBeginTimestampSeconds());
                                referrer.put("referCTSS", details.getReferrerClickTimestampServerSeconds());
                                referrer.put("installBTSS", details.getInstallBeginTimestampServerSeconds());
                                referrer.put("installVer", details.getInstallVersion());
                                referrer.put("googlePIP", details.getGooglePlayInstantParam());
                                if (callback != null) {
                                    callback.onSuccess(referrer);
                                }
                                client.endConnection();
                                break;
                            // Only these two codes call onFailure. Any other non-OK code is just
                            // logged and calls no callback, so nothing is stored and a later
                            // getGoogleReferrer call starts a new fetch.
                            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                                if (callback != null) {
                                    callback.onFailure("GoogleInstallReferrer not supported");
                                }
                                // falls through: every non-OK code is logged
                            default:
                                GELog.d("GEGoogleReferrerUtil", "onInstallReferrerSetupFinished not supported:" + responseCode);
                        }
                    } catch (Throwable t) {
                        GELog.d("GEGoogleReferrerUtil", "onInstallReferrerSetupFinished get referrerDetails failed:" + t.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            GELog.d("GEGoogleReferrerUtil", "getGoogleInstallReferrer failed:" + e.getMessage());
        }
    }
}
