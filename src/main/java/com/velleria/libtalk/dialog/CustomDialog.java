/*
 * The Builder collects the content view, gravity, animation, cancel flags and click listeners
 * keyed by view id. show() creates a fresh CustomDialog, applies all of these to it and its
 * window, then displays it. The builder keeps the last dialog it showed so that its dismiss can
 * close that dialog later.
 */
package com.velleria.libtalk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.dialog.TipDialog;

/**
 * Dialog put together by its Builder: a content layout, its gravity and window animation, and
 * click listeners by view id. A listener gets the dialog and decides itself whether to dismiss.
 * The builder is also the handle that closes the dialog it showed.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
    }

    public interface OnViewClickListener<V extends View> {
        void onClick(CustomDialog dialog, V view);
    }

    /**
     * Serves as the TipDialog.DialogHandle of the dialog it shows: dismiss on the builder closes
     * the most recent one.
     */
    public static class Builder<B> implements TipDialog.DialogHandle<B> {
        private final Activity activity;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private int animStyle;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * Keyed by view id. Listeners are attached to their views only when show() runs.
         */
        private final SparseArray<OnViewClickListener> clickListeners = new SparseArray<>();
        private CustomDialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Inflated at once, so findViewById works before show().
         */
        public Builder<B> setContentView(int layoutId) {
            // The temporary FrameLayout is passed only so the root's layout parameters can be
            // resolved. attachToRoot false keeps the view unattached, so setContentView can take
            // it later.
            contentView = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
            return this;
        }

        public Builder<B> setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder<B> setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder<B> setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder<B> setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Reads from the inflated content, so setContentView must be called first. Otherwise
         * contentView is null and this throws.
         */
        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        /**
         * One listener per id. Setting the same id again replaces the earlier listener.
         */
        public Builder<B> setOnClickListener(int id, OnViewClickListener<?> listener) {
            clickListeners.put(id, listener);
            return this;
        }

        @SuppressWarnings("unchecked")
        public CustomDialog show() {
            CustomDialog dialog = new CustomDialog(activity);
            // Each show builds a new dialog and overwrites this reference, so dismiss only reaches
            // the latest one.
            this.dialog = dialog;
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width and content height, with gravity then placing the window. For
                // example, Gravity.BOTTOM docks the dialog to the bottom edge.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(gravity);
                // Zero means no animation was set, so the style's default window animation stays
                // in place.
                if (animStyle != 0) {
                    window.setWindowAnimations(animStyle);
                }
            }
            for (int i = 0; i < clickListeners.size(); i++) {
                View view = contentView.findViewById(clickListeners.keyAt(i));
                OnViewClickListener listener = clickListeners.valueAt(i);
                // Ids that are not in the content view are skipped without error.
                if (view != null) {
                    // The listener receives the dialog itself, so it decides whether to dismiss or
                    // keep the dialog open.
                    view.setOnClickListener(v -> listener.onClick(dialog, v));
                }
            }
            dialog.show();
            return dialog;
        }

        @Override
        public void dismiss() {
            // Does nothing before show has been called, or once the dialog is no longer showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
