/*
 * Shows a full-width notice dialog. As soon as the dialog is created, it stores false under
 * "isFirstUseChat" through SPUtils. Only a click on m_sure_tv dismisses it, and every click it
 * handles is reported to the tracking helper.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.utils.SPUtils;
import com.mingyang.common.widget.GradientView;

public class NoticeDialog extends Dialog implements View.OnClickListener {

    Context context;
    GradientView sureButton;

    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Only sureButton registers this listener, but the id check means any other view wired to
        // it later would not close the dialog.
        if (v.getId() == R.id.m_sure_tv){
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // The flag is cleared when the dialog is created, not when the user confirms. Closing it
        // any other way still counts as having seen it.
        SPUtils.put("isFirstUseChat", false);


        sureButton = findViewById(R.id.m_sure_tv);
        sureButton.setOnClickListener(this);

    }
}
