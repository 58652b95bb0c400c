// Stand-in for Umeng share/login (com.umeng.socialize, share-core is not served by a registry): no
// platform app is installed here, so WeChat login answers the listener's onError with Umeng's
// "not installed" message ("没有安装应用"), on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;

public class UMShareAPI {
    static final String NOT_INSTALLED = "没有安装应用";
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Login with the platform's app: it isn't installed. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable(NOT_INSTALLED + " " + platform.getName()));
        });
    }

    /** Nothing was ever authorised, so there is nothing to remove. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            main.post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
        }
    }

    /** No platform activity is ever started, so no result is for Umeng. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
