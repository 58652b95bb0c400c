// Stand-in for ByteDance's ad-conversion SDK (com.bytedance.ads.convert, not served by a public
// registry): init accepts the configuration; nothing is recorded or sent.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvert() {
    }

    public void init(Context context, BDConvertConfig config) {
    }
}
