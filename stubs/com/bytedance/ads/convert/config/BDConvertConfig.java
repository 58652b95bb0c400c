// Stand-in for ByteDance's ad-conversion SDK configuration (com.bytedance.ads.convert.config): the
// settings are accepted; the SDK stand-in records nothing, so none is read.
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;
import com.bytedance.ads.convert.depend.CustomOaidCallback;

public class BDConvertConfig {

    public void setAutoSendLaunchEvent(boolean send) {
    }

    public void setEnableLog(boolean enable) {
    }

    public void setPlaySessionEnable(boolean enable) {
    }

    public void setEnableOAID(boolean enable) {
    }

    public void setCustomOaidCallback(CustomOaidCallback callback) {
    }

    public void setCustomAndroidIDCallback(CustomAndroidIDCallback callback) {
    }
}
