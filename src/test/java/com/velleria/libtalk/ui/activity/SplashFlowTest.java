package com.velleria.libtalk.ui.activity;

import static com.velleria.libtalk.JobTestSupport.trapExit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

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

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** J2 and J4: consent on the splash, its hand-off to the main screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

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
        assertFalse((boolean) SPUtils.get("agree_permission", false));

        long clicked = System.currentTimeMillis() / 1000;
        privacy.findViewById(R.id.agreement).performClick();
        MainActivity main = (MainActivity) settle(splash);
        assertTrue(splash.isFinishing());
        assertTrue(Long.parseLong(GrayControlManager.getInstance().getTimestamp()) >= clicked);
        assertTrue(server.biz.hasUser(UserInfoStore.getInstance().getUserInfo().userid));

        int[] tabs = {R.id.m_home_ll, R.id.m_word_ll, R.id.m_find_ll, R.id.m_mine_ll};
        Class<?>[] pages = {HomeFragment.class, WordFragment.class, FindFragment.class, MineFragment.class};
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            for (int p = 0; p < pages.length; p++) {
                Fragment page = shown.stream().filter(pages[p]::isInstance).findFirst().get();
                assertEquals(p == i, page.isResumed() && page.getView().isShown());
            }
        }

        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(settle(again) instanceof MainActivity);
    }

    @Test
    public void refusingTwiceEndsTheApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagreement).performClick();
        ShadowLooper.idleMainLooper();
        Dialog statement = ShadowDialog.getLatestDialog();
        assertTrue(statement.isShowing() && !(statement instanceof PrivacyDialog));
        assertFalse((boolean) SPUtils.get("agree_permission", false));

        SecurityManager host = trapExit();
        try {
            statement.findViewById(R.id.disagreement).performClick();
            throw new AssertionError("the app went on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(host);
        }
    }

    /** Waits for the splash's timers and starts what the app starts, as the host would. */
    private static Activity settle(Activity shown) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        for (int i = 0; i < 40 && !(shown instanceof MainActivity); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null) {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        return shown;
    }
}
