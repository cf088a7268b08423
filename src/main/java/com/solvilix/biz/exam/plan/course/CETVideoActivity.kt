/*
 * Plays one study-plan video in full screen, with a toolbar action that saves the current frame, a
 * one-time rating dialog and an analytics report to Sensors. onCreate reads the intent extras into
 * planId, videoId, videoUrl and trackData, wires the player listeners and then loads the video
 * with autoplay. Progress callbacks keep the furthest position reached, and onDestroy turns it
 * into the play duration and progress of the view report. A back press does nothing while the
 * video plays. Otherwise the first back press per plan and resource shows the rating dialog, and
 * submitting it tracks the rating and finishes the activity.
 */
package com.solvilix.biz.exam.plan.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import analytics.PageViewTracker
import androidx.appcompat.widget.Toolbar
import app.welriza.WelriZaStore
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.getBooleanPref
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.putBooleanPref
import com.solvilix.biz.base.ktx.saveBitmapWithPermission
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.databinding.BizWelriZaActivityCommonVideoBinding
import com.solvilix.biz.exam.plan.databinding.BizWelriZaToolbarVideoBinding
import org.json.JSONException
import org.json.JSONObject

class CETVideoActivity : BizActivity() {

    companion object IntentFactory {
        /**
         * The extra keys written here must match the ones onCreate reads back.
         */
        fun createIntent(context: Context, planId: String, videoId: String, videoUrl: String, trackArguments: String): Intent {
            val intent = Intent(context, CETVideoActivity::class.java)
            intent.putExtra("key_data_video_id", videoId)
            intent.putExtra("key_data_plan_id", planId)
            intent.putExtra("key_data_video_url", videoUrl)
            intent.putExtra("key_data_track_arguments", trackArguments)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizWelriZaActivityCommonVideoBinding.inflate(layoutInflater)
        toolbarBinding = BizWelriZaToolbarVideoBinding.bind(binding.toolbar.root)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // FLAG_SECURE blocks system screenshots and screen recording of this window, so the
        // toolbar action saves a frame taken from the player instead.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        intent?.let {
            // A missing plan id falls back to the one kept in WelriZaStore; the video id and url
            // fall back to empty strings.
            planId = it.getStringExtra("key_data_plan_id") ?: WelriZaStore.getPlanId(this)
            videoId = it.getStringExtra("key_data_video_id") ?: ""
            videoUrl = it.getStringExtra("key_data_video_url") ?: ""
            val trackArguments = it.getStringExtra("key_data_track_arguments")
            // Only non-blank arguments are parsed. Otherwise trackData stays null, which turns off
            // both the rating dialog and the view report.
            if (!trackArguments.isNullOrBlank()) {
                trackData = JSONObject(trackArguments)
            }
        } ?: return
        title = "视频解析"
        // Start of the visit, used for view_duration in reportVideoView.
        startTime = System.currentTimeMillis()
        setupComponents()
        loadVideo()
        PageViewTracker.trackActivity(CETVideoActivity::class.java.name)
    }

    private lateinit var planId: String
    private var videoId: String = ""
    private var videoUrl: String = ""
    private var trackData: JSONObject? = null //页面埋点需要用到
    private var startTime: Long = 0 //进入时间
    private lateinit var binding: BizWelriZaActivityCommonVideoBinding
    private lateinit var toolbarBinding: BizWelriZaToolbarVideoBinding

    /**
     * Lazy, so the player is built only after binding has been inflated; setupComponents touches
     * it first.
     */
    private val videoPlayer: ComponentVideoPlayer by lazy {
        ComponentVideoPlayer(this, binding.readingVideoLayoutRoot)
    }

    /**
     * -1 means no progress has been reported yet, and reportVideoView maps it to zero.
     */
    private var currentPosition: Long = -1 // 当前播放进度
    private var duration: Long = -1 // 播放总进度

    private val evaluationDialog by lazy {
        CommonEvaluationDialog(this)
    }

    private fun setupComponents() {
        videoPlayer.registerListener {
            onComplete {
                videoPlayer.release()
            }

            onProgress { progressPosition, progressDuration ->
                if (progressPosition > currentPosition) {
                    currentPosition = progressPosition
                    duration = progressDuration
                }
            }

            onError {
                videoPlayer.release()
            }

            // The player reports no control or curtain visibility; the toolbar follows full screen.
            onFullscreenChanged { isFullscreen ->
                toolbarBinding.toolbarVideo.setVisibleIf(!isFullscreen)
            }
        }
    }

    private fun loadVideo() {
        val videoData = VideoData(
            videoUrls = listOf(videoUrl)
            , title = ""
            , videoScale = 16.0 / 9
            , videoId = videoId
            , autoPlay = true
        )
        videoPlayer.updateData(videoData)
    }

