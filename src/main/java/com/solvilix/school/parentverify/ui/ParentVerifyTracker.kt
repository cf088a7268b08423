package com.solvilix.school.parentverify.ui

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Reports the parent check dialog's showing and its outcome, per scene, to analytics. */
class ParentVerifyTracker {
    fun recordShown(scene: String) {
        SensorsDataAPI.sharedInstance().track("parent_verify_show", JSONObject().put("scene", scene))
    }

    fun record(scene: String, result: String) {
        SensorsDataAPI.sharedInstance().track("parent_verify_result", JSONObject().put("scene", scene).put("result", result))
    }
}
