/*
 * Sends two analytics events through the shared SensorsDataAPI instance, and both carry plan_id.
 * Each call builds a fresh JSONObject of properties.
 */
package app.sensors

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object SensorsTracker {

    fun trackCampTrace(event: String, planId: String) {
        SensorsDataAPI.sharedInstance().track("camp_trace", JSONObject().apply {
            put("plan_id", planId)
            put("user_event", event)
        })
    }

    fun trackVideoClick(planId: String, viewComplete: Boolean, totalTime: Double) {
        SensorsDataAPI.sharedInstance().track("cetweb_Pre_Learning_Video_Click", JSONObject().apply {
            put("plan_id", planId)
            // The flag is sent as 1 or 0 rather than as a boolean.
            put("view_complete", if (viewComplete) 1 else 0)
            put("total_time", totalTime)
        })
    }
}
