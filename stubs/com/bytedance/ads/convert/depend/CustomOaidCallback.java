// Stand-in for ByteDance's ad-conversion SDK hook (com.bytedance.ads.convert.depend): the app hands
// in the OAID.
package com.bytedance.ads.convert.depend;

public interface CustomOaidCallback {
    String get();
}
