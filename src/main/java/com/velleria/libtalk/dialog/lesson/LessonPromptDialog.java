/*
 * Shows a bottom sheet with the Chinese and English text of the lesson prompt passed to setPrompt.
 * Call setPrompt before the dialog is first shown, because onCreate reads the prompt straight into
 * the two objective text views. The close icon only dismisses the dialog. The cancel text reports
 * index 0 to the listener, if one is set, and then dismisses.
 */
package com.velleria.libtalk.dialog.lesson;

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
import com.velleria.libtalk.network.bean.harvard.LessonDetailResponseBean;
import com.mingyang.common.listener.OnItemClickListener;

/**
 * 课程题词弹窗
 */
public class LessonPromptDialog extends Dialog implements View.OnClickListener {

    TextView cancelView;
    TextView objectiveFirstView;
    TextView objectiveSecondView;

    ImageView closeButton;
    Context context;
    int position;

    OnItemClickListener listener;
    LessonDetailResponseBean.LessonPromptBean prompt;

    public LessonPromptDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the close icon is routed here, so this method never notifies the listener. The cancel
     * view has its own handler in onCreate.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_close_iv) {
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_harvard_lesson_prompt);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Anchors the full-width window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        cancelView = findViewById(R.id.m_cancel_tv);
        closeButton = findViewById(R.id.m_close_iv);
        closeButton.setOnClickListener(this);
        objectiveFirstView = findViewById(R.id.tv_objective_first);
        objectiveSecondView = findViewById(R.id.tv_objective_second);
        objectiveFirstView.setText(prompt.getInfoCn());
        objectiveSecondView.setText(prompt.getInfoEn());
        // Unlike the close icon, cancel notifies the listener with index 0 before closing. The
        // null check lets the dialog be used without a listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LessonPromptDialog.this.listener != null) {
                    LessonPromptDialog.this.listener.onItemsClick(0);
                }
                dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    /**
     * Call this before the first show, because onCreate reads getInfoCn and getInfoEn from this
     * bean with no null check.
     */
    public void setPrompt(LessonDetailResponseBean.LessonPromptBean prompt) {
        this.prompt = prompt;
    }
}
