/*
 * Shows one guidance course: a video or audio player, intro text, a screenshot menu item and an
 * optional evaluation dialog, with SensorsData analytics events. createIntent serializes the
 * course to JSON in an extra, and onCreate parses it, sets window flags, runs initViews to
 * register player and dialog listeners, then bindCourse to fill the views and hand data to the
 * player and dialog. The progress listener updates playPosition and videoDuration, which
 * trackPlayProgress reads in onDestroy together with startTime. onBackPressed sends back to the
 * player first, then the dialog, then may show the evaluation prompt before leaving.
 */
package com.solvilix.biz.course.guidance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import analytics.PageViewTracker
import prefs.EvaluationStore
import app.prefs.PreferenceFlags
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.Model
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.saveBitmapWithPermission
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.course.R
import com.solvilix.biz.course.databinding.BizCourseActivityGuidanceCourseBinding
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import org.jetbrains.anko.toast
import org.json.JSONObject

/**
 * 课程引导页面
 */
class GuidanceCourseActivity : BizActivity() {
    /**
     * Set in onCreate before anything reads videoPlayer, because the lazy player is built from a
     * view in this binding.
     */
    internal lateinit var binding: BizCourseActivityGuidanceCourseBinding
    /**
     * Set in onCreate; trackPlayProgress subtracts it from the current time to get whole seconds
     * on the page.
     */
    private var startTime = 0L
    /**
     * Stays true after the first trackVideoClick, so the click event is sent at most once per
     * activity instance.
     */
    private var videoClickTracked = false
    private lateinit var mGuideCourse: VModelGuidanceCourse
    /**
     * Null when the course has no evaluation, and then neither trackVideoClick nor
     * trackPlayProgress sends an event.
     */
    private var sensorsProperties: JSONObject? = null

    internal val videoPlayer: ComponentVideoPlayer by lazy {
        ComponentVideoPlayer(this, binding.guidanceCourseVideoViewRoot)
    }
    private val evaluationDialog: CommonEvaluationDialog by lazy {
        CommonEvaluationDialog(this)
    }
    // 视频播放进度,单位ms
    internal var playPosition = -1L
    // 视频时长
    internal var videoDuration = -1L

    /**
     * A null current frame only shows the failure toast; otherwise the bitmap is saved, with one
     * callback for success and one that shows the error message.
     */
    private fun takeScreenshot() {
        val bitmap = videoPlayer.getCurrentFrame()
        if (bitmap == null) {
            toast("视频截图失败，请稍后再试试!")
        } else {
            bitmap.saveBitmapWithPermission(this, {
                toast("视频截图已为您保存在相册~")
            }, {
                toast("视频截图失败: ${it.message}")
            })
        }
    }

    /**
     * Returns without effect when the course has no evaluation. The uniqueId flag makes it save
     * only once: grade and comment go into the evaluation JSON, the evaluation is stored, and then
     * the flag is set.
     */
    internal fun submitEvaluation(grade: Int, comment: String) {
        val evaluation = mGuideCourse.evaluation ?: return
        if (!PreferenceFlags.isFlagSet(this, evaluation.uniqueId)) {
            // 记录评分和评价
            evaluation.jsonObject.apply {
                put("grade", grade)
                put("comment", comment)
            }
            EvaluationStore.save(evaluation)
            PreferenceFlags.setFlag(this, evaluation.uniqueId)
        }
    }

    private fun initDialog() {
        evaluationDialog.configureListener {
            // 提交评估后关闭页面
            onSubmit { grade, comment ->
                submitEvaluation(grade, comment)
                // The page closes right after a submission, so after the rating the user does not
                // come back to it.
                finish()
            }
        }
    }

