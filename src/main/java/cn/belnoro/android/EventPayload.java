/*
 * Builds the JSON record for one event. The constructor captures the SDK's token and login id, and
 * the later toJson call combines them with the clock's time, optional extras and the properties
 * object. Track events use eventName and the type name. All other events use the type name as
 * "event" and the fixed type "profile".
 */
package cn.belnoro.android;

import cn.belnoro.android.utils.TimeSource;
import cn.belnoro.android.utils.event.EventData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class EventPayload {

	final EventData data;
    final String token;

    String eventName;
    private final JSONObject properties;
    private final TimeSource clock;
    private String loginId;
    boolean enabled = true;


    EventPayload(GravityEngineSDK sdk, EventData data, JSONObject properties, TimeSource clock) {
        this.data = data;
        this.properties = properties;
        this.clock = clock;
        token = sdk.getToken();
        loginId = sdk.getLoginId();
    }


    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("time", clock.getTime());
            if (loginId != null) {
                ret.put("$account_id", loginId);
            }
            // Extras are written after "time" and "$account_id" but before "event", "type" and
            // "properties", so an extra with one of the first two keys replaces it and the last
            // three always win.
            if(extras != null) {
                for (Map.Entry<String, String> extra : extras.entrySet()) {
                    ret.put(extra.getKey(), extra.getValue());
                }
            }
            if(data.isTrack()) {
                ret.put("event", eventName);
                ret.put("type", data.getTypeName());
                Double timeZone = clock.getZoneOffset();
                if(timeZone != null && !GEPresetProperties.disableList.contains("$timezone_offset")) {
                    // This writes into the properties object passed to the constructor, so the
                    // caller's object gains "$timezone_offset" as well.
                    properties.put("$timezone_offset", timeZone);
                }
            } else {
                ret.put("event", data.getTypeName());
                ret.put("type", "profile");
            }
            ret.put("properties", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    void disable() {
        enabled = false;
    }
    private Map<String, String> extras;
    void setExtras(Map<String,String> map) {
        extras = map;
    }
}
