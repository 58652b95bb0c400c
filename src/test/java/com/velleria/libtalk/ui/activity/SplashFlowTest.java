/*
 * Runs the splash against a local StandInServer that is started before each test and stopped after
 * it. Agreeing to the privacy dialog ends on MainActivity with four working tabs; server switches
 * for a newer version make the main screen offer and download an update; refusing twice ends the
 * process. Robolectric records the activities the app starts without launching them, so settle
 * builds each one by hand until MainActivity appears. The choice is kept under the
 * "agree_permission" preference, which decides whether a later splash shows the dialog.
 */
package com.velleria.libtalk.ui.activity;

import static com.velleria.libtalk.JobTestSupport.trapExit;
import static com.velleria.libtalk.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.GrayControlManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.ui.dialog.mine.PrivacyDialog;
import com.velleria.libtalk.ui.fragment.main.FindFragment;
import com.velleria.libtalk.ui.fragment.main.HomeFragment;
import com.velleria.libtalk.ui.fragment.main.MineFragment;
import com.velleria.libtalk.ui.fragment.main.WordFragment;
import com.velleria.libtalk.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** J2, J3 and J4: consent on the splash, its hand-off to the main screen, its update check and tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    /**
     * A new server per test, so switches and files set by one test never reach another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The host plays any media the app asks for as one second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void agreeingLeadsToMainTabsAndLaterStartsSkipTheDialog() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        // The preference is still false while the dialog shows, so the later start without a
        // dialog follows from the click.
        assertFalse((boolean) SPUtils.get("agree_permission", false));

        // Taken in seconds, because the test compares it with getTimestamp, which must be no
        // earlier than the click.
        long clicked = System.currentTimeMillis() / 1000;
        privacy.findViewById(R.id.agreement).performClick();
        MainActivity main = (MainActivity) settle(splash);
        assertTrue(splash.isFinishing());
        // The stand-in announces no newer version: the main screen's silent check shows nothing.
        assertEquals(null, updateDialog());
        assertTrue(Long.parseLong(GrayControlManager.getInstance().getTimestamp()) >= clicked);
        assertTrue(server.biz.hasUser(UserInfoStore.getInstance().getUserInfo().userid));

        int[] tabs = {R.id.m_home_ll, R.id.m_word_ll, R.id.m_find_ll, R.id.m_mine_ll};
        Class<?>[] pages = {HomeFragment.class, WordFragment.class, FindFragment.class, MineFragment.class};
        // Read once before any click, so the test expects all four pages to have been added
        // already.
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        // Going from the last tab to the first makes every click change pages; after each click
        // only the page with the same index may be resumed and shown, so clicking m_word_ll (i =
        // 1) must leave only WordFragment visible.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            for (int p = 0; p < pages.length; p++) {
                Fragment page = shown.stream().filter(pages[p]::isInstance).findFirst().get();
                assertEquals(p == i, page.isResumed() && page.getView().isShown());
            }
        }

        // The count of shown dialogs must not change for the second splash, because the agreement
        // is remembered.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(settle(again) instanceof MainActivity);
    }

    @Test
    public void aNewerVersionIsOfferedOnTheMainScreenAndDownloaded() throws Exception {
        // The server announces version code 3 with this description and serves these bytes, which
        // the download must reproduce in full.
        server.setSwitch("newversioncode", "3");
        server.setSwitch("newversiondesc", "修复录音卡顿");
        byte[] apk = "a newer build".getBytes(StandardCharsets.UTF_8);
        server.putFile("update.apk", apk);
        Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Consent is stored directly, so this test goes to the main screen without the splash.
        SPUtils.put("agree_permission", true);
        boolean[] fetched = {false};
        // Waits until the config callback has run, so MainActivity sees the switches set above.
        GrayControlManager.getInstance().fetchConfig(() -> fetched[0] = true);
        waitFor(() -> fetched[0]);

        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog update = updateDialog();
        assertEquals("修复录音卡顿", ((TextView) update.findViewById(R.id.desc)).getText().toString());
        update.findViewById(R.id.update).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/tmp.apk");
        // The download counts as finished when the saved file has as many bytes as the served one.
        waitFor(() -> saved.length() == apk.length);
    }

    @Test
    public void refusingTwiceEndsTheApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagreement).performClick();
        ShadowLooper.idleMainLooper();
        Dialog statement = ShadowDialog.getLatestDialog();
        // After the first refusal a second, different dialog shows, and consent stays false.
        assertTrue(statement.isShowing() && !(statement instanceof PrivacyDialog));
        assertFalse((boolean) SPUtils.get("agree_permission", false));

        // The manager from trapExit is expected to turn System.exit into a SecurityException whose
        // message is "exit 0"; finally puts the previous manager back whatever the outcome.
        SecurityManager host = trapExit();
        try {
            statement.findViewById(R.id.disagreement).performClick();
            // Reached only if the second refusal returns without the process exiting.
            throw new AssertionError("the app went on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(host);
        }
    }

    /** AppUpdater's dialog, while it shows. */
    private static Dialog updateDialog() {
        // Picks any showing dialog that contains an R.id.update view; null when none shows, which
        // the first test relies on.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.update) != null).findFirst().orElse(null);
    }

    /** Waits for the splash's timers and starts what the app starts, as the host would. */
    private static Activity settle(Activity shown) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // At most 40 rounds, each sleeping 50 ms of real time and advancing the main looper by 100
        // ms, about 2 s real and 4 s of looper time; the loop ends as soon as MainActivity is
        // built.
        for (int i = 0; i < 40 && !(shown instanceof MainActivity); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Each started intent is built and set up here with the intent it carried, so the
                // new activity can read its extras.
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        return shown;
    }
}