    private fun initVideoPlayer() {
        videoPlayer.registerListener {
            // A tap on the cover starts playback through the network check and counts as the
            // single video click.
            onCoverPlay {
                startPlayVideo()
                trackVideoClick()
            }
            // 播放进度变更
            onProgress { progress, duration ->
                // 记录并且保留最大的播放进度
                if (progress > playPosition) {
                    // Only a forward position is kept; after seeking back from 45000 ms to 30000
                    // ms, playPosition stays 45000 and the duration is not updated either.
                    playPosition = progress
                    videoDuration = duration
                }
            }
            onRetry(RestartPlayOnRetry(this@GuidanceCourseActivity))
            onStart(ShowToolbarOnStart(this@GuidanceCourseActivity))
            onComplete(ShowToolbarOnComplete(this@GuidanceCourseActivity))
            onAutoRotateChanged(SetToolbarVisibleOnAutoRotate(this@GuidanceCourseActivity))
        }
    }

    private fun initViews() {
        binding.guidanceCourseTvIntroTitle.setNotoSansHansMedium()
        binding.guidanceCourseTvIntroInfo.apply {
            // 支持超链接
            movementMethod = LinkMovementMethod.getInstance()
            // 禁用触摸焦点传递
            isFocusable = false
            // 支持文本选择
            setTextIsSelectable(true)
            // 设置链接颜色
            setLinkTextColor(getColorCompat(R.color.biz_course_color_80c24a))
        }
        initVideoPlayer()
        initDialog()
    }

    private fun bindCourse(course: VModelGuidanceCourse) {
        this.mGuideCourse = course

        sensorsProperties = course.evaluation?.jsonObject

        // A non-blank title replaces the label; with a blank title the label shows only when there
        // is intro text to introduce.
        if (course.introTitle.isNotBlank()) {
            binding.guidanceCourseTvIntroLabel.visibility = View.GONE
            binding.guidanceCourseTvIntroTitle.visibility = View.VISIBLE
            binding.guidanceCourseTvIntroTitle.text = course.introTitle
        } else {
            binding.guidanceCourseTvIntroLabel.setVisibleIf(course.introInfo.isNotBlank())
            binding.guidanceCourseTvIntroTitle.visibility = View.GONE
        }
        binding.guidanceCourseTvIntroInfo.setVisibleIf(course.introInfo.isNotBlank())
        binding.guidanceCourseTvIntroInfo.text = course.introInfo
        // autoPlay comes from isAudioPlay, so audio courses start without a cover tap.
        videoPlayer.updateData(
            VideoData(
                videoUrls = course.videoUrls.toList(),
                title = course.title,
                coverUrls = course.coverUrls.toList(),
                videoScale = course.videoScale,
                videoId = course.videoId,
                autoPlay = course.isAudioPlay
            )
        )
        // 纯音频时直接记录一次视频点击
        if (course.isAudioPlay) {
            // Goes through the same once-only guard as cover taps.
            trackVideoClick()
        }
        // The dialog gets its title and options only when an evaluation exists; otherwise it is
        // never configured.
        course.evaluation?.apply {
            evaluationDialog.setEvaluation(CommonEvaluation(
                title = this.title,
                selectionTitles = this.selectionTitles.toList()))
        }
    }

    override fun findToolbarView(): Toolbar {
        return binding.toolbarVideo
    }

    internal fun setToolbarVisible(visible: Boolean) {
        binding.toolbarVideo.setVisibleIf(visible)
    }

    /**
     * play runs only from the callback of NetworkCheckHelper.allowVideoPlay, so when that check
     * does not call it, nothing plays.
     */
    internal fun startPlayVideo() {
        NetworkCheckHelper.allowVideoPlay(this, {
            videoPlayer.play()
        })
    }

