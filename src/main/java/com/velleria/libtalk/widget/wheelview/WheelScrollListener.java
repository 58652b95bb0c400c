/*
 * Brackets a drag or animated change: started first, then finished.
 */
package com.velleria.libtalk.widget.wheelview;

/**
 * 滚轮开始、结束滚动时回调。
 */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
