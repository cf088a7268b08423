/*
 * Routes postgraduate URLs to native screens, video players, dialogs and share actions, and builds
 * the web intents that show the feature's pages. handlePGInterceptor parses the URL once and runs
 * two separate chains of checks. The first covers the quit URL, two /tp paths and two URL
 * prefixes. If that chain does not return, a second chain covers the video-course and video
 * schemes. It returns true once it has consumed the URL and false so the caller can load it
 * normally. canHandleUrl repeats the same tests without launching anything, so the two methods
 * must be changed together.
 */
package com.solvilix.biz.post.graduate.export

import app.env.UserStore
import app.lorvodex.ReviewStatusHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.navigation.IntentFactory
import com.solvilix.biz.base.ktx.startIntent
import com.solvilix.biz.base.media.video.dialog.VideoPlayerDialog
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.VModelDialogVideoPlayer
import com.solvilix.biz.course.sdk.model.VModelEvaluation
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import com.solvilix.biz.post.graduate.checkin.checkin.CheckinActivity
import com.solvilix.biz.post.graduate.common.CommonVideoActivity
import com.solvilix.biz.post.graduate.course.VideoCourseActivity
import com.solvilix.biz.post.graduate.download.CommonDownloadActivity
import com.solvilix.biz.post.graduate.download.DownloadVideoActivity
import com.solvilix.biz.post.graduate.home.user.ResourceDownloadActivity
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.post.graduate.web.SingleTaskWebActivity
import com.solvilix.biz.web.WebPageIntentBuilder
import guidance.GuidanceIntentFactory
import org.json.JSONException
import org.json.JSONObject
import postgraduate.PostGraduateService
import app.registry.ServiceLocator
import app.resid.LayoutIds
import userconfig.UserConfigHelper
import app.share3.ShareHandler
import java.net.URLDecoder

class PostGraduateServiceImpl : PostGraduateService {
    /**
     * Builds the feature's standard web screen from the postgraduate web layout with
     * PostGraduateWebViewListener as handler; the bay_goto_pgwv and train-plan routes below repeat
     * this builder chain inline.
     */
    override fun createWebIntent(context: Context, url: String): Intent {
        return WebPageIntentBuilder(context)
            .setLayout(LayoutIds.biz_post_graduate_activity_web)
            .setHandler(PostGraduateWebViewListener::class.java)
            .setUrl(url)
            .build()
    }

