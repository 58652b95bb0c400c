/*
 * Text field that shows a clear icon at its right edge while it holds text, and empties itself
 * when a touch is released over that area. A text watcher and onMeasure both call updateClearIcon:
 * the watcher reacts to edits, and onMeasure supplies the view height that the icon is sized from.
 * The measured height is stored in viewHeight, so the icon has no height until the first measure
 * has run.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.velleria.libtalk.R;

public class ClearEditText extends AppCompatEditText {

    private Drawable clearIcon;
    private int viewWidth;
    private int viewHeight;

    public ClearEditText(Context context) {
        super(context);
        initClearIcon(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon(context);
    }

    /**
     * Empty text removes all compound drawables. Otherwise the icon is a square half the view
     * height, shifted right by 10 dp: at density 2 and a height of 100 px, its bounds are 20,0 to
     * 70,50.
     */
    private void updateClearIcon() {
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            int margin = dpToPx(10);
            clearIcon.setBounds(margin, 0, viewHeight/2 +margin, viewHeight/2);
            setCompoundDrawables(null, null, clearIcon, null);
        }
    }

    private void initClearIcon(Context context) {
        clearIcon = context.getResources().getDrawable(R.mipmap.icon_clear_text);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });

    }

    private int dpToPx(int dp) {
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // When the size is not fixed, width and height fall back to 100 px, limited by the
        // parent's maximum when one is given.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(100, widthSize);
            } else {
                widthSize = 100;
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(100, heightSize);
            } else {
                heightSize = 100;
            }
        }
        viewWidth = widthSize;
        viewHeight = heightSize;
        // Right padding grows with the height, while the left padding is a fixed 20 px.
        setPadding(20, 0, heightSize / 4, 0);
        updateClearIcon();
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone is measured from the right padding edge by the icon's intrinsic width.
            // The event is still passed to super afterwards, so normal editing behavior continues.
            if (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

}
