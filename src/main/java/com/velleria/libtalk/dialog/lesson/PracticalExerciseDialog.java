/*
 * Shows a bottom sheet that lists a lesson's core expressions through PracticeExerciseAdapter and
 * marks one entry as selected by the stored position. Call setExpressions and setPosition before
 * the dialog is first shown, because onCreate hands both values to a new adapter only once. The
 * cancel text reports index 0 to the listener, when one is set, and then dismisses. onClick
 * dismisses only when it receives the close icon's id.
 */
package com.velleria.libtalk.dialog.lesson;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.harvard.LessonDetailResponseBean;
import com.velleria.libtalk.ui.adapter.harvard.PracticeExerciseAdapter;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始演练弹窗
 */
public class PracticalExerciseDialog extends Dialog implements View.OnClickListener {

    TextView cancelButton;
    ImageView closeButton;
    ListView expressionList;
    Context context;
    /**
     * Passed to the adapter as its selected position. It is read only in onCreate, so a change
     * after the first show has no effect on the list.
     */
    int position;

    PracticeExerciseAdapter adapter;
    /**
     * Starts as an empty list, so if setExpressions is never called, the adapter still gets a
     * non-null list.
     */
    List<LessonDetailResponseBean.CoreExpressionBean> expressions = new ArrayList<>();
    OnItemClickListener listener;

    public PracticalExerciseDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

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
        setContentView(R.layout.dialog_harvard_practical_exercise);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        expressionList = findViewById(R.id.m_level_lv);
        cancelButton = findViewById(R.id.m_cancel_tv);
        // A fresh adapter is created and given the expressions and the selection before it is
        // attached to the list view.
        adapter = new PracticeExerciseAdapter(context);
        adapter.setExpressions(expressions);
        adapter.setSelectedPosition(position);
        expressionList.setAdapter(adapter);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog be used without a listener. Cancel still
                // dismisses either way.
                if (PracticalExerciseDialog.this.listener != null) {
                    PracticalExerciseDialog.this.listener.onItemsClick(0);
                }
                dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    /**
     * Stores the caller's list reference as it is. It is used only when onCreate builds the
     * adapter.
     */
    public void setExpressions(List<LessonDetailResponseBean.CoreExpressionBean> expressions) {
        this.expressions = expressions;
    }
}
