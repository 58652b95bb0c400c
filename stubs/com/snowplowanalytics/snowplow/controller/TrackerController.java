// Stand-in for the Snowplow Android tracker's TrackerController (analytics SDK, not run here): holds
// the tracker's settings; it records and sends nothing.
package com.snowplowanalytics.snowplow.controller;

public class TrackerController {

    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
