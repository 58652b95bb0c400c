/*
 * Draws a circular progress indicator: a filled inner disc, a full ring around it, a progress arc
 * over that ring starting at the top, and the percentage in the middle. Sizes and colors are read
 * once from styled attributes in the constructor, and the paints are built from those values right
 * after, so initAttrs must run before initPaints. setProgress stores the value and schedules a
 * redraw, and onDraw recomputes the center from the current view size on every pass.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velleria.libtalk.R;

public class CircleProgress  extends View {

    // 將圓分為兩個圓圈，內部用作顯示，外部用作顯示進度
    // 自定義屬性
    private float radius;
    private float strokeWidth;
    private int circleColor;
    private int progressColor;
    private int ringColor;

    // 畫筆
    private Paint circlePaint;
    private Paint ringPaint;
    private Paint progressPaint;
    private Paint textPaint;

    // 最大進度
    private int maxProgress = 100;

    // 當前進度
    private int progress;

    // 當前進度百分比寬度
    private float textWidth;

    // 當前進度百分比高度
    private float textHeight;

    // 外部圓圈半徑
    private float arcRadius;

    // 圖形中心位置
    private int centerX;
    private int centerY;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaints();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView,
                0, 0);
        // 屬性索引：0 圓圈顏色，1 半徑，2 外圈顏色，3 進度顏色，4 線寬
        radius = typedArray.getDimension(1, 80);
        strokeWidth = typedArray.getDimension(4, 10);
        circleColor = typedArray.getColor(0, 0xFFFFFFFF);
        progressColor = typedArray.getColor(3, 0xFFFFFFFF);
        ringColor = typedArray.getColor(2, 0xFFFFFFFF);
        // The ring radius sits half a stroke outside the disc because a stroke is centered on its
        // path, so the ring begins exactly at the disc edge: radius 80 and strokeWidth 10 give 85,
        // so the ring covers 80 to 90.
        arcRadius = radius + strokeWidth/2;
    }

    private void initPaints() {
        // 圓圈畫筆初始化
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // 外部圓圈畫筆初始化
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        // 進度畫筆初始化
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // 進度字體畫筆初始化
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(progressColor);
        // Text size is tied to the radius, so radius 80 gives 40 px text.
        textPaint.setTextSize(radius / 2);
        // 獲取字體高度
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full line height from ascent to descent, rounded up; onDraw uses a quarter of it to push
        // the baseline down so the digits look vertically centered.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 第一步 繪製中間圓圈
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // 第二步 繪製外部圓
        // 定義圓弧的形狀和大小的界限
        RectF oval = new RectF();
        oval.left = (centerX - arcRadius);  // 左上角X
        oval.top = (centerY - arcRadius);   // 左上角Y
        oval.right = arcRadius * 2 + (centerX - arcRadius); // 右下角X
        oval.bottom = arcRadius * 2 + (centerY - arcRadius);// 右下角Y
        canvas.drawArc(oval, 0, 360, false, ringPaint);

        // 第三步繪製進度圓弧
        if (progress > 0) {
            RectF arcRect = new RectF();
            arcRect.left = (centerX - arcRadius);  // 左上角X
            arcRect.top = (centerY - arcRadius);   // 左上角Y
            arcRect.right = arcRadius * 2 + (centerX - arcRadius); // 右下角X
            arcRect.bottom = arcRadius * 2 + (centerY - arcRadius);// 右下角Y
            // 根據進度計算在圓弧上掃過的角度
            float sweepAngle = (float) (progress / (float) maxProgress * 360);
            // Start angle -90 is the top of the circle and a positive sweep runs clockwise, so a
            // 90 degree sweep ends at the right side.
            canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);
            // 第四步 繪製進度百分比
            String mProgressText = progress + "%";
            textWidth = textPaint.measureText(mProgressText, 0, mProgressText.length());
            // Subtracting half the measured width centers the text horizontally.
            canvas.drawText(mProgressText, centerX-textWidth/2, centerY+(textHeight/4), textPaint);
        }
    }

    /**
     * 設置進度，此為線程安全控件，有由工作線程主動調用
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate queues the redraw on the UI thread, so this can be called from a worker
        // thread.
        postInvalidate();
    }

}
