/*
 * Shows a full-width, horizontally centered prompt with a close icon and an activate button, both
 * wired to this class's onClick. Close calls callDismissBack and activate calls callBack on the
 * DialogCallback, each before dismissing. The callback must therefore be set before either button
 * is pressed. Every click is reported to the auto-track helper.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.DialogCallback;

public class VipDialog extends Dialog implements View.OnClickListener {

    ImageView closeView;
    private TextView activateView;
    private Context context;

    public VipDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_vip);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        closeView = findViewById(R.id.m_close_iv);
        activateView = findViewById(R.id.m_activate_tv);
        closeView.setOnClickListener(this);
        activateView.setOnClickListener(this);
    }

    DialogCallback callback;
    public void setCallback(DialogCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_close_iv){
            // Unlike the cancel buttons in the other dialogs of this package, close reports
            // through its own callback method instead of only dismissing.
            callback.callDismissBack();
            dismiss();
        }
        else if (v.getId()==R.id.m_activate_tv){
            callback.callBack();
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }
}
