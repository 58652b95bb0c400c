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
    private com.zyao89.view.zloading.o8u30070u3007 loadingView;

    /**
     * Tapping the view wired through the builder chain dismisses first and then reports
     * onDialogCancel. Nothing in this class calls onDialogDismiss.
     */
    public LoadingDialog2(Context context, String message, LoadingListener listener) {
        this.context = context;
        this.listener = listener;
        loadingView = new com.zyao89.view.zloading.o8u30070u3007(context);
        loadingView.〇o0008(com.zyao89.view.zloading.Oo0u30078_2.CIRCLE_CLOCK)
                .〇〇0〇Oo8(Color.parseColor("#2870FF"))
                .〇oOOo8(message)
                .o0oO0o0(16)
                .oo(0.5)
                .〇O88〇〇〇(false)
                .〇〇ooO80(Color.parseColor("#cc111111"))
                .oO0(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (LoadingDialog2.this.listener != null) {
                            LoadingDialog2.this.listener.onDialogCancel();
                        }

                        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");

                    }
                });
        loadingView.o〇0o(false);
        loadingView.〇O88〇〇〇(false);
        loadingView.O88(Color.parseColor("#ffffff"));
    }

    /**
     * Fakes progress on a new background thread. It waits 1500 ms, then runs 101 steps (0 to 100)
     * 65 ms apart, about 1500 + 6565 = 8065 ms in all.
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
        loadingView.Oo();
    }

    public boolean isShowing() {
        return loadingView.O〇Oo〇0O00();
    }

    public void setMessage(String text) {
        loadingView.〇oOOo8(text);
    }

    /**
     * The context must be an Activity, or the cast throws. The update is posted to that Activity's
     * UI thread, so this may be called from any thread. Values below 99 show a percentage, e.g. 42
     * gives "处理中42%"; 99 and above show the fixed finishing text.
     */
    public void updateProgress(final int progress) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress < 99) {
                    loadingView.〇oOOo8("处理中" + progress + "%");
                } else {
                    loadingView.〇oOOo8("即将完成。。。");
                }
            }
        });
    }

    public void setCancelable(boolean needCancle) {
        loadingView.O8〇〇O8OO(needCancle);
    }

    public interface LoadingListener {
        void onDialogDismiss();

        void onDialogCancel();
    }

    public void show() {
        loadingView.〇o08〇8888();

    }
}
