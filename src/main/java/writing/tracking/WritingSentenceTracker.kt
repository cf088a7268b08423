/*
 * Records how long a writing exercise sentence took. It packs the task id, type, stage, main time
 * and loop time into a JSON property object, then sends one analytics event through the shared
 * SensorsData instance.
 */
package writing.tracking

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object WritingSentenceTracker {

    fun trackSentenceTime(
        taskId: String,
        typeValue: String,
        stageValue: String,
        mainTime: Long,
        loopTime: Long
    ) {
        // 神策埋点
        val properties = JSONObject().apply{
            put("pg_task_id", taskId)
            put("pg_type_value", typeValue)
            put("pg_stage_value", stageValue)
            put("pg_writingmain_time", mainTime)
            put("pg_writingloop_time", loopTime)
        }
        SensorsDataAPI.sharedInstance().track("pg_writing_exercise_sentencetime",properties)
    }
}
