// Stand-in for the Snowplow Android tracker (analytics SDK, not run here): keeps one tracker per
// namespace; it records and sends nothing.
package com.snowplowanalytics.snowplow;

import android.content.Context;

import com.snowplowanalytics.snowplow.controller.TrackerController;
import com.snowplowanalytics.snowplow.network.HttpMethod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Snowplow {

    private static final Map<String, TrackerController> TRACKERS = new ConcurrentHashMap<>();

    private Snowplow() {
    }

    /** Creates (or replaces) the tracker of the namespace; the endpoint is never called. */
    public static TrackerController createTracker(Context context, String namespace, String endpoint,
            HttpMethod method) {
        TrackerController tracker = new TrackerController();
        TRACKERS.put(namespace, tracker);
        return tracker;
    }

    /** The tracker created under the namespace, or null. */
    public static TrackerController getTracker(String namespace) {
        return TRACKERS.get(namespace);
    }
}
