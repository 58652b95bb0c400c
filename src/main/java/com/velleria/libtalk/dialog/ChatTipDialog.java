/*
 * Shows a full-width confirmation dialog with a title, a message and two buttons, and tells an
 * item-click listener which button was tapped: index 0 for cancel and 1 for confirm. Call the
 * setters for the texts and the listener before the dialog is first shown. onCreate copies the
 * stored fields into the views only once, and later setter calls do not update the views.
 */
package com.velleria.libtalk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.widget.GradientView;

/**
 * 提示弹窗
 */
public class ChatTipDialog extends Dialog implements View.OnClickListener {

    TextView messageView;
    GradientView cancelButton;
    GradientView confirmButton;
    Context context;
    /**
     * Default title, used unless setTitleText is called before onCreate runs.
     */
    String title = "提示";
    String content;
    String cancelText;
    String confirmText;

    OnItemClickListener listener;

    public ChatTipDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String titleText) {
        this.title = titleText;
    }

    /**
     * Cancel reports 0 and confirm reports 1, and each then closes the dialog. The click is passed
     * to the tracking helper for every view, including ids that match neither button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_cancle_tv) {
            listener.onItemsClick(0);
            dismiss();
        } else if (v.getId() == R.id.m_sure_tv) {
            listener.onItemsClick(1);
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_tip);
        // Sets the window size after setContentView so the dialog fills the screen width and its
        // height follows the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        messageView = findViewById(R.id.m_tip_tv);
        TextView titleView = findViewById(R.id.m_title_tv);
        cancelButton = findViewById(R.id.m_cancle_tv);
        confirmButton = findViewById(R.id.m_sure_tv);

        titleView.setText(title);
        messageView.setText(content);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Only stores the values. They reach the views when onCreate runs, so call this before the
     * first show.
     */
    public void setMessageAndButtons(String content, String cancelStr, String confirmStr) {
        this.content = content;
        this.cancelText = cancelStr;
        this.confirmText = confirmStr;
    }
}
