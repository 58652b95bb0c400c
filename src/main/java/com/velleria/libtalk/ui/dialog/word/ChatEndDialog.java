/*
 * Confirmation dialog shown when a chat is ended, whose message and image depend on how many
 * sentences were practiced against a target of five. The count must be set before the first show,
 * because onCreate reads it once to pick the ending tip or the report tip and records the choice
 * in selectedState. Tapping the image passes that state to the item listener and closes; tapping
 * try-again only closes.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.widget.GradientView;

public class ChatEndDialog extends Dialog implements View.OnClickListener {
    private TextView tipTv;
    private GradientView tryAgainTv;
    private ImageView endingIv;

    private int practicedCount;
    private int selectedState;
    /**
     * Sentences needed before a learning report can be generated; below it, the dialog shows how
     * many are still missing.
     */
    public static final int PRACTICE_TARGET = 5;
    private Context context;
    private static final int STATE_ENDING = 1;
    private static final int STATE_REPORT = 2;
    public ChatEndDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_chat);
        setupWindow();
        initViews();
        // Must run after initViews, because both tips write to the views looked up there.
        updateTip();
        bindListeners();
    }

    public void setPracticedCount(int practicedCount) {
        // Read only in onCreate, so changing it after the dialog was first shown does not update
        // the text.
        this.practicedCount = practicedCount;
    }

    private void setupWindow() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void initViews() {
        tipTv = findViewById(R.id.m_tip_tv);
        tryAgainTv = findViewById(R.id.m_try_again_tv);
        endingIv = findViewById(R.id.m_ending_iv);
    }

    private void updateTip() {
        if (practicedCount >= PRACTICE_TARGET) {
            showEndingTip();
        } else {
            showReportTip(practicedCount);
        }
    }

    private void showEndingTip() {
        selectedState = STATE_ENDING;
        endingIv.setImageResource(R.mipmap.icon_dialog_ending);
        tipTv.setText("确定要结束当前对话吗？");
    }

    private void showReportTip(int practicedCount) {
        selectedState = STATE_REPORT;
        endingIv.setImageResource(R.mipmap.icon_dialog_end);
        // With 3 sentences practiced, 5 - 3 gives 2, so the bold line says two more are needed;
        // fromHtml renders the bold, the colour and the line break.
        String content = String.format(
                "<b>再学习<font color='#FF1515'>%d句</font>，可生成学习报告<br/>确定要结束当前对话吗？</b>",
                PRACTICE_TARGET - practicedCount
        );
        tipTv.setText(Html.fromHtml(content));
    }

    private void bindListeners() {
        tryAgainTv.setOnClickListener(this);
        endingIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_try_again_tv) {
            dismiss();
        } else if (id == R.id.m_ending_iv) {
            if (itemClickListener != null) {
                // The listener receives STATE_ENDING (1) or STATE_REPORT (2), as chosen in
                // updateTip.
                itemClickListener.onItemsClick(selectedState);
            }
            dismiss();
        }
        // Every click on either view is tracked, including try-again.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

}
