/*
 * Declares a static bindCallback hook for a LoadingDialog2 listener, and calling it has no effect.
 */
package com.velleria.libtalk.ui.dialog.mine;

public final class DialogHelper {

	public static void bindCallback(LoadingDialog2.LoadingListener callback) {
	}

}
