/*
 * Declares DialogHandle, a handle whose only operation is dismiss.
 */
package com.velleria.libtalk.widget.dialog;

/**
 * 提示弹框。调用方只持有弹框的句柄，用来在需要时关掉它（如 DialogUtils.showTipDialog 返回的 builder）。
 */
public class TipDialog {

    public interface DialogHandle<T> {
        void dismiss();
    }
}
