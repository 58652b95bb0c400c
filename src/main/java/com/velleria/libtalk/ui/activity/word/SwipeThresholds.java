/*
 * Tells whether a drag has moved in the negative x direction by more than the threshold: with
 * xDown 300, xCurrent 180 and threshold 100, -120 < -100 gives true.
 */
package com.velleria.libtalk.ui.activity.word;

/** 判断当前位置相对起点的位移是否向负方向超过给定距离 */
public final class SwipeThresholds {
    private SwipeThresholds() {}

    public static boolean isDragBeyondThreshold(
            float xDown, float xCurrent, float thresholdDistance) {
        return xCurrent - xDown < -thresholdDistance;
    }
}
