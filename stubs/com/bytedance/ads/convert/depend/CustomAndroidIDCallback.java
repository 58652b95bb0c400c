// Stand-in for ByteDance's ad-conversion SDK hook (com.bytedance.ads.convert.depend): the app hands
// in the Android ID.
package com.bytedance.ads.convert.depend;

public interface CustomAndroidIDCallback {
    String get();
}
