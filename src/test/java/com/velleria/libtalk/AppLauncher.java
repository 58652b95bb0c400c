/*
 * Starts StandInServer and then the app package's launcher activity, and keeps following any
 * activity the app starts for about five seconds. It then prints the name of the activity on
 * screen, every visible text on it and on a showing dialog, and saves a PNG of both. The server is
 * stopped in finally, so it goes down even when launching throws.
 */
package com.velleria.libtalk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandInServer;

/**
 * The host's part of a start: brings the stand-in server up (which points the app at it), starts
 * the manifest's launcher activity under Robolectric, and prints what the screen shows, with a PNG
 * of it in target/screen.png. Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Started before the activity, so the app's first requests already have a server to reach.
        StandInServer server = StandInServer.start();
        // The host plays any media the app asks for as one second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
            // The manifest must declare a MAIN/LAUNCHER activity in this package; otherwise info
            // is null and the next line throws.
            ResolveInfo info = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(launch, 0);
            Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and becoming visible.
            Activity shown = Robolectric.buildActivity(launcher, launch).setup().get();
            // What the app starts, the host starts too, until the screen settles.
            for (int i = 0; i < 50; i++) {
                // Fifty rounds of 100 ms give other threads at least 5 s of real time, and each
                // round then runs the main-looper work they posted.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                Intent next = Shadows.shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
                // Takes at most one started intent per round; implicit intents without a component
                // are skipped, and each new activity replaces shown without finishing the earlier
                // one.
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    shown = Robolectric.buildActivity(started, next).setup().get();
                }
            }
            System.out.println("Activity: " + shown.getClass().getName());
            printTexts("Screen", shown.getWindow().getDecorView());
            // The latest dialog may already have been dismissed, so only a showing one is printed
            // and drawn.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View dialogView = null;
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + dialog.getClass().getName());
                dialogView = dialog.getWindow().getDecorView();
                printTexts("Dialog", dialogView);
            }
            writePng(shown.getWindow().getDecorView(), dialogView);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks depth first; since isShown is false under a hidden ancestor, a hidden subtree is
     * skipped as a whole, and empty texts print nothing.
     */
    private static void printTexts(String where, View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(where + " text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(where, group.getChildAt(i));
            }
        }
    }

    private static void writePng(View screen, View dialog) throws Exception {
        // The size is clamped to at least 1, because createBitmap throws for a width or height of
        // 0, as an unlaid-out view would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // Alpha 96 of 255 in black dims the screen behind the dialog.
            canvas.drawARGB(96, 0, 0, 0);
            // Centers the dialog: on a 1080x1920 screen a 900x600 dialog is drawn at (90, 660).
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // Relative to the working directory; if target does not exist, FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen image: " + png.getAbsolutePath());
    }
}
