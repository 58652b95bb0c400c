/*
 * Builds a confirmation dialog with an optional title, an optional message and up to two buttons.
 * Callers configure it through chained setters that only store values in fields. onCreate, which
 * runs when the dialog is first shown, reads those fields to fill or hide the views, so setters
 * called after it has run do not change the layout. Each button click runs the caller's listener
 * if one is set, then dismisses the dialog and reports the click to the tracking helper. The
 * divider shows only when both button setters were called and the negative text is non-empty.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.utils.Utils;

public class ConfirmDialog extends Dialog {
    private Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View divider;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private boolean hasNegativeButton;
    private boolean hasPositiveButton;
    private CharSequence negativeText;
    int positiveBackgroundRes;
    int positiveTextColor;

    RelativeLayout msgLayout;
    private RelativeLayout titleLayout;
    /**
     * Defaults to centered. It is applied to the message container in onCreate, and only when a
     * non-empty message exists.
     */
    int messageGravity = Gravity.CENTER;

    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
    }


    public ConfirmDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }


    /**
     * Sets the flag even for null or empty text. onCreate still hides the button in that case,
     * because it checks the text separately.
     */
    public ConfirmDialog setNegativeButton(CharSequence text, final View.OnClickListener listener) {
        hasNegativeButton = true;
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public ConfirmDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // The width is 30 less than whatever Utils.getScreenW returns. For example, a value of
        // 1080 gives a 1050-wide window. The height follows the content.
        getWindow().setLayout(Utils.getScreenW(context) - 30, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleLayout = findViewById(R.id.titleLayout);
        msgLayout = findViewById(R.id.msgLayout);

        titleView = (TextView) findViewById(R.id.title);
        if (title != null && !TextUtils.isEmpty(title.toString())) {
            titleView.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
            // Without a title, the message block gets 30 dp margins above and below. The cast
            // assumes msgLayout sits in a LinearLayout in dialog_confirm; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) msgLayout.getLayoutParams();
            layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.topMargin = Utils.dip2px(context, 30);
            layout.bottomMargin = Utils.dip2px(context, 30);
            msgLayout.setLayoutParams(layout);
        }
        messageView = (TextView) findViewById(R.id.message);
        if (message != null && !TextUtils.isEmpty(message.toString())) {
            msgLayout.setGravity(messageGravity);
            messageView.setText(message);
        } else {
            msgLayout.setVisibility(View.GONE);
        }
        divider = (View) findViewById(R.id.line);
        negativeButton = (TextView) findViewById(R.id.negative);
        // Null and empty text are treated alike: both hide the negative button and the divider.
        if (null != negativeText && !TextUtils.isEmpty(negativeText.toString())) {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                // The listener runs before dismiss, so it sees the dialog still showing.
                dismiss();

                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");

            }
        });

        positiveButton = (TextView) findViewById(R.id.positive);
        // A stored value of 0 passes 0, which removes any background. Other values are used as a
        // drawable resource id.
        positiveButton.setBackgroundResource(positiveBackgroundRes == 0 ? 0 : positiveBackgroundRes);
        // positiveTextColor holds a color resource id, not an ARGB value, because it goes through
        // ContextCompat.getColor. A value of 0 falls back to R.color.theme_color.
        positiveButton.setTextColor(ContextCompat.getColor(context, positiveTextColor == 0 ? R.color.theme_color : positiveTextColor));
        positiveButton.setText(positiveText == null ? "" : positiveText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();

                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");

            }
        });

        // Visibility depends on whether the setter was called, not on the text. A positive button
        // added with null text still shows, but with an empty label.
        if (!hasPositiveButton) {
            positiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!hasNegativeButton) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Backgroundres and color are resource ids. Passing 0 for either selects the defaults applied
     * in onCreate.
     */
    public ConfirmDialog setPositiveButton(CharSequence text, int Backgroundres, int color, final View.OnClickListener listener) {
        hasPositiveButton = true;
        this.positiveText = text;
        positiveBackgroundRes = Backgroundres;
        positiveTextColor = color;
        this.positiveListener = listener;
        return this;
    }
}
