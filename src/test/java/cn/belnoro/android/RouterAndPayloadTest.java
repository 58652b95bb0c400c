/*
 * Robolectric tests for router start-up and event payload JSON. The first test calls initRouter
 * twice and maps numeric route codes to RouteType values. The second starts the SDK, initializes
 * it with a known user, and checks the JSON that EventPayload builds for a track event and for a
 * user_set event.
 */
package cn.belnoro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import cn.belnoro.android.router.RouteType;
import cn.belnoro.android.router.TRouterHelper;
import cn.belnoro.android.utils.TimeSource;
import cn.belnoro.android.utils.event.EventData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterAndPayloadTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void routerStartsOnceAndRouteCodesMap() {
        TRouterHelper.initRouter(context);
        // The repeated call must return without throwing, since the test fails on any exception.
        TRouterHelper.initRouter(context);
        assertEquals(RouteType.PROVIDER, RouteType.fromCode(0));
        assertEquals(RouteType.PLUGIN, RouteType.fromCode(1));
        // A code with no route maps to UNKNOWN instead of throwing.
        assertEquals(RouteType.UNKNOWN, RouteType.fromCode(-1));
    }

    @Test
    public void eventPayloadCarriesAccountAndTimezone() throws Exception {
        GravityEngineSDK sdk = GravityEngineSDK.setupAndStart(GEConfig.getInstance(context, "token"));
        // The third argument, "user-7", is what the payload later reports as $account_id.
        sdk.initialize("token", "client", "user-7", "channel", null, false);
        JSONObject properties = new JSONObject().put("amount", 30);

        // A TRACK event gives type "track" and adds $timezone_offset to its properties.
        JSONObject track = new EventPayload(sdk, EventData.TRACK, properties, new TimeSource()).toJson();
        assertEquals("user-7", track.getString("$account_id"));
        assertEquals("track", track.getString("type"));
        assertTrue(track.getJSONObject("properties").has("$timezone_offset"));

        // USER_SET gives event "user_set" and type "profile", even with empty properties.
        JSONObject profile = new EventPayload(sdk, EventData.USER_SET, new JSONObject(), new TimeSource()).toJson();
        assertEquals("user_set", profile.getString("event"));
        assertEquals("profile", profile.getString("type"));
    }
}
