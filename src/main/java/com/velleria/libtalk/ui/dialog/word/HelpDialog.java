/*
 * Shows a full-width help dialog from the dialog_help layout, whose only action, the m_sure_tv
 * view, closes it.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;

/**
 * 帮助弹窗。
 */
public class HelpDialog extends Dialog implements View.OnClickListener {
    Context context;
    TextView sureTv;


    public HelpDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        // Only m_sure_tv is given this listener, so it is the only case; each click is also passed
        // to GravityEngineAutoTrackHelper after it is handled.
        switch (v.getId()){
            case R.id.m_sure_tv:
                dismiss();
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        sureTv = findViewById(R.id.m_sure_tv);
        sureTv.setOnClickListener(this);
    }
}
