/*
 * Sends exam-plan deep links and tp-camp web URLs to native screens or to an in-app video dialog.
 * validate only parses the URL and reports whether it fits a known pattern with its required
 * parameters. validateWithContext starts the matching screen or dialog and returns true when it
 * has handled the URL. Both methods match by substring on the raw string and read query parameters
 * from Uri.parse of the whole URL. When a dialog video's own URL carries plan_id and is_trace=1,
 * it goes through handleVideoPlayWithTrace, which reports completion and watch time to
 * SensorsTracker once the dialog closes.
 */
package com.solvilix.biz.exam.plan.export

import android.content.Context
import android.net.Uri
import app.launch.IntentProvider
import app.navigation.IntentFactory
import app.registry.ServiceLocator
import app.sensors.SensorsTracker
import app.validation.ConditionChecker
import com.solvilix.biz.base.ktx.startIntent
import com.solvilix.biz.base.media.video.dialog.VideoPlayerDialog
import com.solvilix.biz.base.media.video.player.VModelDialogVideoPlayer
import com.solvilix.biz.exam.plan.course.CETVideoActivity
import com.solvilix.biz.exam.plan.course.ReadingVideoCourseActivity
import com.solvilix.biz.exam.plan.download.DownloadVideoActivity
import com.solvilix.biz.exam.plan.lecture.LectureSheetActivity
import com.solvilix.biz.exam.plan.paper.home.CetSelviTecActivity
import java.net.URLDecoder

/**
 * Has no fields, so nothing carries over between calls.
 */
class WelriZaServiceImpl : ConditionChecker {

    override fun validate(url: String): Boolean {

        val uri = Uri.parse(url)

        if (url.contains("https://web.learnapp.example/tp-camp/")) {
            // Only the tail after the prefix is searched, so each guide-by-version path may be
            // followed by a query string. Each path also needs a non-blank plan_id; without one,
            // checking falls through to the later patterns.
            val falshSaleUrl = url.substring("https://web.learnapp.example/tp-camp/".length)
            if (falshSaleUrl.contains("entry/paper-sets/guide-by-version")) {
                if (!uri.getQueryParameter("plan_id").isNullOrBlank()) {
                    return true
                }
            }

            if (falshSaleUrl.contains("entry/lecture-sheet/guide-by-version")) {
                if (!uri.getQueryParameter("plan_id").isNullOrBlank()) {
                    return true
                }
            }

            if (falshSaleUrl.contains("entry/live-list/guide-by-version")) {
                if (!uri.getQueryParameter("plan_id").isNullOrBlank()) {
                    return true
                }
            }
        }

        if (url.contains("learnapp.native.app://exam/")) {
            val newUrl = url.substring("learnapp.native.app://exam/".length)
            // training/home is accepted with no parameters, while broadcast/home also needs a
            // plan_id.
            if (newUrl.contains("training/home")) {
                return true
            }

            if (newUrl.contains("exam/plan/broadcast/home")) {
                if (!uri.getQueryParameter("plan_id").isNullOrBlank()) {
                    return true
                }
            }
        }

        if (url.contains("learnapp.native.app://video")) {
            val videoUri = Uri.parse(url)
            // A missing url parameter becomes an empty string, which the isNotBlank check then
            // rejects. The type must be exactly dialog.
            val mUrl = videoUri.getQueryParameter(KEY_OF_VIDEO_URL) ?: ""
            val mType = videoUri.getQueryParameter(KEY_OF_VIDEO_TYPE)
            if (mType == VIDEO_TYPE_DIALOG && mUrl.isNotBlank()) {
                return true
            }
        }

        // The CET video and cache deep links are accepted with no parameter checks, matching
        // validateWithContext, which uses defaults or no arguments for them.
        if (url.contains("learnapp.native.app://tp/cet/video")) {
            return true
        }

        if (url.contains("learnapp.native.app://tp/cet/cache")) {
            return true
        }

        return false
    }

