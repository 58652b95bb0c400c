// Stand-in for ZLoading's ZLoadingDialog (com.zyao89:zloading, not served by a registry): a plain
// Dialog holding a ProgressBar and a hint text, configured through chained setters.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {

    private final Context context;
    private int loadingColor = Color.WHITE;
    private String hintText = "";
    private float hintTextSize = 14;
    private int hintTextColor = Color.WHITE;
    private int backgroundColor = Color.WHITE;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private View.OnClickListener onClickListener;

    private Dialog dialog;
    private TextView hintView;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /** The animation style; this stand-in draws every style as a spinning ProgressBar. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    /** Also updates the text of a dialog already shown. */
    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        if (hintView != null) {
            hintView.setText(text);
        }
        return this;
    }

    public ZLoadingDialog setHintTextSize(float sizeSp) {
        this.hintTextSize = sizeSp;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        this.hintTextColor = color;
        if (hintView != null) {
            hintView.setTextColor(color);
        }
        return this;
    }

    /** Seconds per animation cycle; the ProgressBar of this stand-in keeps its own speed. */
    public ZLoadingDialog setDurationTime(double seconds) {
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    /** Whether the back key closes the dialog (the same switch as setCancelable). */
    public ZLoadingDialog setCanceledOnBackPressed(boolean canceled) {
        return setCancelable(canceled);
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean canceled) {
        this.canceledOnTouchOutside = canceled;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceled);
        }
        return this;
    }

    /** Told when the loading box itself is tapped. */
    public ZLoadingDialog setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public Dialog show() {
        if (dialog == null) {
            dialog = create();
        }
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog create() {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        box.addView(progressBar);

        hintView = new TextView(context);
        hintView.setText(hintText);
        hintView.setTextColor(hintTextColor);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(0, padding / 2, 0, 0);
        box.addView(hintView);

        if (onClickListener != null) {
            box.setOnClickListener(onClickListener);
        }

        Dialog created = new Dialog(context);
        created.requestWindowFeature(Window.FEATURE_NO_TITLE);
        created.setContentView(box);
        Window window = created.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        created.setCancelable(cancelable);
        created.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return created;
    }
}
