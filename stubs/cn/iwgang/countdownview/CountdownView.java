// Stand-in for CountdownView (cn.iwgang.countdownview.CountdownView): shows the time left as
// "HH:mm:ss" (fields per DynamicConfig), counts down on the main thread and calls the end listener
// when it reaches zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * This stub is a TextView whose text is the time, and its constructor ignores countdown
 * attributes; the library's CountdownView is a plain View that draws the time itself and reads its
 * shown fields and styles from XML attributes.
 */
public class CountdownView extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DynamicConfig config = new DynamicConfig.Builder().build();
    private OnCountdownEndListener endListener;
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remain = endTime - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                running = false;
                updateShow(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
                return;
            }
            updateShow(remain);
            // Next tick just after the shown second changes (or every 10 ms when milliseconds show).
            handler.postDelayed(this, Math.min(remain, config.showMillisecond ? 10 : remain % 1000 + 1));
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateShow(0);
    }

    public void dynamicShow(DynamicConfig config) {
        this.config = config;
        updateShow(running ? getRemainTime() : 0);
    }

    /** Counts down from the given milliseconds; zero or less shows zeros and does not start. */
    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) {
            updateShow(0);
            return;
        }
        endTime = SystemClock.elapsedRealtime() + millisecond;
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public long getRemainTime() {
        return running ? Math.max(0, endTime - SystemClock.elapsedRealtime()) : 0;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /** Hidden larger fields fold into the first shown one: 26 hours with days hidden shows "26". */
    public void updateShow(long ms) {
        long[] values = {ms / 86400000, ms / 3600000 % 24, ms / 60000 % 60, ms / 1000 % 60};
        long[] factors = {24, 60, 60};
        boolean[] shown = {config.showDay, config.showHour, config.showMinute, config.showSecond};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (!shown[i]) {
                if (i < factors.length) {
                    values[i + 1] += values[i] * factors[i];
                }
                continue;
            }
            if (text.length() > 0) {
                text.append(':');
            }
            text.append(String.format(Locale.US, "%02d", values[i]));
        }
        if (config.showMillisecond) {
            text.append(text.length() > 0 ? ":" : "").append(String.format(Locale.US, "%03d", ms % 1000));
        }
        setText(text);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
