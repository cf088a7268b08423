/*
 * Fetches writing data for an exercise and reports its learning progress, using one API object
 * that is built on the first getInstance call and then reused.
 */
package paper.api

import android.content.Context
import apibase.BaseApiService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.pg.daily.paper.common.api.Wrt2OptApi

class WritingOptionService private constructor(private val api: Wrt2OptApi) : BaseApiService() {

    fun getWritingOption(exerciseId: String) = api.getWritingData(exerciseId)

    /**
     * Every progress update sends the fixed body {progress: 3}, so callers cannot choose another
     * value.
     */
    fun updateLearningProgress(exerciseId: String, planId: String) =
            api.updateLearningProgress(exerciseId, planId, mapOf("progress" to 3))

    companion object {
        private var instance: WritingOptionService? = null

        // Locked, and only the first context is used.
        @Synchronized
        fun getInstance(context: Context): WritingOptionService {
            if (null == instance) {
                val api = SBClient.getInstanceV3(context).client.create(Wrt2OptApi::class.java)
                instance = WritingOptionService(api)
            }
            return instance as WritingOptionService
        }
    }
}
