/*
 * Draws an animated row of vertical bars whose height follows an audio volume, or a flat line when
 * the volume is zero. setAudioVolume and setRunning share one rule: the ValueAnimator runs only
 * while running is true and the volume is above zero, and stops otherwise. Each animator update
 * advances a shared sine phase and eases every visible bar toward a random target. onDraw then
 * mixes phase, per-bar offset and eased height into each bar's extent. onSizeChanged picks how
 * many bars fit and sets a gradient shader.
 */
package com.velleria.libtalk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import java.util.Random;

public class VoiceWaveView extends View {
    /**
     * The arrays are sized to MAX_BAR_COUNT, and onSizeChanged clamps barCount to this range, so
     * indexing up to barCount stays inside them.
     */
    private static final int MIN_BAR_COUNT = 28;
    private static final int MAX_BAR_COUNT = 60;
    /**
     * The cycle repeats forever, so this length does not pace the motion; phase advances a fixed
     * step on every update callback.
     */
    private static final long DURATION_MS = 110L;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private float[] barHeights = new float[MAX_BAR_COUNT];
    private float[] barTargets = new float[MAX_BAR_COUNT];
    private float[] barOffsets = new float[MAX_BAR_COUNT];
    private ValueAnimator animator;
    private boolean running;
    private int audioVolume;
    private float volumeLevel;
    private int barCount = 48;
    private float barWidth;
    private float barGap;
    private float phase;

    public VoiceWaveView(Context context) {
        super(context);
        init();
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barWidth = dpToPx(4f);
        barGap = dpToPx(4f);
        // Random start heights, targets and sine phase offsets per bar
        for(int i=0;i<barHeights.length;i++){
            barHeights[i] = 0.2f + random.nextFloat() * 0.2f;
            barTargets[i] = 0.2f + random.nextFloat() * 0.5f;
            barOffsets[i] = random.nextFloat() * (float) Math.PI * 2f;
        }

    }

    public void setAudioVolume(int volume) {
        // Negative volumes become 0, and volumeLevel maps 0..100 to 0..1, capping at 1; for
        // example 50 gives 0.5 and 150 gives 1.
        audioVolume = Math.max(0, volume);
        volumeLevel = Math.min(1f, audioVolume / 100f);
        if (running && audioVolume > 0) {
            startWave();
        } else {
            stopWave();
        }
        invalidate();
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (running && audioVolume > 0) {
            startWave();
        } else {
            stopWave();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            startWave();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int availableWidth = w - getPaddingLeft() - getPaddingRight();
        // Example: 400px of padded width at density 2 gives 8px per bar slot, so 50 bars; at
        // density 1 the 4px slots would allow 100, capped to 60.
        barCount = Math.max(MIN_BAR_COUNT, Math.min(MAX_BAR_COUNT, (int) (availableWidth / (barWidth + barGap))));

        // Vertical gradient across the view height
        LinearGradient shader = new LinearGradient(
                0f,
                0f,
                0f,
                h,
                new int[]{0xFF2EDB78, 0xFF05A9DB},
                null,
                Shader.TileMode.CLAMP
        );
        // The shader is rebuilt for each new height, so the gradient always spans the full view,
        // including the flat line drawn at zero volume.
        barPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0 || barCount <= 0) {
            return;
        }

        if (audioVolume <= 0) {
            // Silence draws a thin line across the padded width; onDraw sets the stroke width
            // again before bars are drawn.
            barPaint.setStrokeWidth(dpToPx(2f));
            float centerY = height * 0.5f;
            canvas.drawLine(getPaddingLeft(), centerY, width - getPaddingRight(), centerY, barPaint);
            return;
        }

        float centerY = height * 0.5f;
        float totalWidth = barCount * barWidth + (barCount - 1) * barGap;
        // left is the centre x of the first bar, because strokes are centred on x; the row as a
        // whole is centred in the full view width.
        float left = (width - totalWidth) * 0.5f + barWidth * 0.5f;
        // barHeight is drawn both above and below centre, so a bar's full length is twice this.
        // Example: height 100 at volume 50 gives max 31 and min 6.
        float maxBarHeight = height * (0.18f + volumeLevel * 0.26f);
        float minBarHeight = height * 0.06f;
        float center = (barCount - 1) * 0.5f;

        barPaint.setStrokeWidth(barWidth);
        for (int i = 0; i < barCount; i++) {
            float distance = Math.abs(i - center);
            // The damping is 1 for the middle bar and 0 for the outermost bars. Example: with 28
            // bars, center is 13.5, so bar 0 gets 0 and stays at minBarHeight.
            float edgeDamp = 1f - (float) Math.pow(distance / center, 1.25);
            float wave = (float) Math.abs(Math.sin(phase + barOffsets[i]));
            float target = barHeights[i];
            // The sine wave supplies 70% of the scale and the eased random height 30%.
            float heightScale = edgeDamp * (0.3f * target + 0.7f * wave);
            float barHeight = minBarHeight + maxBarHeight * heightScale;
            float x = left + i * (barWidth + barGap);
            canvas.drawLine(x, centerY - barHeight, x, centerY + barHeight, barPaint);
        }
    }

    private void startWave() {
        // setAudioVolume can call this often, so an animator that is already running is left in
        // place rather than replaced.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this::updateWave);
        animator.start();
    }

    private void stopWave() {
        if (animator != null) {
            animator.cancel();
            // Clearing the reference makes the next startWave build a fresh animator.
            animator = null;
        }
        invalidate();
    }

    private void updateWave(ValueAnimator valueAnimator) {
        phase += 0.08f;

        for (int i = 0; i < barCount; i++) {
            // Once a bar comes within 0.05 of its target, it gets a new target in 0.2..1.0, a
            // wider range than the initial targets.
            if (Math.abs(barHeights[i] -barTargets[i]) <0.05f) {
                barTargets[i] = 0.2f + random.nextFloat() * 0.8f;
            }

            float minChange = (barTargets[i] - barHeights[i]);
            // Each update closes 16% of the remaining gap. Example: height 0.3 with target 0.8
            // becomes 0.38.
            barHeights[i] += 0.16f * minChange;
        }

        invalidate();
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
