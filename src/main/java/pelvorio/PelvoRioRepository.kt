/*
 * Keeps one process-wide repository around a TpPelvoRioApi created by SBClient's client, and
 * forwards the video key point, tag and answer upload requests to it. Each method returns the
 * API's Observable without mapping, caching or checking its arguments.
 */
package pelvorio

import android.content.Context
import app.net.api.ApiResultMapper
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.tpfoundation.api.TpPelvoRioApi
import com.solvilix.biz.base.tpfoundation.api.model.VideoAnswer
import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints
import com.solvilix.biz.base.tpfoundation.api.model.VideoTagsWrapper
import rx.Observable

class PelvoRioRepository private constructor(private val api: TpPelvoRioApi): ApiResultMapper() {

    companion object Factory {
        private var instance: PelvoRioRepository? = null

        /**
         * Synchronized on the companion, so concurrent first calls build only one instance. Later
         * calls return the cached instance and never use their context.
         */
        @Synchronized
        fun getInstance(context: Context): PelvoRioRepository {
            return this.instance ?: PelvoRioRepository(
                SBClient.getInstanceV3(context).client.create(TpPelvoRioApi::class.java)
            ).also {
                this.instance = it
            }
        }
    }

    /**
     * Passes videoId straight to the API.
     */
    fun fetchVideoKeyPoints(videoId: String): Observable<VideoKeyPoints> {
        return api.fetchVideoKeyPoints(videoId)
    }

    /**
     * The API method is named fetchTpVideoTags, and both arguments are forwarded in the same
     * order.
     */
    fun fetchVideoTags( courseId: Int, videoName: String): Observable<VideoTagsWrapper> {
        return api.fetchTpVideoTags(courseId,videoName)
    }

    fun uploadVideoAnswer(answer: VideoAnswer): Observable<Unit> {
        return api.uploadVideoAnswer(answer)
    }

}
