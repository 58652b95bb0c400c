/*
 * Shows a full-width practice result dialog with a count, a status line and activate, cancel and
 * close actions. setCount, setCountText and setUnfinishedCount store their values and also update
 * the views if onCreate has already bound them, so they work before or after the dialog is shown.
 * updateStatus switches between two states. When some sentences are unpracticed, it highlights
 * that number and shows cancel. Otherwise it shows an encouragement line and hides cancel.
 * Activate calls the DialogCallback and then dismisses, while cancel and close only dismiss.
 */
package com.velleria.libtalk.dialog.lesson;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.DialogCallback;

public class VideoPracticeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView closeButton;
    private ImageView statusIcon;
    private TextView activateButton;
    private TextView cancelButton;
    private TextView countView;
    private TextView statusView;

    DialogCallback listener;

    /**
     * Only a positive value selects the missed-sentence state in updateStatus. Zero or a negative
     * value shows the encouragement state.
     */
    private int unfinishedCount;
    private String countText;

    public VideoPracticeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_harvard_video_practice);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        bindViews();
        // Must run after bindViews, because it writes to countView and statusView, which are
        // looked up there.
        bindCount();
    }

    private void bindViews() {
        closeButton = findViewById(R.id.m_close_iv);
        statusIcon = findViewById(R.id.m_status_iv);
        activateButton = findViewById(R.id.m_activate_tv);
        cancelButton = findViewById(R.id.m_cancel_tv);
        countView = findViewById(R.id.m_pronunciation_tv);
        statusView = findViewById(R.id.m_dev_tv);

        closeButton.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void bindCount() {
        // A null or empty count text shows "0" instead of a blank view.
        if (countText == null || countText.isEmpty()) {
            countView.setText("0");
        } else {
            countView.setText(countText);
        }
        updateStatus();
    }

    private void updateStatus() {
        if (unfinishedCount > 0) {
            String message = "您遗漏了" + unfinishedCount + "个句子未练习";
            SpannableString span = new SpannableString(message);
            // The prefix "您遗漏了" is four characters long, so the number starts at index 4. For
            // example, with 12 the text is "您遗漏了12个句子未练习", end is 4 + 2 = 6, and the color, size
            // and bold spans cover exactly "12".
            int start = 4;
            int end = start + String.valueOf(unfinishedCount).length();
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#4A57FF")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(20, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusView.setText(span);
            cancelButton.setVisibility(View.VISIBLE);
            // In this state, activate uses the rect_trans_theme_24 background and the first status
            // icon. The other branch swaps both of these and hides cancel.
            activateButton.setBackgroundResource(R.drawable.rect_trans_theme_24);
            statusIcon.setImageResource(R.mipmap.icon_practice_status_01);
        } else {
            statusView.setText("继续努力！");
            cancelButton.setVisibility(View.GONE);
            activateButton.setBackgroundResource(R.drawable.rect_theme_24);
            statusIcon.setImageResource(R.mipmap.icon_practice_status_02);
        }
    }

    public void setCount(int count) {
        setCountText(String.valueOf(count));
    }

    /**
     * countView is null until onCreate binds it. Before the show, only the field is stored and
     * bindCount applies it, turning "" into "0". After the show, the text is set as it is, so ""
     * leaves the view blank.
     */
    public void setCountText(String text) {
        countText = text;
        if (countView != null) {
            countView.setText(text);
        }
    }

    public void setUnfinishedCount(int unfinishedCount) {
        this.unfinishedCount = unfinishedCount;
        // Before the show, statusView is null and the update is left to bindCount in onCreate.
        // Afterwards, the status views switch state right away.
        if (statusView != null) {
            updateStatus();
        }
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * Activate calls listener.callBack before dismissing, so a listener must be set before
     * activate can be tapped. Every click, matched or not, is reported to the tracking helper.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_activate_tv) {
            listener.callBack();
            dismiss();
        } else if (id == R.id.m_cancel_tv) {
            dismiss();
        } else if (id == R.id.m_close_iv) {
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
}
