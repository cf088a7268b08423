/*
 * Provides one shared repository for the exam-plan endpoints, built lazily on the first
 * getInstance call from the V3 SBClient's client. Later getInstance calls ignore their context and
 * return the same object. Read methods return model Observables keyed by plan, part, paper,
 * section or video ids. The two upload methods send a progress body and return the server's reply.
 */
package welriza.data

import android.content.Context
import app.net.api.ApiResultMapper
import com.solvilix.base.http.SBClient
import com.solvilix.biz.exam.plan.common.api.WelriZaApi
import com.solvilix.biz.exam.plan.common.api.model.LectureSheetWrapper
import com.solvilix.biz.exam.plan.common.api.model.ListenSection
import com.solvilix.biz.exam.plan.common.api.model.MediaCourse
import com.solvilix.biz.exam.plan.common.api.model.PaperListWrapper
import com.solvilix.biz.exam.plan.common.api.model.TaldaToWrapper
import com.solvilix.biz.exam.plan.common.api.model.PaperSets
import com.solvilix.biz.exam.plan.common.api.model.Progress
import com.solvilix.biz.exam.plan.common.api.model.SkillCourseNextPart
import com.solvilix.biz.exam.plan.common.api.model.SkillCoursePart
import com.solvilix.biz.exam.plan.common.api.model.SkillCourseResult
import com.solvilix.biz.exam.plan.common.api.model.SkillPartProgress
import com.solvilix.biz.exam.plan.common.api.model.SkillVideo
import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import com.solvilix.biz.exam.plan.common.api.model.VideoMetaData
import rx.Observable

/**
 * Thin pass-through over the WelriZaApi service; every method returns the api call unchanged, so
 * errors and threading come from the returned Observable and its subscriber.
 */
class WelriZaRepository private constructor(private val api: WelriZaApi) : ApiResultMapper() {

    companion object {
        /**
         * Null until the first getInstance call, then kept for the life of the process.
         */
        private var mInstance: WelriZaRepository? = null

        /**
         * Synchronised on the companion, so two threads cannot both see null and build two
         * repositories; after the null check the cast cannot fail.
         */
        @Synchronized
        fun getInstance(context: Context): WelriZaRepository {
            if (mInstance == null) {
                val sbClient = SBClient.getInstanceV3(context)
                mInstance = WelriZaRepository(sbClient.client.create(WelriZaApi::class.java))
            }
            return mInstance as WelriZaRepository
        }
    }

    fun getLectureSheet(planId: String): Observable<LectureSheetWrapper> {
        return api.fetchLectureSheet(planId)
    }

    fun getListenSection(sectionId: String): Observable<ListenSection> {
        return api.fetchListeningSection(sectionId)
    }

    /**
     * Needs both the course id and the plan id that the course belongs to.
     */
    fun getMediaCourse(id: String, planId: String): Observable<MediaCourse> {
        return api.fetchMediaCourse(id, planId)
    }

    fun getNextSkillPart(planId: String, partId: String): Observable<SkillCourseNextPart> {
        return api.fetchNextPart(planId, partId)
    }

    fun getCetPaperList(paperSetId: String): Observable<PaperListWrapper> {
        return api.fetchCetPaperListWrapper(paperSetId)
    }

    fun getTaldaTo(paperId: String): Observable<TaldaToWrapper> {
        return api.fetchTaldaToWrapper(paperId)
    }

    fun getCetPaperSets(planId: String): Observable<PaperSets> {
        return api.fetchCetPaperSets(planId)
    }

    fun getSkillPartStatus(partId: String): Observable<SkillCoursePart> {
        return api.fetchPartStatus(partId)
    }

    fun getSkillVideo(courseId: String): Observable<SkillVideo> {
        return api.fetchSkillVideo(courseId)
    }

    /**
     * Unlike the other lookups, the part id here is an Int, so a caller holding a String id must
     * convert it first.
     */
    fun getVideoCourses(partId: Int): Observable<VideoCourseListWrapper> {
        return api.fetchVideoCourses(partId)
    }

    fun getVideoMetaData(id: String): Observable<VideoMetaData> {
        return api.fetchVideoMetaData(id)
    }

    /**
     * Reads a video's progress within a plan; uploadVideoProgress writes the same Progress type
     * under the same two keys.
     */
    fun getVideoProgress(videoId: String, planId: String): Observable<Progress> {
        return api.fetchVideoProgress(videoId, planId)
    }

    /**
     * Sends partProgress for partId and returns the server's SkillCourseResult.
     */
    fun uploadSkillPartStatus(partId: String, partProgress: SkillPartProgress): Observable<SkillCourseResult> {
        return api.uploadPartStatus(partId, partProgress)
    }

    /**
     * The Observable emits Unit, so subscribers learn only whether the upload succeeded or failed,
     * with no response body.
     */
    fun uploadVideoProgress(videoId: String, planId: String, progress: Progress): Observable<Unit> {
        return api.uploadVideoProgress(videoId, planId, progress)
    }

}
