/*
 * Vertical letter index bar: it draws a list of letters in equal slots and turns touches along its
 * height into a selected letter. Letters, colors, sizes and the overlay's look come from styled
 * attributes, with resource defaults. While a finger is down, dispatchTouchEvent maps the y
 * position to a slot, highlights it, calls the listener and shows the letter in a LetterOverlay.
 * Lifting the finger clears the highlight and hides the overlay. Callers can also move the
 * highlight directly by index or by ratio, which neither calls the listener nor shows the overlay.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.velleria.libtalk.R;

public class DLSideBar extends View {

    private Drawable sideBarBackground;

    private int topOffset = 0;

    private Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint selectedLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CharSequence[] letters;

    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;

    private OnLetterChangedListener listener;

    /**
     * Gap in pixels between letters, used only when measuring; initAttrs replaces this value with
     * 15 dp converted to pixels.
     */
    private int letterSpacing = 15;

    private int letterColor;

    private int itemHeight = 0;

    private int selectedLetterColor;

    private float letterSize;

    /**
     * the indicator will show while touching
     */
    private LetterOverlay indicator;

    private int dialogWidth;
    private int dialogHeight;
    private int dialogTextColor;
    private float dialogTextSize;
    private Drawable dialogBackground;
    private Context context;

    public DLSideBar(Context context) {
        super(context);
        // The context is stored before initAttrs because initAttrs reads styled attributes and
        // builds the overlay through this field.
        this.context = context;

        initAttrs(null);
    }

    public DLSideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }

    public DLSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }


    private void initAttrs(@Nullable AttributeSet attrs) {
        Resources res = getResources();

        CharSequence[] defLetters = res.getTextArray(R.array.dl_side_bar_def_list);
        int defLetterColor = res.getColor(R.color.default_side_text_color);
        int defSelectLetterColor = res.getColor(R.color.default_side_text_select_color);
        float defLetterSize = res.getDimension(R.dimen.default_side_text_size);
        Drawable defBackgroundDrawable = res.getDrawable(R.drawable.rect_e2ebff_30);

        int defTextColor = res.getColor(R.color.default_dialog_text_color);
        float defTextSize = res.getDimension(R.dimen.default_dialog_text_size);
        Drawable defDialogBackground = res.getDrawable(R.drawable.default_dialog_text_background);
        int defDialogWidth = (int) res.getDimensionPixelSize(R.dimen.default_dialog_text_background_width);
        int defDialogHeight = (int) res.getDimensionPixelSize(R.dimen.default_dialog_text_background_height);

        // Null attributes still work here and yield every default value.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DLSideBar);
        this.letters = ta.getTextArray(6);
        // A missing or empty letter attribute falls back to the resource array.
        if (letters == null || letters.length <= 0) {
            letters = defLetters;
        }
        this.letterColor = ta.getColor(7, defLetterColor);
        this.selectedLetterColor = ta.getColor(8, defSelectLetterColor);
        this.letterSize = (float) ta.getDimension(9, defLetterSize);
        this.sideBarBackground = ta.getDrawable(5);
        if (sideBarBackground == null) {
            sideBarBackground = defBackgroundDrawable;
        }

        this.dialogTextColor = ta.getColor(3, defTextColor);
        this.dialogTextSize = (float) ta.getDimension(4, defTextSize);
        this.dialogBackground = ta.getDrawable(0);
        if (dialogBackground == null) {
            dialogBackground = defDialogBackground;
        }
        this.dialogWidth = ta.getDimensionPixelSize(2, defDialogWidth);
        this.dialogHeight = ta.getDimensionPixelSize(1, defDialogHeight);
        // All values are copied out first because a TypedArray must not be read after recycle.
        ta.recycle();

        indicator = new LetterOverlay(context, dialogWidth, dialogHeight, dialogTextColor, dialogTextSize, dialogBackground);

        letterSpacing = (int) (getResources().getDisplayMetrics().density * 15);
    }

    /**
     * Returns defaultSize when the parent sets no limit, the parent's size when it is exact, and
     * the smaller of the two when the parent gives a maximum.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) { // We were told how big to be
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * Overrides dispatch so the bar handles every event itself and returns true, keeping the whole
     * gesture.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        OnLetterChangedListener listener = this.listener;
        if (letters == null || letters.length <= 0) {
            return true;
        }
        // Each letter owns height/n pixels: with a 520 px bar and 26 letters, a touch at y 45
        // gives 45/20 = 2. The int cast truncates toward zero, so y -10 gives -0.5 and index 0,
        // while y -30 gives -1 and is rejected below.
        final int letterIndex = (int) (y / ((float) getHeight() / letters.length));

        // Only ACTION_UP clears the selection; every other action selects.
        if (action == MotionEvent.ACTION_UP) {
            selectedIndex = -1;
            invalidate();
            if (indicator != null) {
                indicator.hide();
            }
        } else {
            // The listener and overlay fire only when the slot changes, not on every move within
            // one slot. Touches outside the bar leave the previous selection in place.
            if (oldSelected != letterIndex) {
                if (letterIndex >= 0 && letterIndex < letters.length) {
                    if (listener != null) {
                        listener.onLetterChanged(letters[letterIndex].toString());
                    }

                    if (indicator != null) {
                        indicator.showLetter(letters[letterIndex].toString());
                    }

                    selectedIndex = letterIndex;
                    invalidate();
                }
            }
        }
        return true;
    }

    /**
     * 設置新數據並更新UI
     */
    public void setStringArray(CharSequence[] letters) {
        // The layout request is needed because the measured height depends on the letter count.
        this.letters = letters;
        requestLayout();
        invalidate();
    }

    public String getCurrentSelectedLetter() {
        if (selectedIndex >= 0 && selectedIndex < letters.length) {
            return letters[selectedIndex].toString();
        }
        return null;
    }

    /**
     * Returns String copies of the letters; null letters give an empty array.
     */
    public String[] getCurrentLettersArray() {
        if (letters == null) {
            return new String[0];
        }
        String[] result = new String[letters.length];
        for (int i = 0; i < letters.length; i++) {
            result[i] = letters[i].toString();
        }
        return result;
    }

    /**
     * Ignores out-of-range indexes and only repaints; the listener and overlay are not triggered.
     */
    public void setCurrentSelected(int idx) {
        if (idx < 0 || idx >= letters.length)
            return;
        selectedIndex = idx;
        invalidate();
    }

    public void setSelectedByRatio(float ratio) {
        if (letters == null || letters.length <= 0) {
            return;
        }
        // Example: ratio 0.5 with 26 letters gives 13, and ratio 1.0 gives 26, which is clamped to
        // 25. Negative ratios clamp to 0.
        int newIndex = (int) (ratio * letters.length);
        newIndex = Math.max(0, Math.min(newIndex, letters.length - 1));
        if (selectedIndex != newIndex) {
            selectedIndex = newIndex;
            invalidate();
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background fills the whole view and is drawn even when there are no letters.
        if (sideBarBackground != null) {
            sideBarBackground.setBounds(0, 0, getWidth(), getHeight());
            sideBarBackground.draw(canvas);
        }

        if (letters == null || letters.length == 0) {
            return;
        }

        letterPaint.setColor(letterColor);
        letterPaint.setTextSize(letterSize);
        letterPaint.setTypeface(Typeface.DEFAULT);

        selectedLetterPaint.setColor(selectedLetterColor);
        selectedLetterPaint.setTextSize(letterSize);
        selectedLetterPaint.setTypeface(Typeface.DEFAULT);
        selectedLetterPaint.setFakeBoldText(true);

        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        // Slots split the actual view height evenly, independent of the spacing used in onMeasure.
        float itemSize = (float) (viewHeight) / letters.length;
        for (int i = 0; i < letters.length; i++) {
            final String letter = letters[i].toString();
            final float xPos = viewWidth / 2.0F - letterPaint.measureText(letter) / 2;
            // The baseline sits at the slot center, moved down by half the text size and up by the
            // descent; for slot 2 with 20 px slots, the center is at 50.
            final float yPos = itemSize * i + itemSize / 2 + letterPaint.getTextSize() / 2 - letterPaint.descent();
            if (i == selectedIndex) {
                canvas.drawText(letter, xPos, yPos, selectedLetterPaint);
            } else {
                canvas.drawText(letter, xPos, yPos, letterPaint);
            }
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect bounds = new Rect();
        int maxHeight = 0;

        int h = 0;
        if (letters != null && letters.length > 0) {
            // The height of "A" stands in for every letter, with the text size used if that height
            // is zero. letterPaint's text size is set in onDraw, so a measure before the first
            // draw uses the paint's default size.
            letterPaint.getTextBounds("A", 0, 1, bounds);
            h = (bounds.height() > 0) ? bounds.height() : (int) letterPaint.getTextSize();
            // Example: 26 letters at 17 px each with 30 px spacing give 26*17 + 25*30 = 1192 px
            // before padding.
            maxHeight = letters.length * h + (letters.length - 1) * letterSpacing;
        }

        int w = 0;
        // w stays 0, so the preferred width is the padding plus a fixed 40 px.
        int viewWidth = w + getPaddingLeft() + getPaddingRight() + 40; // 40: default side bar width
        int viewHeight = maxHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(measureSize(viewWidth, widthMeasureSpec), measureSize(viewHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (letters != null && letters.length > 0) {
            itemHeight = h / letters.length;
        }
    }

    /**
     * A null listener is allowed, since dispatchTouchEvent checks for it before calling.
     */
    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

}
