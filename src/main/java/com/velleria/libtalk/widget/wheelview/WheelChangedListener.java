/*
 * Receives the wheel plus the previous and new current item indexes.
 */
package com.velleria.libtalk.widget.wheelview;

/**
 * 滚轮当前项变化时回调。
 */
public interface WheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
