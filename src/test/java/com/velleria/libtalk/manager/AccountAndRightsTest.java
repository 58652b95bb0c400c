/*
 * Drives the app's account, switch and rights managers against a server started before each test
 * and stopped after it, under Robolectric. setUp resets the saved prefs flags, the stored user and
 * the VIP status, so each test begins as a logged-out non-VIP device. Work that finishes off the
 * main thread is awaited with waitFor polling. Checks then read the manager getters, saved prefs
 * and Android shadows.
 */
package com.velleria.libtalk.manager;

import static com.velleria.libtalk.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.binding.WithdrawLoginBinding;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.ui.activity.mine.WithDrawLoginActivity;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import standin.server.StandInServer;

/** Account, switches and rights against the stand-in server, through the app's own managers. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndRightsTest {

    /**
     * Started fresh in setUp and stopped in tearDown; tests read its baseUrl and its biz records,
     * and one test stops it early to run offline.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        SPUtils.put("agree_permission", true);
        // Dropping any saved guestid makes a visitor login obtain a new one from the server.
        SPUtils.remove("guestid");
        UserInfoStore.getInstance().clearUserInfo();
        // "-1" differs from the "0" the server answers for a non-VIP user, so tests waiting for
        // "0" know that answer has arrived.
        UserPrefs.getInstance().setVipStatus("-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void grayControlFetchesSwitchesAndKeepsThemOffline() throws Exception {
        // Storage permission and initSDCard come before the fetch, because the offline half relies
        // on the cache the first fetch saves.
        Shadows.shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Utils.initSDCard();
        GrayControlManager gray = GrayControlManager.getInstance();
        // A one-element array lets the lambda set a flag the test can read, since captured locals
        // must be effectively final.
        boolean[] finished = {false};
        gray.fetchConfig(() -> finished[0] = true);
        waitFor(() -> finished[0]);
        String updateUrl = server.baseUrl() + "/files/update.apk";
        assertEquals(updateUrl, gray.getNewVersionUrl());
        assertTrue(gray.isShowCoupon());
        // A fetched config carries a timestamp other than "0".
        assertNotEquals("0", gray.getTimestamp());

        // Offline, the next fetch starts from the saved cache, so the switches stay.
        server.stop();
        // Reset before the second fetch, otherwise waitFor would return at once on the first
        // fetch's flag.
        finished[0] = false;
        gray.fetchConfig(() -> finished[0] = true);
        waitFor(() -> finished[0]);
        assertEquals(updateUrl, gray.getNewVersionUrl());
        assertTrue(gray.isShowCoupon());
    }

    @Test
    public void visitorLoginStoresGuestThenAsksForRights() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserLoginManager.getInstance().loginVisitorSilently(activity);
        // Waits for both the stored login and the "0" VIP status, because the rights request
        // follows the login.
        waitFor(() -> UserInfoStore.getInstance().isLoggedIn() && "0".equals(UserPrefs.getInstance().getVipStatus()));

        UserInfo user = UserInfoStore.getInstance().getUserInfo();
        assertTrue(user.isGuest());
        // A guest's userid equals its guestid, and its display name is a fixed prefix followed by
        // that id.
        assertEquals(user.guestid, user.userid);
        assertEquals("游客" + user.guestid, user.name);
        assertFalse(user.sid.isEmpty());
        assertEquals(user.guestid, SPUtils.get("guestid", ""));
        // Charging stays off while the VIP status is "0".
        assertFalse(ChargeManager.getInstance().isChargeEnabled());
    }

    @Test
    public void userRightLeavesNewUserNonVipUntilServerGrants() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserLoginManager.getInstance().loginVisitorSilently(activity);
        waitFor(() -> "0".equals(UserPrefs.getInstance().getVipStatus()));

        // A stale VIP mark on the device is replaced by the server's answer.
        UserPrefs.getInstance().setVipStatus("1");
        VipManager.getInstance(activity).requestUserRight("", null);
        waitFor(() -> "0".equals(UserPrefs.getInstance().getVipStatus()));
        // A non-VIP answer leaves the end time empty.
        assertEquals("", UserPrefs.getInstance().getVipEndTime());
        assertFalse(ChargeManager.getInstance().isChargeEnabled());

        // A caller's callback hears the granted status and end time.
        server.grantVip(UserInfoStore.getInstance().getUserInfo().userid);
        // Index 0 holds the status and index 1 the end time; null at index 0 means the callback
        // hasn't run yet.
        Object[] heard = new Object[2];
        VipManager.getInstance(activity).requestUserRight("", (status, endTime) -> {
            heard[0] = status;
            heard[1] = endTime;
        });
        waitFor(() -> heard[0] != null);
        // The callback gives the status as the number 1 while UserPrefs keeps the string "1";
        // assertEquals compares boxed objects, so the types must match.
        assertEquals(1, heard[0]);
        assertEquals("1", UserPrefs.getInstance().getVipStatus());
        assertFalse(UserPrefs.getInstance().getVipEndTime().isEmpty());
        assertEquals(UserPrefs.getInstance().getVipEndTime(), heard[1]);
        // A granted VIP turns charging on, the reverse of the non-VIP case above.
        assertTrue(ChargeManager.getInstance().isChargeEnabled());
    }

    @Test
    public void smsLoginRefusesWrongCodeAndAcceptsSentOne() throws Exception {
        String phone = "13800138000";
        WithDrawLoginActivity activity = Robolectric.buildActivity(WithDrawLoginActivity.class).setup().get();
        WithdrawLoginBinding views = activity.getViewBinding();
        views.phoneInput.setText(phone);
        views.codeText.performClick();
        // The server records the code once the send request reaches it, but the response still
        // needs main-looper turns to update the screen.
        waitFor(() -> server.biz.authCode(phone) != null);
        // Gives the answer time to reach the screen.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 50 ms, about one second, each draining the main looper so posted UI
            // updates run.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String code = server.biz.authCode(phone);

        views.choiceIcon.performClick();
        // Prefixing a digit gives a code that cannot equal the sent one.
        views.codeInput.setText("0" + code);
        views.loginButton.performClick();
        ShadowLooper.idleMainLooper();
        // A wrong code shows an error toast, keeps the screen open and leaves the user logged out.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码不正确"));
        assertFalse(activity.isFinishing());
        assertFalse(UserInfoStore.getInstance().isLoggedIn());

        views.codeInput.setText(code);
        views.loginButton.performClick();
        // The activity finishing on success marks that the login has been stored.
        waitFor(activity::isFinishing);
        assertTrue(UserInfoStore.getInstance().isLoggedIn());
        assertEquals(phone, UserInfoStore.getInstance().getUserInfo().telephone);
    }
}
