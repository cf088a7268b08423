/*
 * Sends two Sensors Data analytics events, camp_checkin and camp_checkin_share. Each carries the
 * same three properties: plan id, user event and event value.
 */
package campaign

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object CampaignTracker {
    fun trackCheckIn(event: String, value: String, planId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("plan_id", planId)
        jsonObject.put("user_event", event)
        jsonObject.put("user_event_value", value)
        SensorsDataAPI.sharedInstance().track("camp_checkin", jsonObject)
    }

    fun trackCheckInShare(event: String, value: String, planId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("plan_id", planId)
        jsonObject.put("user_event", event)
        jsonObject.put("user_event_value", value)
        SensorsDataAPI.sharedInstance().track("camp_checkin_share", jsonObject)
    }
}
