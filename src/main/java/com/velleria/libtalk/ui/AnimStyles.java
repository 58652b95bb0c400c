/*
 * Window animation style ids, mostly app styles plus the platform toast animation.
 */
package com.velleria.libtalk.ui;

import com.velleria.libtalk.R;

/**
 * Two entries are not resources: 0 stands for no animation and -1 for the default, sentinels a
 * consumer must test before using a value as a style id.
 */
public interface AnimStyles {
    /**
     * 缩放动画
     */
    int SCALE_ANIM_STYLE = R.style.ScaleAnimStyle;

    /**
     * IOS 动画
     */
    int IOS_ANIM_STYLE = R.style.IOSAnimStyle;

    /**
     * Toast 动画
     */
    int TOAST_ANIM_STYLE = android.R.style.Animation_Toast;

    /**
     * 无动画
     */
    int NO_ANIM_STYLE = 0;

    /**
     * 右进右出动画
     */
    int RIGHT_ANIM_STYLE = R.style.RightAnimStyle;

    /**
     * 底部动画
     */
    int BOTTOM_ANIM_STYLE = R.style.BottomAnimStyle;

    /**
     * 默认弹窗动画
     */
    int DEFAULT_ANIM_STYLE = -1;


    /**
     * 顶部弹出动画
     */
    int TOP_ANIM_STYLE = R.style.TopAnimStyle;


    /**
     * 左进左出动画
     */
    int LEFT_ANIM_STYLE = R.style.LeftAnimStyle;
}