    private fun showEvaluationDialog(): Boolean {
        //不显示点评框
        if (trackData == null) {
            return false
        }
        var key = ""
        try {
            // For plan_id "p1" and resource_id "r9" the key is "cet_video_p1_r9". If either field
            // is missing, getString throws and the key keeps its initial value.
            key = "cet_video_" + trackData?.getString("plan_id") + "_" + "${trackData?.getString("resource_id")}"
        } catch (e: JSONException) {
        }
        //只针对单个视频提交一次
        if (getBooleanPref(key)) {
            return false
        }
        // The flag is saved before the dialog shows, so dismissing the dialog without submitting
        // still counts, and the next back press leaves the page.
        putBooleanPref(key, true)
        evaluationDialog.setEvaluation(
                CommonEvaluation(
                        title = "视频解析能解答你的疑惑吗？",
                        selectionTitles = listOf("没帮助，基本没学到", "少量帮助，不太满意", "有些帮助，仍可提升", "比较有帮助，还不错", "有极大帮助，非常满意")
                )
        )
        evaluationDialog.configureListener {
            onSubmit { score, comment ->
                submitEvaluation(score, comment)
            }
        }
        evaluationDialog.show()
        // True tells onBackPressed that the press has been consumed.
        return true
    }

    private fun submitEvaluation(score: Int, comment: String) {
        trackData?.let {
            // put changes trackData itself, so grade and comment also go out with the view report
            // that onDestroy sends after finish.
            it.put("grade", score)
            // put returns the same object, so json is trackData with the two new fields.
            it.put("comment", comment)?.let { json ->
                SensorsDataAPI.sharedInstance().track("tp_video_RemarkClick", json)
            }
        }
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_exam_plan_menu_course, menu)
        //单独给ActionView布局添加点击事件，没有点击到图标区域
        val menuItem = menu?.findItem(R.id.course_menu_screenshot)
        if (menuItem != null) {
            menuItem.actionView?.let {
                // Taps on a custom action view skip the normal menu dispatch, so they are passed
                // on to onOptionsItemSelected by hand.
                it.setOnClickListener { view ->
                    onOptionsItemSelected(menuItem)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.course_menu_screenshot -> {
                takeScreenshot()
            }
        }
        // The screenshot branch does not return true itself; the result of the superclass is
        // returned, and the menu tap is tracked.
        return super.onOptionsItemSelected(item).apply {
            SensorsDataAutoTrackHelper.trackMenuItem(this@CETVideoActivity, item)
        }
    }

    private fun takeScreenshot() {
        val bitmap = videoPlayer.getCurrentFrame()
        // A null frame means the player could not supply an image, and nothing is saved.
        if (bitmap == null) {
            Toast.makeText(this, "视频截图失败，请稍后再试试!", Toast.LENGTH_SHORT).show()
            return
        }
        bitmap.saveBitmapWithPermission(this, {
            Toast.makeText(this, "视频截图已为您保存在相册~", Toast.LENGTH_SHORT).show()
        }) {
            Toast.makeText(this, "视频截图失败: ${it.message}", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        // While the video plays, back does nothing, so the user must pause or finish the video
        // first.
        if (videoPlayer.isPlaying()) {
            return
        }
        if (showEvaluationDialog()) {
            return
        }
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the activity leaves the screen.
        videoPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The report is sent before the player is paused, using the progress gathered so far.
        reportVideoView()
        videoPlayer.pause()
    }

    private fun reportVideoView() {
        if (trackData != null) {
            // Milliseconds to whole seconds, for example 95500 gives 95.
            val playDuration = if (currentPosition < 0) 0L else currentPosition / 1000
            // Gives a two-decimal ratio string, for example 30000 of 120000 gives "0.25", or the
            // number 0 when no progress came in. duration is set together with currentPosition, so
            // it is no longer -1 here.
            val playProgress = if (currentPosition < 0) 0 else "%1.2f".format((currentPosition / duration.toFloat()))
            // Seconds since onCreate set startTime.
            val viewDuration = (System.currentTimeMillis() - startTime) / 1000
            trackData?.put("play_duration", playDuration)
            trackData?.put("play_progress", playProgress)
            trackData?.put("view_duration", viewDuration)
            SensorsDataAPI.sharedInstance().track("cettp_video_view", trackData)
        }
    }

    override fun findToolbarView(): Toolbar {
        return toolbarBinding.toolbarVideo
    }

    override fun applyToolbarColor() {
        loadingHelper.setColor(getColorCompat(R.color.color_000_black))
    }
}
