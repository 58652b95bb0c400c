/*
 * Robolectric tests for device ids. One writes ANDROID_ID through Settings.Secure and reads it
 * back through DeviceIds and DeviceIdCache. The other expects the OAID lookup to fail on a device
 * that has no supplier.
 */
package cn.belnoro.android.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void androidIdIsReadAndPlaceholdersAreBlanked() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The value written on the line above must come back unchanged.
        assertEquals("9774d56d682e549c", DeviceIds.getAndroidId(context));
        // A null context gives an empty string rather than an exception.
        assertEquals("", DeviceIds.getAndroidId(null));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0000-0000");
        // For this stored value the cached lookup returns an empty string.
        assertEquals("", DeviceIdCache.getCachedId(context));
    }

    @Test
    public void oaidRethrowsTheSupplierError() {
        try {
            // Reaching fail means the call returned normally, so only the
            // UnsupportedOperationException with the expected message prefix passes.
            DeviceIds.getOaid(context);
            fail("no OAID supplier on this device");
        } catch (UnsupportedOperationException e) {
            assertTrue(e.getMessage().startsWith("OAID not supported"));
        }
    }
}
