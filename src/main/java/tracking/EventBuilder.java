/*
 * Collects properties for one named event in a JSONObject and hands both to SensorsDataAPI when
 * send is called.
 */
package tracking;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event with its properties, sent to SensorsData by send().
 */
public class EventBuilder {

    private final String name;
    private final JSONObject properties = new JSONObject();

    EventBuilder(String name) {
        this.name = name;
    }

    public EventBuilder put(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            // A failed put is printed and skipped, so the chain continues and the event still
            // sends without that property.
            e.printStackTrace();
        }
        return this;
    }

    public void send() {
        SensorsDataAPI.sharedInstance().track(name, properties);
    }
}
