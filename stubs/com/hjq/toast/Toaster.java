// Stand-in for Toaster (com.github.getActivity:Toaster, not served by a registry): shows text in an
// android.widget.Toast on the main thread, from any thread, one toast at a time.
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application application;
    /**
     * debugMode starts false here, so debugShow stays silent until setDebugMode(true) is called;
     * Toaster itself, when the mode is never set, takes it from whether the app is built
     * debuggable.
     */
    private static boolean debugMode;
    private static Toast current;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Whether debugShow shows anything. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void show(CharSequence text) {
        post(text, Toast.LENGTH_SHORT, 0);
    }

    /** Shows the string resource, or the number itself when there is no such resource. */
    public static void show(int id) {
        CharSequence text;
        try {
            text = app().getResources().getText(id);
        } catch (Resources.NotFoundException e) {
            text = String.valueOf(id);
        }
        show(text);
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }

    public static void showLong(CharSequence text) {
        post(text, Toast.LENGTH_LONG, 0);
    }

    public static void debugShow(CharSequence text) {
        if (debugMode) {
            show(text);
        }
    }

    public static void delayedShow(Object object, long delayMillis) {
        post(String.valueOf(object), Toast.LENGTH_SHORT, delayMillis);
    }

    private static void post(CharSequence text, int duration, long delayMillis) {
        final Application app = app();
        Runnable showIt = () -> {
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(app, text, duration);
            current.show();
        };
        if (delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            showIt.run();
        } else {
            HANDLER.postDelayed(showIt, Math.max(0, delayMillis));
        }
    }

    private static Application app() {
        if (application == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
        return application;
    }
}
