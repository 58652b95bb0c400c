/*
 * A bottom-anchored, full-width dialog that offers six playback speeds as buttons. Indexes 0 to 5
 * map to 0.5, 0.75, 1.0, 1.25, 1.5 and 2.0, and the index given to the constructor picks which
 * button is drawn highlighted. onCreate inflates the layout, binds the views, styles the buttons
 * and only then attaches click handlers. A tap on a button reports its speed and index to the
 * listener and closes the dialog; a tap on the root layout just closes it.
 */
package com.velleria.libtalk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;

public class SpeedSelectorDialog extends Dialog implements View.OnClickListener {

    private float speedValue;

    /**
     * Index of the button to highlight, 0 to 5; any other value leaves all six in the normal
     * style.
     */
    private int selectedIndex;
    private Context context;
    private OnSpeedSelectedListener listener;
    private RelativeLayout rootLayout;
    private TextView speed05Button;
    private TextView speed075Button;
    private TextView speed1Button;
    private TextView speed125Button;
    private TextView speed15Button;
    private TextView speed2Button;

    public SpeedSelectorDialog(@NonNull Context context, float speed, int selectedIndex, OnSpeedSelectedListener listener) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.speedValue = speed;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    private void applyNormalStyle(TextView target) {
        target.setBackgroundResource(R.drawable.rect_f1f5ff_10);
        target.setTextColor(context.getResources().getColor(R.color.title_color));
    }

    private void refresh() {
        refreshButtons();
    }

    private void applySelectedStyle(TextView target) {
        target.setBackgroundResource(R.drawable.rect_528fff_10);
        target.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Resets all six to normal first so only one ends highlighted; selectedIndex 2, for example,
     * leaves only the 1.0 button in the selected style.
     */
    private void refreshButtons() {
        applyNormalStyle(speed05Button);
        applyNormalStyle(speed075Button);
        applyNormalStyle(speed1Button);
        applyNormalStyle(speed125Button);
        applyNormalStyle(speed15Button);
        applyNormalStyle(speed2Button);
        switch (selectedIndex) {
            case 0:
                applySelectedStyle(speed05Button);
                break;
            case 1:
                applySelectedStyle(speed075Button);
                break;
            case 2:
                applySelectedStyle(speed1Button);
                break;
            case 3:
                applySelectedStyle(speed125Button);
                break;
            case 4:
                applySelectedStyle(speed15Button);
                break;
            case 5:
                applySelectedStyle(speed2Button);
                break;
        }
    }

    /**
     * Must run after setContentView and before refresh and bindClickListeners, which use these
     * fields.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.root_ll);
        speed05Button = findViewById(R.id.btn_speed_05);
        speed075Button = findViewById(R.id.btn_speed_075);
        speed1Button = findViewById(R.id.btn_speed_1);
        speed125Button = findViewById(R.id.btn_speed_125);
        speed15Button = findViewById(R.id.btn_speed_15);
        speed2Button = findViewById(R.id.btn_speed_2);
    }

    private void bindClickListeners() {
        // The root layout also listens, so a tap on it outside the buttons closes the dialog.
        rootLayout.setOnClickListener(this);
        speed05Button.setOnClickListener(this);
        speed075Button.setOnClickListener(this);
        speed1Button.setOnClickListener(this);
        speed125Button.setOnClickListener(this);
        speed15Button.setOnClickListener(this);
        speed2Button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch passes the same speed and index pairing that refreshButtons uses, so the
        // reported index highlights the chosen button when passed to the constructor.
        int root_ll = R.id.root_ll;
        int btn_speed_05 = R.id.btn_speed_05;
        int btn_speed_075 = R.id.btn_speed_075;
        int btn_speed_1 = R.id.btn_speed_1;
        int btn_speed_125 = R.id.btn_speed_125;
        int btn_speed_15 = R.id.btn_speed_15;
        int btn_speed_2 = R.id.btn_speed_2;
        int id = v.getId();
        if (id == root_ll) {
            dismiss();
        } else if (id == btn_speed_05) {
            // A null listener is skipped and the dialog still closes.
            if (listener != null) {
                listener.onSpeedSelected(0.5f, 0);
            }
            dismiss();
        } else if (id == btn_speed_075) {
            if (listener != null) {
                listener.onSpeedSelected(0.75f, 1);
            }
            dismiss();
        } else if (id == btn_speed_1) {
            if (listener != null) {
                listener.onSpeedSelected(1.0f, 2);
            }
            dismiss();
        } else if (id == btn_speed_125) {
            if (listener != null) {
                listener.onSpeedSelected(1.25f, 3);
            }
            dismiss();
        } else if (id == btn_speed_15) {
            if (listener != null) {
                listener.onSpeedSelected(1.5f, 4);
            }
            dismiss();
        } else if (id == btn_speed_2) {
            if (listener != null) {
                listener.onSpeedSelected(2.0f, 5);
            }
            dismiss();
        }
        // Every click, including one on the root layout, is reported to the tracking helper with
        // an empty label.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speed_selector);
        // 设置对话框宽度为全屏
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置对话框底部显示
        getWindow().setGravity(Gravity.BOTTOM);
        // The views are bound after the window is sized, and refresh styles them before any click
        // handler is attached.
        bindViews();
        refresh();
        bindClickListeners();
    }


    /**
     * 倍速选择监听器接口
     */
    public interface OnSpeedSelectedListener {
        /**
         * speed is the chosen multiplier and selectedIndex its position from 0 to 5, the same
         * numbering as the constructor's selectedIndex.
         */
        void onSpeedSelected(float speed, int selectedIndex);
    }
}
