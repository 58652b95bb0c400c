/*
 * Shows a cancelable loading dialog with a rotating image and an optional message that has a
 * default text. Text and visibility are held in fields and applied in onCreate. As a result,
 * setText and setTextGone only take effect if called before the first show, while
 * showDialogWithText also updates the view once it exists. onStart restarts the rotation on each
 * show. showDialog and hideDialog skip the call when the dialog is already in the wanted state.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velleria.libtalk.R;

public class LoadingDialog extends AlertDialog {

    private ImageView mImageView;
    private TextView mTextView;
    private ProgressBar mProgressView;
    private boolean isShowText = true;
    private String mText = "合成中...";
    Context context;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Loading_Layout);
        this.context=context;
    }

    public LoadingDialog(@NonNull Context context, String text) {
        super(context, R.style.Loading_Layout);
        this.context=context;
        mText = text;
    }


    public void hideDialog() {
        if (isShowing()) {
            dismiss();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press cancels the dialog, which also dismisses it.
        setCancelable(true);//是否可以按返回键取消
        Window window = getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_loading);
            mTextView = (TextView) window.findViewById(R.id.txt_info);
            mImageView = window.findViewById(R.id.imageView);

            // Checked only here, so calling setTextGone after the first show leaves the text
            // visible.
            if (!isShowText) {
                mTextView.setVisibility(View.GONE);
            }
            mTextView.setText(mText);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loaded again on every show, so each appearance starts the rotation from the beginning.
        // It relies on mImageView having been found in onCreate, which runs before onStart.
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        rotateAnimation.start();
        mImageView.startAnimation(rotateAnimation);
    }

    private void hideDialogDelay() {
    }


    /**
     * Only stores the text. Once the view exists, use showDialogWithText to change what is shown.
     */
    public void setText(String text) {
        mText = text;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Before the first show mTextView is still null, so the text is kept in mText and applied when
     * the views are created.
     */
    public void showDialogWithText(String text) {
        mText = text;
        if (mTextView != null) {
            mTextView.setText(text);
        }
        if (!isShowing()) {
            show();
        }
    }

    public void setTextGone(){
        isShowText = false;

    }
}
