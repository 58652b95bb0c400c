/*
 * Robolectric tests for install referrer lookups and the GAID lookup. A content provider
 * registered under the authority HuaweiReferrerUtil queries returns one fixed row. The tests show
 * that the Huawei and Google lookups return null on the first call and the stored result on a
 * later one. With no metaId configured, the Meta lookup stays null. Without the services it needs,
 * the GAID callback still fires and gets an empty string.
 */
package cn.belnoro.android.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import cn.belnoro.android.gaid.GaidHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ContentProviderController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /** AppGallery's provider as the Huawei lookup reads it: columns 1 to 4, attribution JSON last. */
    public static class AppGalleryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Five columns in the order the lookup reads them; "installed" holds the value later
            // read back as installedTime.
            MatrixCursor cursor = new MatrixCursor(new String[]{"id", "gallery", "installed", "download", "attribution"});
            // Echoes the first selection argument, so query must be given at least one, or this
            // line throws.
            cursor.addRow(new Object[]{args[0], "100", "200", "300", "{\"channel\":\"store\"}"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void huaweiReferrerIsStoredForTheNextCall() throws Exception {
        // Registers the provider under that authority so ContentResolver queries from the lookup
        // reach it.
        ContentProviderController.of(new AppGalleryProvider()).create("com.huawei.appmarket.commondata");

        // The first call returns null and stores the answer; the second returns the stored JSON,
        // with "200" as installedTime and the parsed attribution column as attributionMap.
        assertNull(HuaweiReferrerUtil.getHuaweiReferrer(context));
        JSONObject referrer = HuaweiReferrerUtil.getHuaweiReferrer(context);
        assertEquals("200", referrer.getString("installedTime"));
        assertEquals("store", referrer.getJSONObject("attributionMap").getString("channel"));
    }

    @Test
    public void googleAndMetaReferrersWithoutTheirApps() {
        // Null first; once the main looper runs the posted result, the lookup returns an empty
        // string of length 0.
        assertNull(GoogleReferrerUtil.getGoogleReferrer(context));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, GoogleReferrerUtil.getGoogleReferrer(context).length());
        // No metaId is configured, so nothing is looked up or stored.
        assertNull(MetaReferrerUtil.getMetaReferrer(context));
        // A second call is still null, because nothing was stored.
        assertNull(MetaReferrerUtil.getMetaReferrer(context));
    }

    @Test
    public void gaidWithoutPlayServicesIsEmpty() throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals.
        final String[] delivered = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        GaidHelper.getDeviceInfo(context, gaid -> {
            delivered[0] = gaid;
            latch.countDown();
        });
        // await returns false after 5 s without a countDown, so true proves the callback ran.
        assertEquals(true, latch.await(5, TimeUnit.SECONDS));
        assertEquals("", delivered[0]);
        assertEquals("", GaidHelper.getGaid(context));
    }
}
