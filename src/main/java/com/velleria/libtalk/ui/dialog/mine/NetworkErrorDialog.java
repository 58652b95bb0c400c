/*
 * Shows a full-width network error dialog with one confirm button, which runs the DialogCallback
 * and then dismisses. The callback must be set with setCallback before the button is pressed,
 * since onClick calls it without a check. Every click is also reported to the auto-track helper.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.DialogCallback;
import com.mingyang.common.widget.GradientView;

public class NetworkErrorDialog  extends Dialog implements View.OnClickListener {

    private Context context;
    private GradientView sureView;

    public NetworkErrorDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_network_error);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        sureView = findViewById(R.id.m_sure_tv);
        sureView.setOnClickListener(this);

    }

    DialogCallback callback;
    public void setCallback(DialogCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_sure_tv) {
            // The callback runs before dismiss, so it sees the dialog still showing.
            callback.callBack();
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }
}
