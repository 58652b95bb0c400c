/*
 * TextSwitcher that cycles through a list of strings, sliding each new line into place on a timer.
 * A Handler-posted runnable advances currentIndex with wrap-around, restores the slide animations,
 * sets the next text and then reposts itself after interval milliseconds. start and
 * startWithInterval begin the cycle, and stop removes the pending runnable. makeView builds the
 * single-line TextViews that the switcher alternates between, and their click handler reports the
 * current index to the listener.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;

import java.util.List;

/**
 * 自定义的自动循环文本
 *
 */

public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private List<String> textList;
    private OnItemClickListener clickListener;
    /**
     * Index into textList of the text most recently set; it is also the position passed to the
     * click listener.
     */
    private int currentIndex = 0;
    private int interval = 3000;//滚动时间间隔,默认为3秒
    private Handler handler;
    private Runnable scrollRunnable;
    private SlideAnimation inAnimation;
    private SlideAnimation outAnimation;
    private Context context;
    /**
     * Color read from the autoScrollText styleable; 0 means none was given, and makeView then
     * falls back to R.color.second_color.
     */
    private int textColor;

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    /**
     * @param context   context
     * @param attrs     attrs
     */
    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.autoScrollText);
        if (typedArray != null) {
            // Reads the first attribute of the styleable, defaulting to 0 so an absent color can
            // be detected in makeView.
            textColor = typedArray.getColor(0, 0);
            typedArray.recycle();
        }

        initView();
    }

    /**
     * 初始化动画
     *
     * @see AutoScrollTextView#resetAnimations()
     */
    private void initView() {
        // 设置ViewFactory,实现makeView,自定义ui
        setFactory(this);
        // The first argument chooses between the incoming and the outgoing slide; both animations
        // use the forward direction.
        inAnimation = createAnimation(true, true);
        outAnimation = createAnimation(false, true);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
        //初始化runnable
        handler = new Handler();
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // With no list, the chain stops here without reposting, so start must be called
                // again after setList before anything scrolls.
                if (null == textList || textList.isEmpty()) {
                    return;
                }
                // The index is advanced before the text is shown, so the first run after start
                // shows item 1. With 3 texts, index 2 becomes 3, which equals the size and wraps
                // to 0.
                currentIndex += 1;
                if (currentIndex == textList.size()) {
                    currentIndex = 0;
                }
                //重置动画
                resetAnimations();
                setText(textList.get(currentIndex));
                // Reposting from inside run keeps the loop going every interval ms until stop
                // removes the pending callback.
                handler.postDelayed(scrollRunnable, interval);
            }
        };
    }

    private SlideAnimation createAnimation(boolean recycle, boolean pivotDirection) {
        SlideAnimation animation = new SlideAnimation(recycle, pivotDirection);
        // Each slide takes 1200 ms, so with the default 3000 ms interval a line rests for about
        // 1800 ms before the next slide starts.
        animation.setDuration(1200);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * 开启动画效果
     */
    public void start() {
        currentIndex = 0;
        // Posting without delay runs the first step right away on the handler's thread.
        handler.post(scrollRunnable);
    }

    /**
     * 自定义显示效果
     *
     * @return View
     */
    @Override
    public View makeView() {
        // Called by the switcher to create each of the two child views it alternates between.
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(14);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if(textColor == 0){
            textView.setTextColor(context.getResources().getColor(R.color.second_color));
        }else {
            textView.setTextColor(textColor);
        }
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    // Reports the index at the moment of the click, which is the text most
                    // recently set by the runnable.
                    clickListener.onItemClick(currentIndex);
                }
                // Also passes the click to the auto-track helper with an empty label.
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        return textView;
    }

    /**
     * 多长时间切换
     *
     * @param delayTime 时间
     */
    public void startWithInterval(int delayTime) {
        // Delay in milliseconds, used for every repost from now on.
        interval = delayTime;
        currentIndex = 0;
        handler.post(scrollRunnable);
    }

    /**
     * 点击事件
     *
     * @param listener listener
     */
    public void setClickLisener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * set list
     *
     * @param textList textlist
     */
    public void setList(List<String> textList) {
        this.textList = textList;
    }

    /**
     * 停止滚动
     */
    public void stop() {
        // Removes only the pending step; the last text stays on screen.
        handler.removeCallbacks(scrollRunnable);
    }


    /**
     * 重置动画
     */
    public void resetAnimations() {
        // Reinstalls the SlideAnimation instances only when other animations have replaced them,
        // so each setText uses the two slides built in initView.
        Animation animation = getInAnimation();
        if (animation != inAnimation) {
            setInAnimation(inAnimation);
        }

        animation = getOutAnimation();
        if (animation != outAnimation) {
            setOutAnimation(outAnimation);
        }
    }

    /**
     * 滚动样式
     *
     */
    class SlideAnimation extends Animation {
        /**
         * entering chooses which translation formula applies, and forward sets the sign of the
         * vertical shift.
         */
        private final boolean entering;
        private final boolean forward;
        /**
         * Camera and pivots are set in initialize, which the framework calls before
         * applyTransformation runs.
         */
        private Camera camera;
        private float pivotX;
        private float pivotY;

        /**
         * Creates a new slide animation
         *
         * @param entering true for the incoming text, false for the outgoing one
         * @param forward  direction of the slide
         */
        public SlideAnimation(boolean entering, boolean forward) {
            this.entering = entering;
            this.forward = forward;
        }

        /**
         * 下面是动画执行定义
         *
         * @param interpolatdTime 时间
         * @param t t
         */
        @Override
        protected void applyTransformation(float interpolatdTime, Transformation t) {
            float x = pivotX;
            float y = pivotY;
            Camera camera = this.camera;
            // +1 for forward, -1 for the reverse direction; this sign multiplies the vertical
            // offset.
            int direction = forward ? 1 : -1;
            final Matrix matrix = t.getMatrix();
            camera.save();

            if (entering) {
                // The incoming view's offset goes from -direction*height at time 0 to 0 at time 1;
                // for example, with height 40 and forward, the offset is -20 at time 0.5.
                camera.translate(0, direction * pivotY * (interpolatdTime - 1.0f), 0);
            } else {
                // The outgoing view's offset goes from 0 to direction*height; for example, with
                // height 40 at time 0.5, the offset is 20.
                camera.translate(0, direction * y * (interpolatdTime), 0);
            }
            camera.getMatrix(matrix);
            // save and restore keep the camera unchanged between frames, since each frame writes
            // its own offset into the matrix.
            camera.restore();

            // Applies the camera transform about the point (width, height) stored in initialize.
            matrix.preTranslate(-x, -y);
            matrix.postTranslate(x, y);
        }


        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // The slide distance is the view's own height; pivotX takes the width.
            pivotY = getHeight();
            pivotX = getWidth();
        }


    }

    /**
     * Receives an index into the list passed to setList.
     */
    public interface OnItemClickListener {
        /**
         * on Item click
         *
         * @param position s
         */
        void onItemClick(int position);
    }
}
