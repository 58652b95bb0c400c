// Stand-in for Aliyun's phone-number authentication SDK (com.mobile.auth.gatewayauth, local AARs not
// served by a registry): one-tap login needs the carrier's network, which isn't here, so
// checkEnvAvailable and getLoginToken answer onTokenFailed with "unavailable" (on the main thread,
// as the real SDK answers later) and the app falls back to the SMS code. No token is ever issued;
// the SDK key is taken as given and never read.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    /** The environment can't do one-tap login (no cellular data network). */
    public static final String CODE_ENV_UNAVAILABLE = "600008";

    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    /** The one helper, now answering listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void checkEnvAvailable(int type) {
        failUnavailable();
    }

    public void getLoginToken(Context context, int timeoutMs) {
        failUnavailable();
    }

    /** No auth page or loading is ever shown. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void failUnavailable() {
        TokenRet ret = new TokenRet();
        ret.setCode(CODE_ENV_UNAVAILABLE);
        ret.setMsg("当前网络环境不支持一键登录");
        String json = new Gson().toJson(ret);
        main.post(() -> {
            TokenResultListener l = listener;
            if (l != null) {
                l.onTokenFailed(json);
            }
        });
    }
}
