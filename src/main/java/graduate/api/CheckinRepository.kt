/*
 * Process-wide check-in repository: obtain lazily builds one CheckinApi from the V3 SBClient's
 * client and caches it, synchronized so concurrent first calls share one instance; later calls
 * ignore their context. Calls return the API's Observables unchanged.
 */
package graduate.api

import android.content.Context
import apibase.BaseApiService
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.post.graduate.common.api.CheckinApi
import com.solvilix.biz.post.graduate.common.api.model.CheckinSentence
import rx.Observable

class CheckinRepository private constructor(
    private var api: CheckinApi
): BaseApiService() {
    /**
     * The task id is sent as a map entry under user_task_id; planId is passed separately.
     */
    fun createCheckin(
        planId: String, userTaskId: String
    ): Observable<JsonElement> = api.createCheckin(
        planId, mapOf("user_task_id" to userTaskId)
    )

    fun fetchShareSentence(planId: String): Observable<CheckinSentence> = api.fetchCheckinShareSentence(planId)

    companion object CheckinRepositoryProvider {
        private var instance: CheckinRepository? = null

        @Synchronized
        fun obtain(context: Context): CheckinRepository {
            return instance?: CheckinRepository(
                SBClient.getInstanceV3(context).client
                    .create(CheckinApi::class.java)
            ).also {
                instance = it
            }
        }
    }
}
