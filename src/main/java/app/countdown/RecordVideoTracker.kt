/*
 * Sends a record-video click to Sensors Analytics as event cetlive_RecordVideo_Click, carrying
 * course_id and plan_id properties from the arguments.
 */
package app.countdown

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object RecordVideoTracker {
    fun trackRecordVideoClick(courseId: String, planId: String) {
        val trackObj = JSONObject().apply {
            put("course_id", courseId)
            put("plan_id", planId)
        }
        SensorsDataAPI.sharedInstance().track(
            "cetlive_RecordVideo_Click",
            trackObj
        )
    }
}