    private fun trackPlayProgress() {
        sensorsProperties?.let {
            // 记录播放进度
            val playDurationSec = if (playPosition < 0) 0L else playPosition / 1000
            // The result is an Int 0 or a two-decimal string; 45000 ms of a 90000 ms video gives
            // "0.50".
            val playProgress = if (playPosition < 0) 0 else "%1.2f".format(playPosition / videoDuration.toFloat())
            // 页面浏览时长
            val viewDuration = (System.currentTimeMillis() - startTime) / 1000
            it.put("pg_play_duration", playDurationSec)
            it.put("pg_play_progress", playProgress)
            it.put("pg_view_duration", viewDuration)
            // Sent with the same properties object the three values were just added to.
            SensorsDataAPI.sharedInstance().track("pg_video_view", sensorsProperties)
        }
    }

    internal fun trackVideoClick() {
        // 视频点击只上报一次
        if (!videoClickTracked) {
            videoClickTracked = true
            sensorsProperties?.let {
                SensorsDataAPI.sharedInstance().track("pg_video_Click", sensorsProperties)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.pause()
    }

    override fun onStop() {
        super.onStop()
        // Pausing in both onPause and onStop covers both ways the page can go into the background.
        videoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Progress is sent from the stored fields before the player is released.
        trackPlayProgress()
        videoPlayer.release()
    }

    override fun onBackPressed() {
        @Suppress("CanBeVal")
        var superAction = true
        // The player takes back first (it leaves full screen), then an open evaluation dialog,
        // and the page is left only after these checks.
        if (videoPlayer.isPlaying()) {
            // 播放器已处理返回事件
            superAction = false
        } else if (evaluationDialog.dismissAndSubmit()) {
            // 评估弹窗已处理返回事件
            superAction = false
        } else {
            // 如果有评估但是没有进行评估，先弹窗
            mGuideCourse.evaluation?.apply {
                // The prompt appears only when this evaluation's flag is unset and the dialog is
                // not already open; back then keeps the user on the page.
                if (!PreferenceFlags.isFlagSet(this@GuidanceCourseActivity, this.uniqueId ?: "")
                    && !evaluationDialog.isShowing()) {
                    evaluationDialog.show()
                    superAction = false
                }
            }
        }
        if (superAction) { super.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews, whose first use of videoPlayer reads binding.
        binding = BizCourseActivityGuidanceCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 播放视频的时候屏幕亮起来
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (intent == null) return
        // The !! throws if the extra cannot be parsed into a course.
        val guidanceCourse = Model.fromJson(
            requireNotNull(intent).getStringExtra(KEY_DATA_GUIDANCE_COURSE),
            VModelGuidanceCourse::class.java
        )!!
        // isSecure is nullable; only an explicit true adds FLAG_SECURE.
        guidanceCourse.isSecure?.let {
            if (it) { // 截图拦截,避免视频录像
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        title = guidanceCourse.title
        // Taken before the views are built, so time on the page includes setup.
        startTime = System.currentTimeMillis()
        initViews()
        // Runs after initViews so the player listeners are registered before updateData, which may
        // autoplay audio.
        bindCourse(guidanceCourse)
        PageViewTracker.trackActivity(GuidanceCourseActivity::class.java.name)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_course_menu_guideline_course, menu)
        val optionsItem = menu?.findItem(R.id.guideline_course_menu_screenshot)
        // A custom action view receives the click itself, so the click is passed on to
        // onOptionsItemSelected by hand and then recorded as a view click.
        optionsItem?.actionView?.setOnClickListener { view ->
            onOptionsItemSelected(optionsItem)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        return true
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.guideline_course_menu_screenshot -> takeScreenshot()
        }
        // The super result is returned unchanged; the menu-item event is recorded afterwards for
        // every item.
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

    companion object Launcher {
        private const val KEY_DATA_GUIDANCE_COURSE = "key_data_guidance_course"
        /**
         * Uses the same key that onCreate reads, so any other way of starting this page must also
         * put the course JSON under that key.
         */
        fun createIntent(context: Context, guidanceCourse: VModelGuidanceCourse): Intent =
            Intent(context, GuidanceCourseActivity::class.java).apply {
                putExtra(KEY_DATA_GUIDANCE_COURSE, Model.toJson(guidanceCourse))
            }
    }

}
