/*
 * Activity base that inherits all of BaseVBActivity's setup unchanged and only adds a debug log
 * line after the inherited dialog-dismiss callback runs.
 */
package com.velleria.libtalk.ui.activity;

import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.callback.MainThreadPoster;
import com.velleria.libtalk.ui.ViewEventListener;
import com.velleria.libtalk.ui.dialog.mine.LoadingDialog2;
import com.mingyang.common.adapter.AdapterExtras;

import logging.core.util.Logger;

public abstract class BaseVBFfmpegActivity<VB extends ViewBinding> extends BaseVBActivity<VB> implements
        AdapterExtras, MainThreadPoster, ViewEventListener, LoadingDialog2.LoadingListener {

    @Override
    public void onDialogDismiss() {
        // The base implementation is empty, but calling it keeps any later base behaviour.
        super.onDialogDismiss();
        Logger.d("onBackClick");
    }
}
