/*
 * Shows a full-width dialog that cannot be closed by back press or outside touch, so it closes
 * only through its close icon or its activate button. Activate runs activateCallback, and close
 * runs dismissListener.onDismiss. Both callbacks are optional, and either button then dismisses
 * the dialog.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.DialogCallback;

public class TrialEndedDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView closeButton;
    private TextView activateButton;
    /**
     * Optional. If it is null, the activate button only dismisses the dialog.
     */
    DialogCallback activateCallback;

    public void setActivateCallback(DialogCallback activateCallback) {
        this.activateCallback = activateCallback;
    }

    public TrialEndedDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.m_activate_tv) {
            if (id == R.id.m_close_iv) {
                // onDismiss fires only from the close icon. Activation and dismiss() calls made
                // from code do not reach it.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            }
        } else {
            if (activateCallback != null) {
                activateCallback.callBack();
            }
            dismiss();
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trial_ends);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        // Set in onCreate, so the non-cancelable state holds from the first show onward.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        closeButton = findViewById(R.id.m_close_iv);
        activateButton = findViewById(R.id.m_activate_tv);

        closeButton.setOnClickListener(this);
        activateButton.setOnClickListener(this);
    }


    // 在对话框中定义一个接口
    public interface DismissListener {
        void onDismiss();
    }

    // 在对话框中添加一个成员变量来保存监听器
    private DismissListener dismissListener;

    // 设置监听器的方法
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
