/*
 * Wraps a ZLoadingDialog configured with a circle-clock animation, white hint text and a dark
 * translucent background. Back presses and outside touches do not close it. Clicking the loading
 * view dismisses it and then calls onDialogCancel on the listener if one was given. The hint text
 * changes through setMessage, or through updateProgress, which posts to the UI thread of the
 * context and so needs that context to be an Activity.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public class LoadingDialog2 {

    private Context context;
    private LoadingListener listener;
    private Dialog dialog;
    private com.zyao89.view.zloading.ZLoadingDialog loadingView;

    public LoadingDialog2(Context context, String message, LoadingListener listener) {
        this.context = context;
        this.listener = listener;
        loadingView = new com.zyao89.view.zloading.ZLoadingDialog(context);
        loadingView.setLoadingBuilder(com.zyao89.view.zloading.Z_TYPE.CIRCLE_CLOCK)
                .setLoadingColor(Color.parseColor("#2870FF"))
                .setHintText(message)
                .setHintTextSize(16)
                .setDurationTime(0.5)
                .setCanceledOnTouchOutside(false)
                .setDialogBackgroundColor(Color.parseColor("#cc111111"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (LoadingDialog2.this.listener != null) {
                            LoadingDialog2.this.listener.onDialogCancel();
                        }

                        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");

                    }
                });
        // With back-press and outside-touch cancel off, the dialog closes only through the click
        // handler above or through dismiss().
        loadingView.setCanceledOnBackPressed(false);
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.setHintTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Runs on a new thread, so the sleeps never block the UI. It waits 1.5 s, then sends 101
     * values from 0 to 100 at 65 ms intervals, about 6.6 s in total. Each value is marshalled back
     * to the UI thread by updateProgress.
     */
    private void simulateProgress() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    for (int progress = 0; progress <= 100; progress++) {
                        Thread.sleep(65);
                        updateProgress(progress);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    public void dismiss() {
        loadingView.dismiss();
    }

    public boolean isShowing() {
        return loadingView.isShowing();
    }

    public void setMessage(String text) {
        loadingView.setHintText(text);
    }

    public void updateProgress(final int progress) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Values up to 98 show a percentage, so 42 becomes "处理中42%". Both 99 and 100
                // switch to the closing text.
                if (progress < 99) {
                    loadingView.setHintText("处理中" + progress + "%");
                } else {
                    loadingView.setHintText("即将完成。。。");
                }
            }
        });
    }

    public void setCancelable(boolean needCancle) {
        loadingView.setCancelable(needCancle);
    }

    public interface LoadingListener {
        void onDialogDismiss();

        void onDialogCancel();
    }

    public void show() {
        loadingView.show();

    }
}