    /**
     * A branch that launches something returns true. The URL is reported unhandled only when no
     * branch returns, and that also happens when a matched prefix fails its sub-conditions: a
     * camp/special-course/native URL whose type is neither videoCache nor resource ends in return
     * false.
     */
    override fun handlePGInterceptor(context: Context, url: String): Boolean {
        val data = Uri.parse(url)
        val path = data.path
        // Compared against the whole URL string, so any query or trailing slash makes it miss.
        // Outside an Activity the quit URL matches no later check and the method returns false.
        val finishUrl = "solvilix.native.app://webview/quit"
        if (finishUrl == url && context is Activity) {
            context.finish()
            return true
        } else if (VIDEO_COURSE_CACHE == path) {
            // The code parameter becomes the business code: code=3 gives 3. A missing or
            // non-numeric value such as code=abc leaves 0, because the NumberFormatException is
            // swallowed.
            var evaluateCount = 0
            try {
                val evaluateCountString = data.getQueryParameter("code")
                if (evaluateCountString != null) {
                    evaluateCount = evaluateCountString.toInt()
                }
            } catch (e: NumberFormatException) {
            }
            val intent = CommonDownloadActivity.newIntent(context, businessCode = evaluateCount)
            intent.startIntent(context)
            return true
        } else if (VIDEO_COURSE == path) {
            var videoId: String? = data.getQueryParameter("video_id")
            if (videoId == null) videoId = ""
            var videoUrl: String? = data.getQueryParameter("url")
            if (videoUrl == null) videoUrl = ""
            // The player opens when at least one of video_id and url is non-blank. If both are
            // blank, nothing starts, but the URL is still reported handled.
            if (!videoId.isBlank() || !videoUrl.isBlank()) {
                val intent = CommonVideoActivity.createIntent(context, videoId, videoUrl)
                intent.startIntent(context)
            }
            return true
        } else if (url.startsWith("https://www.edu.example/postgraduate/")) {
            //handle postgraduate web urls
            val isPgwvHandled = data.getBooleanQueryParameter(PGWV, false)
            if (isPgwvHandled) {//参数包含 bay_is_pgwv 时，由CheckinActivity拦截
                // The forwarded URL carries the flag as false, so if it comes back through this
                // method it no longer matches this branch.
                val urlNotIntercepted = url.replace("bay_is_pgwv=true", "bay_is_pgwv=false")
                val intent = CheckinActivity.createIntent(context, urlNotIntercepted)
                intent.startIntent(context)
                return true
            }

            // Reached only when bay_is_pgwv is absent or false. The rewritten URL opens in the
            // standard postgraduate web screen instead of CheckinActivity.
            val isGotoPgwvHandled = data.getBooleanQueryParameter(BAY_GOTO_PGWV,false)
            if (isGotoPgwvHandled) {
                val urlNotIntercepted = url.replace("bay_goto_pgwv=true", "bay_goto_pgwv=false")

                val targetIntent = WebPageIntentBuilder(context)
                    .setLayout(LayoutIds.biz_post_graduate_activity_web)
                    .setHandler(PostGraduateWebViewListener::class.java)
                    .setUrl(urlNotIntercepted)
                    .build()
                    context.startActivity(targetIntent)
                return true
            }

            // path after the url prefix
            val realPath = url.substring(37)
            if (realPath.startsWith("camp/special-course/native")) {
                val type = data.getQueryParameter("type")
                if ("videoCache" == type) {
                    val intent = DownloadVideoActivity.createIntent(context)
                    intent.startIntent(context)
                    return true
                }
                if ("resource" == type) {
                    var planId: String? = data.getQueryParameter("plan_id")
                    if (planId == null) planId = ""
                    val intent = ResourceDownloadActivity.createIntent(context, planId)
                    intent.startIntent(context)
                    return true
                }
            } else if (realPath.startsWith("camp/train-plan/entry")) {
                val targetIntent = WebPageIntentBuilder(context)
                    .setLayout(LayoutIds.biz_post_graduate_activity_web)
                    .setHandler(PostGraduateWebViewListener::class.java)
                    .setUrl(url)
                    .build()
                context.startActivity(targetIntent)
                return true
            } else if (realPath.startsWith("camp/user/live-courses/live-room")) {
                var planId: String? = data.getQueryParameter("plan_id")
                if (planId == null) planId = ""
                val dialogData = data.getQueryParameter("data")
                // If the data parameter is missing or blank, nothing is launched, yet the branch
                // still returns true; plan_id falls back to an empty string.
                if (dialogData != null && !dialogData.isBlank()) {
                    val intent: Intent =
                        ServiceLocator.getInstance().get(IntentFactory::class.java).createShareIntent(
                            context,
                            planId,
                            dialogData
                        )
                    intent.startIntent(context)
                }
                return true
            } else if (realPath.startsWith("camp/user/live-courses/record-live")) {
                var planId: String? = data.getQueryParameter("plan_id")
                if (planId == null) planId = ""
                val dialogData = data.getQueryParameter("data")
                // Same rules as the live-room branch, but the intent comes from
                // IntentFactory.createWebIntent instead of createShareIntent.
                if (dialogData != null && !dialogData.isBlank()) {
                    val intent =
                        ServiceLocator.getInstance().get(IntentFactory::class.java).createWebIntent(
                            context,
                            planId,
                            dialogData
                        )
                    intent.startIntent(context)
                }
                return true
            }
        } else if (url.startsWith("solvilix.native.app://postgraduate/")) {
            // path after the url prefix
            val path = url.substring(35)
            if (path.startsWith("training/writing")) {
                var planId = data.getQueryParameter("plan_id") ?: ""
                var trainId = data.getQueryParameter("train_id") ?: ""
                val defaultActionParameter = data.getQueryParameter("exercise_id")
                // Without a non-blank exercise_id, the share goes out as a mini program built from
                // the task, article and stage parameters, and the numeric ones default to 0 when
                // absent. With one, a text share carries the plan, train and exercise ids.
                if (defaultActionParameter.isNullOrBlank()) {
                    val taskId = data.getQueryParameter("task_id") ?: ""
                    val articleId = data.getQueryParameter("article_id") ?: ""
                    val articleType = data.getQueryParameter("article_type")?.toInt() ?: 0
                    val partType = data.getQueryParameter("part_type")?.toInt() ?: 0
                    val stage = data.getQueryParameter("stage")?.toInt() ?: 0
                    ServiceLocator.getInstance().get(ShareHandler::class.java)
                        .shareMiniProgram(context, taskId, articleId, planId, trainId, articleType, partType, stage)
                } else {
                    ServiceLocator.getInstance().get(ShareHandler::class.java)
                        .shareText(context, planId, trainId, defaultActionParameter)
                }
                return true
            } else if (path.startsWith("writing/home")) {
                val taskId = data.getQueryParameter("task_id") ?: ""
                val planId = data.getQueryParameter("plan_id") ?: ""
                val trainId = data.getQueryParameter("train_id") ?: ""
                // ShareHandler builds the page URL from the three ids, each empty when missing.
                // The page opens through createSingleTaskWebIntent, not through the standard web
                // screen.
                val loadUrl = ServiceLocator.getInstance().get(ShareHandler::class.java).buildUrl(taskId, planId, trainId)
                val intent = createSingleTaskWebIntent(context, loadUrl)
                context.startActivity(intent)
                return true
            }
        }
        // This starts a new chain rather than an else-if, so it runs whenever the branches above
        // did not return; that is how video/course URLs under the postgraduate scheme get here.
        if (url.startsWith(VIDEO_COURSE_MODEL)) {
            var courseId = data.getQueryParameter("course_id") ?: ""
            val trainId = data.getQueryParameter("train_id") ?: ""
            var planId = data.getQueryParameter("plan_id")
            if (planId == null) {
                planId = UserConfigHelper.currentPlanId(context)
            }
            // Without a course_id nothing happens, and control falls through to return false.
            if (!TextUtils.isEmpty(courseId)) {
                // The opened plan becomes the current plan (UserConfigHelper), which the offline list refreshes with.
                if (planId.isNotEmpty()) ReviewStatusHelper.setPlanId(context, planId)
                val intent = VideoCourseActivity.newIntent(context, courseId, trainId, planId)
                context.startActivity(intent)
                return true
            }
        } else if (url.startsWith(VIDEO)) {
            // path after the url prefix
            val subPath = url.substring(27)
            if (subPath.startsWith("/course")) {
                val encodeUrl = data.getQueryParameter("url") ?: ""
                val params = data.getQueryParameter("param") ?: ""

                // Every pg_ substring is removed from the raw text before parsing, so
                // {"pg_resource_id":"7"} becomes {"resource_id":"7"}, the key buildEvaluationId
                // reads. A blank param means the course gets no survey.
                val sourceJsonObject = if (params.isBlank()) null else JSONObject(params.replace("pg_", ""))
                val videoId = data.getQueryParameter("video_id") ?: ""

                // URL decoding, course building and the launch all run inside the callback passed
                // to NetworkCheckHelper.allowVideoPlay. This method returns true right after
                // passing the callback.
                NetworkCheckHelper.allowVideoPlay(context, {
                    val realUrl = URLDecoder.decode(encodeUrl, "utf-8")
                    val course = buildGuidanceCourse(
                        videoId,
                        realUrl,
                        buildEvaluation(context, sourceJsonObject)
                    )
                    val intent = ServiceLocator.getInstance().get(GuidanceIntentFactory::class.java)
                        .createIntent(context, course)
                    context.startActivity(intent)
                })
                return true

            } else {
                val url1 = data.getQueryParameter("url") ?: ""
                val videoId = data.getQueryParameter("video_id")

                // Only the dialog type is handled here; any other type leaves this block and ends
                // in return false. The url parameter is decoded as UTF-8 and played as a one-item
                // list in a VideoPlayerDialog over the current context.
                if ("dialog" == data.getQueryParameter("type")) {
                    val realUrl = URLDecoder.decode(url1, "utf-8")
                    VideoPlayerDialog(context).showVideo(
                        VModelDialogVideoPlayer(
                            listOf(realUrl),
                            videoName = data.getQueryParameter("video_name"),
                            private = data.getQueryParameter("private"),
                            videoId = videoId
                        )
                    )
                    return true
                }
            }

        }
        return false
    }

