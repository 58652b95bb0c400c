/*
 * Shared helpers for Robolectric tests. Polling waits idle the main looper between real sleeps so
 * that answers posted from network threads get run. Login helpers perform the visitor login and
 * wait for UserInfoStore to report it. Smaller helpers trap System.exit, read started activities,
 * find fragments, count list items, send touches, and generate PCM audio.
 */
package com.velleria.libtalk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The waits, logins and small host steps that several tests share. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /** Idles the main looper until the condition holds (network answers come on other threads). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of idle, check, then a 50 ms sleep, about 10 s; checking after the
        // idle lets work posted from other threads run first.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            // A null from the condition counts as false, and an exception from it ends the wait at
            // once.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Loops the main looper until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeps before idling, the reverse of await; the assertTrue below checks once more after
        // the last round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper's clock forward. */
    public static void idle(long millis) {
        // Moves the looper clock forward by millis and runs the tasks that fall due within that
        // time.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The app's visitor login, as the splash does it. */
    public static void visitorLogin(Activity activity) throws Exception {
        UserLoginManager.getInstance().requestVisitorLogin(activity, null);
        // Done once the store reports a login; gives up through await after about 10 s.
        await("visitor login", () -> UserInfoStore.getInstance().isLoggedIn());
    }

    /** A visitor login from a plain screen. */
    public static FragmentActivity login() throws Exception {
        // A bare FragmentActivity is enough to host the login.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        visitorLogin(host);
        return host;
    }

    /** Turns System.exit into a SecurityException("exit " + status); returns the manager to put back. */
    public static SecurityManager trapExit() {
        // May be null; callers pass it to System.setSecurityManager afterwards to restore it.
        SecurityManager host = System.getSecurityManager();
        // checkPermission allows everything, including putting the old manager back; only exit is
        // refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status shows in the message, so exit(1) throws SecurityException("exit 1").
                throw new SecurityException("exit " + status);
            }
        });
        return host;
    }

    /** The next activity the app started (null when none). */
    public static Intent nextStarted() {
        // Each call takes the next queued intent, so calling twice returns the next one started,
        // not the same one again.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    public static <F extends Fragment> F fragment(FragmentActivity host, Class<F> type) {
        // Only the support manager's top-level fragments are searched; the first match wins, and
        // subclasses of type match too.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static int count(RecyclerView list) {
        // -1 tells a list with no adapter apart from an empty one, which gives 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    public static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The event lands at (10, 400) in the view's coordinates, with the same down time and
        // event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 400, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A 440 Hz tone at 16 kHz, loud enough to count as voice. */
    public static short[] tone(double seconds) {
        // Samples = 16000 × seconds, truncated: 0.5 s gives 8000; at i = 10 the sample is
        // (short)(8000 × 0.9877) = 7901.
        short[] pcm = new short[(int) (16000 * seconds)];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        return pcm;
    }
}
