/*
 * A text view that draws its content rotated by a stored number of degrees around the view's
 * center and measures itself as a square as wide as its measured width.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.velleria.libtalk.R;

public class RotateTextView extends androidx.appcompat.widget.AppCompatTextView {

    private static final int DEFAULT_PADDING = 0;

    private int degrees;

    public RotateTextView(@NonNull Context context) {
        // Goes straight to the superclass, so gravity stays at its default and degrees stays 0.
        super(context,null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        setGravity(Gravity.CENTER);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        //从旋转布局中取得旋转角度值
        degrees = array.getDimensionPixelSize(0, DEFAULT_PADDING);
        array.recycle();
    }


    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }


    public int getDegrees() {
        return degrees;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();//保存
        // Shifts by the compound left padding and extended top padding before rotating; the
        // superclass then draws into the rotated canvas and restore undoes both.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());//平移
        //以文字中心点位旋转中心旋转
        canvas.rotate(degrees, getWidth() / 2.0f, getHeight() / 2.0f);//旋转
           //绘制控件
        super.onDraw(canvas);
        canvas.restore();//还原
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the measured width for both sides.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
