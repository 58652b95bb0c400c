/*
 * Wraps an AlertDialog whose window is filled with a custom tips layout holding a title, body
 * text, up to two text buttons, a pressed-state divider and several progress bars. The constructor
 * shows the dialog at once and then binds the views, so the show and progress methods afterwards
 * only change text and visibility of those views. Button clicks and the back key both go through
 * one DialogCallback, which is replaced by a no-op when null, and each then closes the dialog
 * through dismissDialog. Showing and closing are skipped while the owning activity is finishing.
 */
package com.velleria.libtalk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.utils.Utils;

public class CommonTipsDialog implements View.OnClickListener, DialogInterface.OnKeyListener {
    protected TextView titleView;
    protected TextView contentView;
    protected AlertDialog dialog;
    protected TextView rightButton;
    protected TextView leftButton;
    protected ImageView leftLineImage;
    protected ImageView leftLineClickImage;
    protected ProgressBar lineProgressBar;
    protected TextView progressText;
    protected ProgressBar roundProgressBar;
    protected ProgressBar indeterminateProgressBar;
    /**
     * Starts false, so a new dialog ignores the back key until setCancelable(true) is called;
     * onKey reads this same flag.
     */
    protected boolean cancelable = false;
    protected DialogCallback callback;
    protected View titleSpaceView;
    private Activity activity;
    /**
     * Stands in for a null callback so onClick and onKey can call it without null checks; as a
     * field initializer it is ready before the constructor body runs.
     */
    private DialogCallback emptyCallback = new DialogCallback() {
        @Override
        public void onDialogConfirm() {

        }

        @Override
        public void onDialogCancel() {

        }

    };

    public CommonTipsDialog(Context context, DialogCallback callback) {
        this.callback = callback;
        if (callback == null) {
            this.callback = emptyCallback;
        }
        // Kept as an Activity because isShowing, dismissDialog and showWithButtons check
        // isFinishing on it.
        activity = (Activity) context;
        dialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        if (context != null) {
            // Showing before initViews lets the layout set on the window replace the content
            // AlertDialog installs when it is first shown.
            dialog.show();
            initViews(context);
        }
    }

    private void initViews(Context context) {
        if (context == null) {
            return;
        }

        Window window = dialog.getWindow();
        // The first two entries returned are used as the window width and height, with the window
        // centered.
        int[] screen = Utils.getDeviceInfo(context);

        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.gravity = Gravity.CENTER;
        lParams.width = screen[0];
        lParams.height = screen[1];
        window.setAttributes(lParams);

        window.setContentView(R.layout.dialog_common_tips);
        titleView = window.findViewById(R.id.dialog_common_tv_title);
        titleSpaceView = window.findViewById(R.id.dialog_common_view_title_space);
        contentView = window.findViewById(R.id.dialog_common_content);

        leftButton = window.findViewById(R.id.dialog_common_tv_left);
        rightButton = window.findViewById(R.id.dialog_common_tv_rigth);
        leftLineImage = window.findViewById(R.id.dialog_common_iv_left_line);
        leftLineClickImage = window.findViewById(R.id.dialog_common_iv_left_line_click);

        lineProgressBar = window.findViewById(R.id.dialog_common_progress_line);
        progressText = window.findViewById(R.id.dialog_common_progress_txt);
        roundProgressBar = window.findViewById(R.id.dialog_common_progress_round);
        indeterminateProgressBar = window.findViewById(R.id.indeterminate_progress);

        // Both buttons share this object as click listener; onClick tells them apart by reference.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Applies the default false here, since setCancelable cannot have run yet; setCancelable
        // changes it later.
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(this);

        // The touch listener is a field initializer, so it is already set when this runs even
        // though it is declared below.
        leftButton.setOnTouchListener(touchListener);
        rightButton.setOnTouchListener(touchListener);

    }

    /**
     * While either button is held, swaps the divider beside the left button for its pressed image,
     * but only when the left button is visible. Returning false leaves the event unconsumed, so
     * the click still reaches onClick.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (leftButton.getVisibility() == View.VISIBLE) {
                //按下时,隐藏竖线
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    leftLineImage.setVisibility(View.GONE);
                    leftLineClickImage.setVisibility(View.VISIBLE);
                }
                //抬起时,恢复状态
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    leftLineImage.setVisibility(View.VISIBLE);
                    leftLineClickImage.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };

    /**
     * 显示条形进度条
     *
     * @param max 进度最大值
     */
    public void showLineProgress(int max) {
        // Each public method returns early when dialog is null; the views exist only when the
        // constructor got a non-null context.
        if (dialog == null) {
            return;
        }
        // Starts the bar at 0 of max, shows the text at 0%, and hides the indeterminate spinner so
        // only one progress style is visible.
        if (lineProgressBar != null) {
            lineProgressBar.setProgress(0);
            lineProgressBar.setMax(max);
            lineProgressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            indeterminateProgressBar.setVisibility(View.GONE);
            progressText.setText("0%");
        }
    }

