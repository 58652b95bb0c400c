/*
 * Checks, under Robolectric with the app's BaseApplication, that UserInfoStore keeps a saved user
 * until clearUserInfo, and that VipManager writes the paid VIP state into UserPrefs and wipes it
 * again, with ChargeManager's switch following that state. UserInfoStore, UserPrefs and VipManager
 * are process singletons, so each test first sets the state it later reads instead of relying on
 * test order.
 */
package com.velleria.libtalk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.network.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserStoreTest {

    @Test
    public void userIsKeptUntilCleared() {
        UserInfoStore store = UserInfoStore.getInstance();
        // Clearing first keeps a user left in the singleton by another test from making isLoggedIn
        // true.
        store.clearUserInfo();
        assertFalse(store.isLoggedIn());

        UserInfo user = new UserInfo();
        user.userid = "10086";
        user.guestid = "0";
        user.name = "Tom";
        store.saveUserInfo(user);

        assertTrue(store.isLoggedIn());
        assertEquals("Tom", store.getUserInfo().name);
        // guestid "0" is the value under which the test expects isGuest to be false.
        assertFalse(store.getUserInfo().isGuest());

        store.clearUserInfo();
        assertFalse(store.isLoggedIn());
    }

    @Test
    public void paidVipIsKeptAndClearedOnLogout() {
        UserPrefs prefs = UserPrefs.getInstance();
        // A non-zero count lets the check below show that a paid result resets it to 0.
        prefs.setConsumeNum(5);

        VipManager.getInstance(BaseApplication.getInstance()).handlePayResult("payVip", "2030-01-01 00:00:00", "1");
        assertEquals("1", prefs.getVipStatus());
        assertEquals("2030-01-01 00:00:00", prefs.getVipEndTime());
        assertEquals(0, prefs.getConsumeNum());
        assertTrue(ChargeManager.getInstance().isChargeEnabled());

        // With no user logged in, asking for the rights clears them.
        UserInfoStore.getInstance().clearUserInfo();
        VipManager.getInstance(BaseApplication.getInstance()).requestUserRight("", null);
        assertEquals("-1", prefs.getVipStatus());
        assertEquals("", prefs.getVipEndTime());
        assertFalse(ChargeManager.getInstance().isChargeEnabled());
    }
}
