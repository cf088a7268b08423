package com.solvilix.school.parentverify.ui

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Reports the usage limit dialog's showing and its verification result to analytics. */
class UsageTracker {
    fun recordDigit(durationMinutes: Int) {
        SensorsDataAPI.sharedInstance().track("usage_limit_show", JSONObject().put("duration_minutes", durationMinutes))
    }

    fun recordResult(kind: String) {
        SensorsDataAPI.sharedInstance().track("usage_limit_verify", JSONObject().put("result", kind))
    }
}