    /**
     * 返回Dialog是否显示
     */
    public boolean isShowing() {
        // Reports false when the activity is finishing, even if the dialog itself still reports
        // showing.
        if (dialog != null && !activity.isFinishing()) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        if (dialog == null) {
            return;
        }
        try {
            // Dismissing on a finishing or destroyed activity is skipped; any exception from
            // dismiss is printed and swallowed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户是否可以用后退键退出页面
     *
     * @param cancelable true表示可以，false表示不可以
     */
    public void setCancelable(boolean cancelable) {
        if (dialog == null) {
            return;
        }
        // Stored as well as applied because onKey checks this flag on its own.
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
    }

    /**
     * 设置Dialog的标题内容
     *
     * @param content 标题内容，如果传null，则隐藏
     */
    public void setTitle(String content) {
        if (dialog == null) {
            return;
        }
        // A null title hides the title view and shows a spacer view in its place.
        if (content == null) {
            titleView.setVisibility(View.GONE);
            titleSpaceView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(content);
            titleSpaceView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示圆形进度条
     */
    public void showRoundProgress() {
        if (dialog == null) {
            return;
        }
        roundProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The right button maps to confirm and the left to cancel; the callback runs before the
        // dialog is dismissed.
        if (v == rightButton) {
            callback.onDialogConfirm();
            dismissDialog();
        }
        if (v == leftButton) {
            callback.onDialogCancel();
            dismissDialog();
        }
        // Every click on either button is also reported to the tracking helper with an empty
        // label.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back-key event counts; repeats from a held key fall through to false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!cancelable) {
                // Returning false leaves the key to the dialog itself, which stays open because it
                // was made non-cancelable.
                return false;
            }
            // A back press on a cancelable dialog is reported like a left-button tap, then
            // consumed.
            callback.onDialogCancel();
            dismissDialog();
            return true;
        }
        return false;
    }

    /**
     * 显示带有Button的对话框，对于按钮只显示一个时，可以传null到相应位置。
     *
     * @param leftContent  左按钮的内容，如果为null，则不显示
     * @param rightContent 右按钮的内容，如果为null，则不显示
     */
    public void showWithButtons(String content, String leftContent, String rightContent) {
        if (dialog == null) {
            return;
        }
        if (rightButton == null) {
            return;
        }
        // A null label hides that button; showWithConfirm, for example, passes a null left label
        // so only the right button shows.
        if (rightContent != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightContent);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        if (leftContent != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftContent);
            leftLineImage.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
            leftLineImage.setVisibility(View.GONE);
            // With no left button the right one takes the single, centered button background.
            rightButton.setBackgroundResource(R.drawable.dialog_btn_center_change);
        }
        contentView.setText(content);
        try {
            // Shows again only when the dialog is not already showing and the activity is alive;
            // any exception here is ignored.
            if (!activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * 显示只有<b>确认</b>按钮的对话框
     *
     * @param content 对话框的文本内容
     * @param confirm 确认按钮的内容
     */
    public void showWithConfirm(String content, String confirm) {
        // With the left label null, the right button alone is used and clicking it calls
        // onDialogConfirm.
        showWithButtons(content, null, confirm);
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        if (dialog == null) {
            return;
        }
        // Hides only the bar and its percentage text; the round and indeterminate bars keep their
        // visibility.
        lineProgressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }


    /**
     * 显示不带按钮的提示对话框
     *
     * @param content 对话框的文本内容
     */
    public void showMessage(String content) {
        // With both labels null no button shows, so the dialog closes only by back key when
        // cancelable or by dismissDialog.
        showWithButtons(content, null, null);
    }

    /**
     * 更新进度条的数据
     *
     * @param max     最大值
     * @param process 当前进行到的数值
     */
    public void updateProgress(int max, int process) {
        if (dialog == null) {
            return;
        }
        lineProgressBar.setMax(max);
        // Updates only when progress grew by more than one percent of max. Example: max 1000, bar
        // at 200, process 215 gives 15 > 10, so the bar moves to 215 and the text shows
        // 215*100/1000 = 21%, while process 205 is skipped. For max below 100 the threshold is 0,
        // so any increase updates; a decrease never does.
        if (process - lineProgressBar.getProgress() > max / 100) {
            int per = process * 100 / max;
            lineProgressBar.setProgress(process);
            progressText.setText(per + "%");
        }
    }

    /**
     * 显示不确定进度的进度条，并隐藏条形进度条
     */
    public void showIndeterminateProgress() {
        if (dialog == null) {
            return;
        }
        // The reverse of showLineProgress: hides the bar and its text and shows the spinner.
        if (lineProgressBar != null) {
            lineProgressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            indeterminateProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回调接口
     */
    public interface DialogCallback {
        /**
         * Called after a right-button tap, before the dialog closes.
         */
        void onDialogConfirm();

        /**
         * Called after a left-button tap, or a back press when the dialog is cancelable.
         */
        void onDialogCancel();

    }

}