    /**
     * This must stay in step with handlePGInterceptor; the two /tp routes match on the URL's path
     * there and here.
     */
    override fun canHandleUrl(context: Context, url: String): Boolean {
        // Repeats the routing tests of handlePGInterceptor in the same order but only answers true
        // or false; it launches nothing and changes no state.
        val data = Uri.parse(url)
        val finishUrl = "solvilix.native.app://webview/quit"
        // The quit URL counts only in an Activity context, the one case in which
        // handlePGInterceptor can finish the screen.
        if (finishUrl == url && context is Activity) {
            return true
        } else if (VIDEO_COURSE == data.path) {
            return true
        } else if (VIDEO_COURSE_CACHE == data.path) {
            return true
        } else if (url.startsWith("https://www.edu.example/postgraduate/")) {
            //handle postgraduate web urls
            val isPgwvHandled = data.getBooleanQueryParameter(PGWV, false)
            if (isPgwvHandled) {//参数包含 bay_is_pgwv 时，由CheckinActivity拦截
                return true
            }

            val isGotoPgwvHandled = data.getBooleanQueryParameter(BAY_GOTO_PGWV,false)
            if (isGotoPgwvHandled) {
                return true
            }

            val realPath = url.substring(37)
            if (realPath.startsWith("camp/special-course/native")) {
                val type = data.getQueryParameter("type")
                if ("videoCache" == type) {
                    return true
                }
                if ("resource" == type) {
                    return true
                }
            } else if (realPath.startsWith("camp/train-plan/entry")) {
                return true
            } else if (realPath.startsWith("camp/user/live-courses/live-room")) {
                return true
            } else if (realPath.startsWith("camp/user/live-courses/record-live")) {
                return true
            }
        } else if (url.startsWith("solvilix.native.app://postgraduate/")) {
            val path = url.substring(35)
            if (path.startsWith("training/writing")) {
                return true
            } else if (path.startsWith("writing/home")) {
                return true
            }
        }
        // As in handlePGInterceptor, a video-course URL counts only with a non-empty course_id;
        // the plan and train ids are not checked.
        if (url.startsWith(VIDEO_COURSE_MODEL)) {
            val courseId = data.getQueryParameter("course_id") ?: ""
            if (!TextUtils.isEmpty(courseId)) {
                return true
            }
        }  else if (url.startsWith(VIDEO)) {
            val subPath = url.substring(27)
            // A /course URL needs a non-empty url parameter here; any other sub-path needs both a
            // url parameter and type=dialog.
            if (subPath.startsWith("/course") && !TextUtils.isEmpty(data.getQueryParameter("url"))) {
                return true
            }else if (!TextUtils.isEmpty(data.getQueryParameter("url"))  && "dialog" == data.getQueryParameter("type")) {
                return true
            }
        }
        return false
    }

