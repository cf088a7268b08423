/*
 * Process-wide skill repository holding one SkillApi built lazily from the V3 SBClient's client;
 * obtain is synchronized, so the first call creates and caches it and later calls return it
 * whatever context they pass. fetchTrainData forwards its three ids unchanged.
 */
package graduate.api

import android.content.Context
import apibase.BaseApiService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.post.graduate.common.api.SkillApi
import com.solvilix.biz.post.graduate.common.api.model.TrainData
import rx.Observable

class SkillRepository private constructor(
    private var api: SkillApi
): BaseApiService() {
    fun fetchTrainData(
        courseId: String, trainId: String, planId: String
    ): Observable<TrainData> = api.fetchTrainData(
        courseId, trainId, planId
    )

    companion object SkillRepositoryProvider {
        private var instance: SkillRepository? = null

        @Synchronized
        fun obtain(context: Context): SkillRepository {
            return instance?: SkillRepository(
                SBClient.getInstanceV3(context).client
                    .create(SkillApi::class.java)
            ).also {
                instance = it
            }
        }
    }
}