    /*
    * 回调参数：
     *   key: KEY_OF_PLAN_ID, value: 计划id
     *   key: KEY_OF_TRACK_ARGUMENTS, value: 埋点参数
    * */
    override fun validateWithContext(context: Context, url: String): Boolean {

        // Fetched once at the start. Only the live-list and exam branches use it, to look up
        // IntentFactory and IntentProvider.
        val serviceLocator = ServiceLocator.getInstance()

        val uri = Uri.parse(url)

//----------------------------------视频课程及离线缓存页面---------------------------------------------------
        if (url.contains("learnapp.native.app://tp/cet/video")) {
            // A missing plan_id or track_arguments becomes an empty string and is passed on
            // unchanged.
            val planId = uri.getQueryParameter(KEY_OF_PLAN_ID) ?: ""
            val trackArguments = uri.getQueryParameter(KEY_OF_TRACK_ARGUMENTS) ?: ""

            val videoId = uri.getQueryParameter("video_id")

            // video_id wins over url. For ?video_id=5&url=x, CETVideoActivity gets video id 5 and
            // an empty url.
            if (!videoId.isNullOrBlank()) {
                CETVideoActivity.createIntent(context, planId, videoId, "", trackArguments).startIntent(context)
                return true
            }

            val videoUrl = uri.getQueryParameter("url")

            if (!videoUrl.isNullOrBlank()) {
                CETVideoActivity.createIntent(context, planId, "", videoUrl, trackArguments).startIntent(context)
                return true
            }

            // With neither video_id nor url present, the reading course screen opens anyway, with
            // empty ids if skill_course_id and user_skill_course_part_id are absent.
            val directVideoId = uri.getQueryParameter("skill_course_id") ?: ""
            val unitId = uri.getQueryParameter("user_skill_course_part_id") ?: ""
            ReadingVideoCourseActivity.createIntent(context, directVideoId, planId, unitId, trackArguments).startIntent(context)
            return true
        }

        // Opens the offline download page with an empty argument and reads no query parameters.
        if (url.contains("learnapp.native.app://tp/cet/cache")) {
            DownloadVideoActivity.createIntent(context, "").startIntent(context)
            return true
        }

        // Checks the same three tp-camp paths as validate. A blank or missing plan_id does not
        // return here but falls through to the later checks.
        if (url.contains("https://web.learnapp.example/tp-camp/")) {
            val falshSaleUrl = url.substring("https://web.learnapp.example/tp-camp/".length)
            if (falshSaleUrl.contains("entry/paper-sets/guide-by-version")) {
                val planId = uri.getQueryParameter(KEY_OF_PLAN_ID)
                if (!planId.isNullOrBlank()) {
                    context.startActivity(CetSelviTecActivity.createIntent(context, planId))
                    return true
                }
            }

            if (falshSaleUrl.contains("entry/lecture-sheet/guide-by-version")) {
                val planId = uri.getQueryParameter(KEY_OF_PLAN_ID)
                if (!planId.isNullOrBlank()) {
                    context.startActivity(LectureSheetActivity.createIntent(context, planId))
                    return true
                }
            }

            if (falshSaleUrl.contains("entry/live-list/guide-by-version")) {
                val planId = uri.getQueryParameter(KEY_OF_PLAN_ID)
                if (!planId.isNullOrBlank()) {
                    // live-list opens the same target as exam/plan/broadcast/home: both build the
                    // launch intent from the IntentFactory in the ServiceLocator.
                    context.startActivity(serviceLocator.get(IntentFactory::class.java).createLaunchIntent(context, planId))
                    return true
                }
            }
        }

        if (url.contains("learnapp.native.app://exam/")) {
            val new_url = url.substring("learnapp.native.app://exam/".length)
            if (new_url.contains("training/home")) {
                // training/home opens the IntentProvider screen and reads no query parameters.
                context.startActivity(serviceLocator.get(IntentProvider::class.java).createIntent(context))
                return true
            }

            if (new_url.contains("exam/plan/broadcast/home")) {
                val planId = uri.getQueryParameter(KEY_OF_PLAN_ID)
                if (!planId.isNullOrBlank()) {
                    context.startActivity(serviceLocator.get(IntentFactory::class.java).createLaunchIntent(context, planId))
                    return true
                }
            }
        }

        if (url.contains("learnapp.native.app://video")) {
            val videoUri = Uri.parse(url)
            val mUrl = videoUri.getQueryParameter(KEY_OF_VIDEO_URL) ?: ""
            val videoId = videoUri.getQueryParameter(KEY_OF_VIDEO_ID) ?: ""
            val mType = videoUri.getQueryParameter(KEY_OF_VIDEO_TYPE)
            // Only type=dialog is handled; any other type falls through to return false. Unlike
            // validate, this branch still plays a dialog when the url parameter is empty.
            if (mType == VIDEO_TYPE_DIALOG) {

                // 拿到解码/转码的url后，转成video的url
                val parsedUrl = URLDecoder.decode(mUrl, "utf-8")
                // parsedUrl has gone through getQueryParameter's decoding and then URLDecoder, so
                // a doubly encoded link comes out plain and any '+' becomes a space. The tracing
                // flags are read from this decoded URL's own query, not from the outer deep link.
                val parsedUrlUri = Uri.parse(parsedUrl)
                val isExamTrace = parsedUrlUri.getQueryParameter(KEY_OF_IS_TRACE)
                val welriZaId = parsedUrlUri.getQueryParameter(KEY_OF_PLAN_ID)

                // Tracing needs both a plan_id and is_trace equal to exactly "1" on the decoded
                // video URL. For example, ...?is_trace=1&plan_id=9 traces for plan 9, while
                // is_trace=true or a missing plan_id shows the plain dialog.
                val isUploadTrace = welriZaId != null && isExamTrace != null && isExamTrace == "1"

                // The decoded URL is the player's only source. The name and private flag come from
                // the outer deep link and may be null.
                val player = VModelDialogVideoPlayer(
                    listOf(parsedUrl),
                    videoName = videoUri.getQueryParameter(KEY_OF_VIDEO_NAME),
                    private = videoUri.getQueryParameter(KEY_OF_VIDEO_IS_PRIVATE),
                    videoId = videoId

                )

                if (isUploadTrace) {
                    // isUploadTrace already proved welriZaId non-null, so this call never throws
                    // here.
                    handleVideoPlayWithTrace(context = context, planId = requireNotNull(welriZaId), player = player)
                } else {
                    VideoPlayerDialog(context).showVideo(player)
                }
                // In both cases the URL counts as handled once the dialog has been asked to show.
                return true
            }
        }

        return false
    }