    override fun createSingleTaskWebIntent(context: Context, url: String): Intent {
        return SingleTaskWebActivity.createIntent(context, url)
    }

    private fun buildGuidanceCourse(
        videoId: String?,
        url: String?,
        evaluation: VModelEvaluation?
    ): VModelGuidanceCourse {
        val guidanceCourse = VModelGuidanceCourse()
        guidanceCourse.videoId = videoId
        guidanceCourse.title = ""
        // The single URL becomes a one-element array, and the covers and texts stay empty. 16 /
        // 9.0 is floating-point division, about 1.78, not the integer 1.
        guidanceCourse.videoUrls = listOf(url).toTypedArray()
        guidanceCourse.coverUrls = arrayOf()
        guidanceCourse.introTitle = ""
        guidanceCourse.introInfo = ""
        guidanceCourse.videoScale = 16 / 9.0
        guidanceCourse.isSecure = true
        guidanceCourse.isAudioPlay = true
        guidanceCourse.evaluation = evaluation
        return guidanceCourse
    }


    /**
     * Returns null when there is no JSON object, so the course is built without a survey.
     * Otherwise it sets the survey's id, fixed prompt, five rating labels and event name, and
     * keeps the parsed parameters on the survey.
     */
    private fun buildEvaluation(context: Context, jsonObject: JSONObject?): VModelEvaluation? {
        if (jsonObject == null) {
            return null
        }
        val evaluation = VModelEvaluation()
        evaluation.uniqueId = buildEvaluationId(context, jsonObject)
        evaluation.title = "视频讲解能解答你的困惑吗？"
        evaluation.description = "训练营的成长需要你的支持"
        evaluation.selectionTitles = arrayOf("不能解答", "少量解答", "部分解答", "基本解答", "完全解答")
        evaluation.eventName = "tp_video_RemarkClick"
        evaluation.jsonObject = jsonObject
        return evaluation
    }

    /**
     * Keys the survey to the user, the current plan and the resource: user u1, plan p2 and
     * resource_id r3 give u1_p2_r3_evaluation_pg_training, and a question_index of 4 appends
     * _v2_4. A missing resource_id leaves an empty segment, as in u1_p2__evaluation_pg_training.
     */
    private fun buildEvaluationId(context: Context, jsonObject: JSONObject?): String? {
        if (jsonObject == null) {
            return ""
        }
        var resourceId = ""
        try {
            resourceId = jsonObject.getString("resource_id")
        } catch (e: JSONException) {
        }
        val baseId = UserStore.getUserIdStr(context) + "_" +
                UserConfigHelper.currentPlanId(context) +
                "_" + resourceId +
                "_evaluation_pg_training"

        return if (!jsonObject.has("question_index")) {
            baseId
        } else baseId + "_v2_" + jsonObject.get("question_index")

    }

    /**
     * The /tp pair is matched against the whole parsed path and the two scheme constants as URL
     * prefixes. PGWV and BAY_GOTO_PGWV are query flag names read with getBooleanQueryParameter.
     */
    companion object {
        private const val VIDEO_COURSE = "/tp/video_course"
        private const val VIDEO_COURSE_CACHE = "/tp/video_course/cache"
        private const val VIDEO_COURSE_MODEL = "solvilix.native.app://postgraduate/video/course"
        private const val PGWV = "bay_is_pgwv"
        private const val BAY_GOTO_PGWV = "bay_goto_pgwv"
        private const val VIDEO = "solvilix.native.app://video"
    }
}
