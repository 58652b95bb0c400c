/*
 * A pull-to-refresh MaterialHeader whose circle view has elevation zero, so it draws without a
 * shadow.
 */
package com.velleria.libtalk.widget;

import android.content.Context;

import com.scwang.smartrefresh.header.MaterialHeader;

public class ShadowlessMaterialHeader extends MaterialHeader {
    public ShadowlessMaterialHeader(Context context) {
        super(context);
        // 去掉阴影
        mCircleView.setElevation(0);
    }
}
