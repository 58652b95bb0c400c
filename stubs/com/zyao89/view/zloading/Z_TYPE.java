// Stand-in for ZLoading's Z_TYPE (com.zyao89:zloading, not served by a registry): the loading
// animation styles. This stand-in draws every style as a plain spinning ProgressBar.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    /**
     * ZLoading's own enum has many more styles.
     */
    CIRCLE_CLOCK
}
