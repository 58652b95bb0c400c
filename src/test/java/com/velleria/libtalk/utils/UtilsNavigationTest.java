/*
 * Calls each Utils navigation helper from a plain FragmentActivity and reads the Intent it
 * started: the target class and the extras under "key", "tips" and "permissions". Each
 * getNextStartedActivity call removes the intent it returns, so every check reads the start made
 * just before it.
 */
package com.velleria.libtalk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.velleria.libtalk.ui.activity.mine.ChargeActivity;
import com.velleria.libtalk.ui.activity.mine.LoginActivity;
import com.velleria.libtalk.ui.activity.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

/** The navigation helpers open their screen with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class UtilsNavigationTest {
    @Test
    public void helpersStartTheirScreenWithItsExtras() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        Utils.goCharge(activity, 1, false);
        Intent charge = shadow.getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        // The fallback 0 differs from the expected 1, so a missing extra fails the check.
        assertEquals(1, charge.getIntExtra("key", 0));

        Utils.goChargeNoVip(activity, true);
        // Here the fallback is -1, so the expected 0 has to be written by goChargeNoVip(activity,
        // true) itself.
        assertEquals(0, shadow.getNextStartedActivity().getIntExtra("key", -1));

        ArrayList<String> tips = new ArrayList<>(Collections.singletonList("录音权限用于跟读"));
        ArrayList<String> permissions = new ArrayList<>(Collections.singletonList(Manifest.permission.RECORD_AUDIO));
        Utils.goPermission(activity, tips, permissions);
        Intent permission = shadow.getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        // ArrayList equality compares elements in order, so the extras must hold the same strings,
        // not the same list objects.
        assertEquals(tips, permission.getStringArrayListExtra("tips"));
        assertEquals(permissions, permission.getStringArrayListExtra("permissions"));

        Utils.goLogin(activity);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
