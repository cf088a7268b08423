/*
 * Process-wide skill-course repository; its SkillCourseApi is built once, lazily, from the V3
 * SBClient's client inside the synchronized obtain, and later contexts are ignored. It extends
 * ApiResultMapper rather than BaseApiService, yet each method here returns the API's Observable
 * without mapping it.
 */
package graduate.api

import android.content.Context
import app.net.api.ApiResultMapper
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.post.graduate.common.api.SkillCourseApi
import com.solvilix.biz.post.graduate.common.api.model.NextPartInfo
import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData
import rx.Observable

class SkillCourseRepository private constructor(
    private val api: SkillCourseApi
): ApiResultMapper() {
    fun fetchNextPart(
        type: Int, resourceId: String,
        planId: String, trainId: String
    ): Observable<NextPartInfo> = api.fetchNextPart(
        type, resourceId, planId, trainId
    )

    fun fetchCourseVideoData(
        courseId: String, planId: String
    ): Observable<SkillCourseVideoData> = api.fetchSkillCourseVideoData(
        courseId, planId
    )

    /**
     * Progress is fixed at 1 for every call; callers cannot report another value through this
     * method.
     */
    fun updateCourseProgress(
        courseId: String, planId: String, trainId: String
    ): Observable<JsonElement> = api.updateSkillCourseProgress(
        courseId, planId, trainId,
        mapOf("progress" to 1)
    )

    companion object SkillCourseRepositoryProvider {
        private var instance: SkillCourseRepository? = null

        // instance is written only here, under the lock, so a second caller never builds another
        // API.
        @Synchronized
        fun obtain(context: Context): SkillCourseRepository {
            return instance?: SkillCourseRepository(
                SBClient.getInstanceV3(context)
                    .client.create(SkillCourseApi::class.java)
            ).also {
                instance = it
            }
        }
    }
}
