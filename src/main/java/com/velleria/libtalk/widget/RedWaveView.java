/*
 * Draws an animated voice-style waveform: a red base line across the vertical middle and, over it,
 * mirrored bell-shaped curves blended with additive mixing. start posts a delayed message whose
 * handler sets running, builds 17 Wave objects that each start their own ValueAnimator, enables
 * the first waveCount of them and begins redrawing. Each animator moves its wave's offset up and
 * back down, then re-randomizes the wave and runs again while the view runs and the wave is
 * enabled. onDraw repaints every 20 ms while running, and setVolume changes amplitude and
 * horizontalScale, which every wave reads when drawing.
 */
package com.velleria.libtalk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velleria.libtalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RedWaveView extends View{
    private static final float DEFAULT_WAVE_SIZE = 30;
    private static final String TAG = RedWaveView.class.getSimpleName();
    private Paint paint;
    private float amplitude = 0.3f;
    private float horizontalScale = 1.f;

    private int waveBaseHeight;
    private List<Wave> waves;

    private int width;
    private int height;

    private Random random;
    private boolean running;
    private long lastDrawTime;

    /**
     * Holds color resource IDs, not color values; randomize copies one of the three into a wave's
     * color field.
     */
    private int[] colors = {R.color.wave_red, R.color.red, R.color.wave_red};
    private int[] gradientColors = {0xff111111, 0xffffffff, 0xffffffff, 0xff111111};
    private float[] gradientPositions = {0.0f, 0.1f, 0.9f, 1.0f};

    public RedWaveView(Context context) {
        this(context, null);
    }


    public RedWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    private void init() {
        // Renders through a software layer, so the view is drawn into its own bitmap where the ADD
        // transfer mode combines overlapping waves.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        random = new Random();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
    }

    private void drawBaseLine(Canvas canvas) {
        canvas.save();
        // Both gradient stops use the same color, so the line is solid wave_red; it spans 1/40 to
        // 39/40 of the width, e.g. 20 to 780 at width 800.
        LinearGradient linearGradient = new LinearGradient(width / 40, 0, width * 39 / 40, 0,
                getResources().getColor(R.color.wave_red), getResources().getColor(R.color.wave_red), Shader.TileMode.MIRROR);
        // The line uses plain source-over; the transfer mode and shader are cleared afterwards so
        // the shared paint starts clean for the waves.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setShader(linearGradient);
        paint.setStrokeWidth(2f);
        canvas.drawLine(width / 40, height / 2, width * 39 / 40, height / 2, paint);
        paint.setXfermode(null);
        paint.setShader(null);
        paint.clearShadowLayer();
        canvas.restore();
    }

    /**
     * One curve pair: randomize picks its size, shape band and timing, animateWave drives offset,
     * and draw renders it with the paint passed in.
     */
    class Wave {
        int maxHeight;//波浪在该时刻最大高度
        int maxWidth;//波浪宽度
        boolean enabled = false;
        int offset;//波峰偏移量（0, hight）
        float speed = 0.3F;//波速

        double seed;//偏移随机变量
        int duration;//计算动画的时间
        double openClass;//开口系数（每条线的开口都不同）
        int color;//波的颜色
        Paint paint;//画笔

        public Wave() {
            // Copies the measured size into the outer view's width and height, so a wave built
            // before measurement sees zero sizes.
            height = getMeasuredHeight();
            width = getMeasuredWidth();
            randomize();//初始化波
        }


        /**
         * Builds two paths from the same start point at a quarter of the width and half the
         * height: one traced by the envelope above the middle line, its mirror below, about 200
         * samples for i from -1 to 1. With the paint's default fill style each is drawn as a
         * filled shape.
         */
        private void drawCurve(int amplitudeRatio, Canvas canvas) {
            Path path = new Path();
            Path mirrorPath = new Path();
            path.moveTo(width / 4, height / 2);
            mirrorPath.moveTo(width / 4, height / 2);
            // Curve center: width/2 shifted by -width/6 plus seed times width/3; at width 1200
            // that is 400 + 400·seed, so 400 to 800.
            double sX = width / 2 + (-width / 6 + width / 3 * seed);
            double sY = height / 2;
            double xx = 0;
            for (double i = -1; i <= 1; i += 0.01) {
                double x = maxWidth * i * horizontalScale + sX;//x轴的点
                // The envelope is negative, so this point lies above the middle; with amplitude
                // 0.5 and offset 100 the peak at i = 0 sits 50 px above sY.
                double y = sY + envelope(i) * offset;//y轴的点
                if (xx > 0 || x > 0) {
                    xx = width / 4;
                }
                // Only points with y above 0.1 are added, which drops samples at or beyond the top
                // edge.
                if (y > 0.1) {
                    path.lineTo((float) x, (float) y);
                    mirrorPath.lineTo((float) x, (float) ((float) sY - envelope(i) * offset));
                }
            }
            canvas.drawPath(path, paint);
            canvas.drawPath(mirrorPath, paint);//当前画线的镜像
        }

        /**
         * Each random bound is at least 1, so small or unmeasured sizes still work. At
         * width 1100 and waveBaseHeight 300, maxWidth is 300–367 and the 0.3–0.7 band gives
         * maxHeight 120–269.
         */
        public void randomize() {
            // seed picks the height band and openClass below and also sets the horizontal center
            // in drawCurve.
            seed = Math.random();
            maxWidth = RedWaveView.this.random.nextInt(Math.max(1, width / 16)) + width * 3 / 11;//随机宽度
            // Seeds up to 0.2 and above 0.8 get low heights and openClass 2; the middle bands get
            // taller ones with openClass 3, the tallest between 0.3 and 0.7.
            if (seed <= 0.2) {//按随机数分段设定高度和开口系数
                maxHeight = random.nextInt(Math.max(1, waveBaseHeight / 6)) + waveBaseHeight / 5;
                openClass = 2;
            } else if (seed <= 0.3 && seed > 0.2) {
                maxHeight = random.nextInt(Math.max(1, waveBaseHeight / 3)) + waveBaseHeight * 1 / 5;
                openClass = 3;
            } else if (seed > 0.3 && seed <= 0.7) {
                maxHeight = random.nextInt(Math.max(1, waveBaseHeight / 2)) + waveBaseHeight * 2 / 5;
                openClass = 3;
            } else if (seed > 0.7 && seed <= 0.8) {
                maxHeight = random.nextInt(Math.max(1, waveBaseHeight / 3)) + waveBaseHeight * 1 / 5;
                openClass = 3;
            } else if (seed > 0.8) {
                maxHeight = random.nextInt(Math.max(1, waveBaseHeight / 6)) + waveBaseHeight / 5;
                openClass = 2;
            }
            // Each cycle lasts 1000 to 1999 ms.
            duration = random.nextInt(1000) + 1000;
            color = colors[random.nextInt(3)];
        }

        /**
         * 计算波形在 x 处的包络系数（负值）
         *
         * @param x 取值范围 -1 到 1 的位置
         * @return 当前位置的包络系数
         */
        double envelope(double x) {
            double absX = Math.abs(x);//取绝对值
            // At x = 0 this gives -amplitude; with openClass 3 at |x| = 1 the inner term is 1/10,
            // squared 0.01, while openClass 2 gives 1/5, squared 0.04, a wider curve.
            return amplitude * -1.0F * Math.pow(1 / (1 + Math.pow(openClass * absX, 2)), 2);
        }

        @Override
        public String toString() {
            return "Wave{" +
                    "maxHight=" + maxHeight +
                    ", maxWidth=" + maxWidth +
                    ", color=" + color +
                    ", speed=" + speed +
                    ", amplitude=" + amplitude +
                    ", seed=" + seed +
                    ", open_class=" + openClass +
                    ", mPaint=" + paint +
                    '}';
        }

        public void draw(Canvas canvas, Paint paint) {
            this.paint = paint;
            this.drawCurve(1, canvas);
        }
    }

    /**
     * Runs one cycle: the animated value goes from 0 to maxHeight over the wave's duration and
     * offset follows it up to maxHeight/2, then folds back to 0. At the end the wave re-randomizes
     * and starts a new cycle, only while the view runs and the wave is enabled.
     */
    private void animateWave(final Wave wave) {
        //动画
        ValueAnimator mAnim = ValueAnimator.ofInt(0, wave.maxHeight);
        mAnim.setDuration(wave.duration);
        mAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wave.offset = (Integer) animation.getAnimatedValue();//波峰偏移量
                // Folds the second half back down: with maxHeight 200 a value of 150 becomes
                // offset 50.
                if (wave.offset > wave.maxHeight / 2) {
                    wave.offset = wave.maxHeight - wave.offset;
                }
            }
        });
        mAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (running && wave.enabled) {
                    wave.randomize();
                    animateWave(wave);//如果在运行的话 重新设置随机数以及重复循环
                }
            }
        });
        mAnim.start();
    }

    /**
     * Up to 3 gives amplitude 0.5 at a wider 1.2 scale, above 3 to below 10 gives 0.7 at scale 1,
     * between 10 and 20 only raises amplitude to 0.9, and above 20 gives 1.2. Before start no
     * waves exist, so only the shared settings change.
     */
    public void setVolume(float volume) {
        if (volume <= 3) {
            amplitude = 0.5f;
            waveCount = 10;
            horizontalScale = 1.2f;
        } else if (volume > 3.0f && volume < 10.f) {
            amplitude = 0.7f;
            waveCount = 10;
            horizontalScale = 1.f;
        } else if (volume > 10.0f && volume < 20.f) {
            amplitude = 0.9f;
        } else if (volume > 20.0f) {
            waveCount = 10;
            amplitude = 1.2f;
        }
        setWaveCount(waveCount);
    }

    /**
     * Queues the start only when not running; the waves are built when the message is handled 100
     * ms later.
     */
    public void start() {
        if (!running) {
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    /**
     * With every wave disabled no animator restarts, and onDraw returns early while not running,
     * so the 20 ms redraw loop ends too.
     */
    public void stop() {
        running = false;
        waveCount = 0;
        setWaveCount(waveCount);
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the view.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                running = true;
                waveCount = 10;
                createWaves();
                setWaveCount(waveCount);
                postInvalidate();
            }
        }
    };

    /**
     * Enables the first waveCount waves and disables the rest, clamped to the list size; with 17
     * waves and a count of 10, indices 0 to 9 draw and 10 to 16 stop after their current cycle.
     */
    private void setWaveCount(int waveCount) {
        // 波浪尚未创建（未调用 start）时无需处理
        if (waves == null) return;
        int count = waves.size();
        if (waveCount > count) waveCount = count;
        for (int i = 0; i < count; i++) {
            if (i < waveCount) {
                waves.get(i).enabled = true;
            } else {
                waves.get(i).enabled = false;
            }
        }
    }

    /**
     * Replaces the list with 17 new waves, each starting its animator at once; they read the
     * measured size and waveBaseHeight set during layout.
     */
    private void createWaves() {
        if (waves == null)
            waves = new ArrayList<>();
        waves.clear();
        for (int i = 0; i < 17; ++i) {
            Wave wave = new Wave();
            animateWave(wave);
            waves.add(wave);
        }
    }

    private int waveCount= 15;

    /**
     * Set on detach when the view was running or a start was pending, so the next attach starts it
     * again.
     */
    private boolean restartOnAttach;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Checked before the message is removed, so a start still inside its 100 ms delay is
        // remembered too.
        restartOnAttach = running || handler.hasMessages(1);
        handler.removeMessages(1);
        stop();
        super.onDetachedFromWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        lastDrawTime = System.currentTimeMillis();
        drawBaseLine(canvas);
        // drawBaseLine cleared the transfer mode, so ADD is set again for the waves.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        for (Wave wave : waves) {
            if (wave.enabled) {
                // Every wave is drawn in this one fixed color, not its own color field.
                paint.setColor(Color.parseColor("#FF79E0"));
                wave.draw(canvas, paint);
            }
        }
        // Schedules the next frame, about 50 per second while running.
        postInvalidateDelayed(20);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // Wave heights scale from two thirds of the view height, e.g. 450 px gives 300.
        waveBaseHeight = h * 2 / 3;

    }

}