    /**
     * Shows the video in a dialog and, on dismissal, sends SensorsTracker the planId, whether the
     * 80% mark was reached, and the seconds from show to dismiss. The local vars are captured by
     * the listener lambdas and hold state for this one dialog only.
     */
    private fun handleVideoPlayWithTrace(context: Context, planId: String, player: VModelDialogVideoPlayer) {
        var isFinished = false
        var startTime: Long = 0

        VideoPlayerDialog(context).apply {
            configureListeners {
                // isFinished latches: once true it is not recomputed, so seeking back below the
                // mark leaves it true. With total 200, any curr of 160 or more sets it.
                onProgress { curr, total ->
                    if (!isFinished) {
                        // 观看80%视频算完成视频观看
                        isFinished = curr >= total * 0.8.toFloat()
                    }
                }
                onShow {
                    startTime = System.currentTimeMillis()
                }
                // Elapsed milliseconds are divided by 1000.0 to give seconds, so 45,500 ms becomes
                // 45.5.
                onDismiss {
                    val watchTime = System.currentTimeMillis() - startTime
                    SensorsTracker.trackVideoClick(planId = planId,
                        viewComplete = isFinished,
                        totalTime = watchTime / 1000.0)
                }
            }
            // Called after configureListeners, so the listeners are in place before the dialog is
            // shown.
            showVideo(player)
        }
    }

    /**
     * Query-parameter keys and the dialog type value used by both methods. KEY_OF_VIDEO_ID is
     * videoId, which differs from the video_id literal read in the CET branch.
     */
    companion object {

        const val KEY_OF_VIDEO_URL = "url"
        const val KEY_OF_VIDEO_NAME = "video_name"
        const val KEY_OF_VIDEO_TYPE = "type"
        const val VIDEO_TYPE_DIALOG = "dialog"
        const val KEY_OF_VIDEO_ID = "videoId"

        const val KEY_OF_VIDEO_IS_PRIVATE = "private"

        /**
         * In the dialog branch, is_trace and plan_id are read from the decoded video URL; other
         * branches read plan_id from the outer deep link.
         */
        const val KEY_OF_IS_TRACE ="is_trace"
        const val KEY_OF_PLAN_ID ="plan_id"
        const val KEY_OF_TRACK_ARGUMENTS ="track_arguments"

    }
}
