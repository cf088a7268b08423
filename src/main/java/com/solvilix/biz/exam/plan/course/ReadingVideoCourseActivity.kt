/*
 * Shows one reading-course video and tracks how the learner moves through it. onCreate reads the
 * intent extras, registers player callbacks and fetches three things together: the video, the
 * part's status and the next part. Once they arrive, renderComponents fills the screen and asks
 * for the saved play position. Callback helper objects receive this activity and share its
 * internal fields (video, lastPosition, playedMillis, videoDurationMillis, finished, canFinish,
 * mNextPart), so those fields act as common state. Leaving through back either reports progress or
 * opens the quit dialog, and onDestroy sends the view-duration event and unregisters the download
 * receiver.
 */
package com.solvilix.biz.exam.plan.course

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.welriza.WelriZaStore
import analytics.PageViewTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.setSourceSerifProRegular
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.saveBitmapWithPermission
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.base.media.video.proxy.SecureVideoPlayer
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlHandlers
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.api.model.Outline
import com.solvilix.biz.exam.plan.common.api.model.Progress
import com.solvilix.biz.exam.plan.common.api.model.SkillCourseNextPart
import com.solvilix.biz.exam.plan.common.api.model.SkillPartProgress
import com.solvilix.biz.exam.plan.common.api.model.SkillVideo
import com.solvilix.biz.exam.plan.common.cview.QuitVideoConfirmDialog
import com.solvilix.biz.exam.plan.databinding.BizWelriZaActivityReadingCourseBinding
import com.solvilix.biz.exam.plan.databinding.BizWelriZaToolbarVideoBinding
import com.solvilix.biz.exam.plan.download.DownloadPaths
import com.solvilix.biz.exam.plan.download.DownloadVideoActivity
import welriza.data.WelriZaRepository
import java.io.File
import org.json.JSONObject
import rx.Observable
import rx.Subscription

/**
 * Members marked internal are left open to the listener objects built in setupComponents,
 * initEvent and showEvaluationDialog, which read and change them.
 */
class ReadingVideoCourseActivity : BizActivity() {

    internal lateinit var binding: BizWelriZaActivityReadingCourseBinding
    internal lateinit var toolbarBinding: BizWelriZaToolbarVideoBinding

    /**
     * Stays null until onCreateOptionsMenu runs; the safe calls in updateDownloadIcon make any
     * earlier icon update do nothing.
     */
    private var downloadMenuItem: MenuItem? = null

    /**
     * Set once in onCreate; trackViewDuration measures whole seconds from here to destroy.
     */
    private var startTimeMillis: Long = 0
    /**
     * Start of the interval whose length updateCourseStatus uploads, reset on each upload; for
     * example 10:00:00.000 to 10:01:30.500 sends 90, because integer division drops the 500 ms.
     */
    private var lastUpdateTimeMillis: Long = 0

    /**
     * Lazy because binding.readingVideoLayoutRoot only exists after onCreate inflates binding; the
     * first access is in setupComponents, which runs after that.
     */
    internal val mVideoPlayer: SecureVideoPlayer by lazy {
        SecureVideoPlayer(this, ComponentVideoPlayer(this, binding.readingVideoLayoutRoot))
    }
    private val mEvaluationDialog: CommonEvaluationDialog by lazy {
        CommonEvaluationDialog(this)
    }

    /**
     * Not cancelable, so the dialog can only be closed through its own buttons.
     */
    private val mQuitConfirmDialog: QuitVideoConfirmDialog by lazy {
        QuitVideoConfirmDialog(this).apply {
            setCancelable(false)
        }
    }

    /**
     * Empty when the extra is missing; handleDownload refuses to start a download while it is
     * blank.
     */
    internal var courseId: String = ""
    private var partId: String = ""

    /**
     * Assigned in onCreate from the extra, or from WelriZaStore when the extra is absent.
     */
    private lateinit var mPlanId: String
    internal var video: SkillVideo? = null
    /**
     * Playback position in milliseconds. -1 means unknown, and reportProgress then skips the
     * position upload.
     */
    internal var lastPosition: Long = -1
    /**
     * -1 until playback is recorded; trackViewDuration reports 0 for both play fields while it is
     * negative.
     */
    internal var playedMillis: Long = -1
    internal var videoDurationMillis: Long = -1
    /**
     * True when the server status is 2 or after the finish button is pressed; it chooses between
     * status 2 and 1 in updateCourseStatus.
     */
    internal var finished: Boolean = false
    internal var canFinish: Boolean = false
    /**
     * Set inside the zip combiner before renderComponents reads it in updateNextPartView; if the
     * fetch fails it stays unset.
     */
    internal lateinit var mNextPart: SkillCourseNextPart

    private var trackArguments: JSONObject? = null

    /**
     * Compares the broadcast's "key_download_item_name" with the current video title. Broadcasts
     * that arrive before the video loads, or that name another title, are ignored.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (context != null && intent != null) {
                val act = intent.getStringExtra("key_download_item_name")
                if (video != null) {
                    if (requireNotNull(video).title == act) {
                        updateDownloadIcon(act)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before the lazy player touches
        // binding.readingVideoLayoutRoot.
        binding = BizWelriZaActivityReadingCourseBinding.inflate(layoutInflater)
        toolbarBinding = BizWelriZaToolbarVideoBinding.bind(binding.toolbar.root)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // FLAG_SECURE blocks system screenshots and screen recording; the screenshot menu takes
        // the frame from the player instead.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // apply returns the intent itself, so the elvis return only fires when there is no intent,
        // and then the rest of setup is skipped.
        intent?.apply {
            courseId = getStringExtra("key_data_course_id") ?: ""
            partId = getStringExtra("key_data_part_id") ?: ""
            mPlanId = getStringExtra("key_data_plan_id") ?: WelriZaStore.getPlanId(this@ReadingVideoCourseActivity)
            val trackArg = getStringExtra("key_data_track_arguments")
            // A missing or blank value leaves trackArguments null, and then neither
            // trackViewDuration nor trackRemark sends anything.
            trackArguments = if (trackArg.isNullOrBlank()) null else JSONObject(trackArg)
        } ?: return

        setupComponents()
        initEvent()

        fetchCourseVideoData()

        // Both timers start at the same instant, right after the fetch is launched.
        lastUpdateTimeMillis = System.currentTimeMillis()
        startTimeMillis = lastUpdateTimeMillis

        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, IntentFilter("DownloadAction"))
        PageViewTracker.trackActivity(ReadingVideoCourseActivity::class.java.name)
    }

    /**
     * zip emits once all three requests have emitted. The combiner sets finished, canFinish and
     * mNextPart as side effects before passing the video on. Any failure shows the failure
     * indicator, whose retry handler in initEvent calls this method again.
     */
    private fun fetchCourseVideoData() {
        binding.indicatorWrapper.showLoading()
        WelriZaRepository.getInstance(this).run {
            Observable.zip(getSkillVideo(courseId), getSkillPartStatus(partId), getNextSkillPart(mPlanId, partId)) { video, status, nextPart ->
                finished = status.status == 2
                if (finished) {
                    canFinish = true
                }
                this@ReadingVideoCourseActivity.mNextPart = nextPart
                video
            }.bindUntilDestroy(this@ReadingVideoCourseActivity)
                .subscribeResp(onSuccess = {
                    binding.indicatorWrapper.hideIndicator()
                    renderComponents(it)
                }, onFailure = {
                    binding.indicatorWrapper.showFailure()
                })
        }
    }

    override fun findToolbarView(): Toolbar = toolbarBinding.toolbarVideo

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_exam_plan_menu_course, menu)
        // Kept so updateDownloadIcon can change its icon later.
        downloadMenuItem = menu?.findItem(R.id.course_menu_download)
        menu?.findItem(R.id.course_menu_screenshot)?.apply {
            // Clicks on an item's custom action view do not reach onOptionsItemSelected by
            // themselves, so this listener sends them there.
            actionView?.setOnClickListener { view ->
                onOptionsItemSelected(this)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        return true
    }

    override fun applyToolbarColor() {
        loadingHelper.setColor(getColorCompat(R.color.color_000_black))
    }

    private fun initEvent() {
        binding.indicatorWrapper.setOnHandleFailureListener {
            fetchCourseVideoData()
        }
        binding.finishVideoBtn.setOnClickListener {
            onFinishClick(it)
        }
        binding.nextPartBtn.setOnClickListener {
            onNextPartClick(it)
        }
        mQuitConfirmDialog.configureListener {
            onConfirm(ReportProgressAndQuit(this@ReadingVideoCourseActivity))
        }
    }

    /**
     * Expects at least one outline entry and shows only the first. The returned progress request
     * is not bound to the lifecycle here. On failure, the player still gets videoModel through
     * updateData, but without the saved-progress handler.
     */
    internal fun renderComponents(video: SkillVideo): Subscription? {
        this.video = video
        title = video.title
        updateDownloadIcon(video.title)
        updateNextPartView()
        showOutline(video.outline[0])

        val videoModel = VideoData(title = video.title, coverUrls = listOf(video.thumbnailUrl), videoId = video.videoId)
        return WelriZaRepository.getInstance(this).getVideoProgress(video.videoId, mPlanId)
            .subscribeResp(
                ResumeFromSavedProgress(videoModel, this),
                { mVideoPlayer.updateData(videoModel) })
    }

    @Suppress("SameParameterValue")
    internal fun startDownload(url: String, title: String, id: String) {
        startActivity(DownloadVideoActivity.createIntent(this, mPlanId, url, title, id))
    }

    private fun playOnlineVideo() {
        // When there is no network, the player is released instead of trying to stream.
        if (NetworkCheckHelper.isNetworkConnected(this)) mVideoPlayer.play() else mVideoPlayer.release()
    }

    /**
     * A downloaded copy takes priority and resumes at lastPosition when it is positive, otherwise
     * at 0; without a file, playback falls back to online.
     */
    internal fun playVideo() {
        val title = video?.title ?: ""
        val localFile = getLocalVideoFile(title)
        if (localFile != null && localFile.exists()) {
            Toast.makeText(this, "已经为您从本地缓存加载视频!", Toast.LENGTH_SHORT).show()
            mVideoPlayer.loadVideo(localFile, position = if (lastPosition > 0) lastPosition else 0)
        } else {
            playOnlineVideo()
        }
    }

    /**
     * A blank title or a title not marked downloaded gives null; the returned file may still be
     * missing on disk, which is why playVideo checks exists().
     */
    private fun getLocalVideoFile(title: String): File? {
        if (title.isNotBlank()) {
            return if (DownloadPaths.isDownloaded(this, title)) {
                DownloadPaths.getLocalFile(this, title)
            } else {
                null
            }
        }
        return null
    }

    /**
     * Needs a course id, a loaded video and a non-blank player URL, otherwise it shows an error
     * toast. A title already downloaded skips the Wi-Fi check. A new download on a non-Wi-Fi
     * network waits for the dialog's positive button, and the return keeps the later direct
     * startDownload from running as well.
     */
    private fun handleDownload() {
        val url = mVideoPlayer.getVideoUrl()
        if (courseId.isNotBlank() && video != null && url.isNotBlank()) {
            val title = requireNotNull(video).title
            if (!DownloadPaths.isDownloaded(this, title)) {
                if (!NetworkCheckHelper.isWifiConnected(this)) {
                    showConfirmDialog(
                        content = "您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
                        negativeText = "取消",
                        positiveText = "继续下载",
                        onPositive = {
                            startDownload(url, title, courseId)
                        })
                    return
                }
            }
            startDownload(url, title, courseId)
        } else {
            Toast.makeText(this@ReadingVideoCourseActivity, "下载数据异常!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showOutline(outline: Outline) {
        binding.videoIntroTitle.text = outline.title
        binding.videoIntroContent.text = outline.outlineContent
    }

    /**
     * A null frame gives the "try later" toast; otherwise the bitmap is saved through the
     * permission helper, with separate success and failure toasts.
     */
    private fun handleScreenshot() {
        mVideoPlayer.getCurrentFrame()?.apply {
            saveBitmapWithPermission(this@ReadingVideoCourseActivity, {
                Toast.makeText(this@ReadingVideoCourseActivity, "视频截图已为您保存在相册~", Toast.LENGTH_SHORT)
                    .show()
            }, {
                Toast.makeText(this@ReadingVideoCourseActivity, "视频截图失败: ${it.message}", Toast.LENGTH_SHORT)
                    .show()
            })
        } ?: Toast.makeText(
            this@ReadingVideoCourseActivity,
            "视频截图失败，请稍后再试试!",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Each callback gets a helper object holding this activity, and those helpers work on the
     * internal fields.
     */
    private fun setupComponents() {
        mVideoPlayer.registerListener {
            onCoverPlay(PlayOnCoverPlay(this@ReadingVideoCourseActivity))
            onReplay(PlayOnReplay(this@ReadingVideoCourseActivity))
            onProgress(RecordPlayProgress(this@ReadingVideoCourseActivity))
            onComplete(HideToolbarOnComplete(this@ReadingVideoCourseActivity))
            onError { HideToolbarOnError(this@ReadingVideoCourseActivity).invoke() }
            // The player reports no control or curtain visibility; the toolbar follows full screen.
            onFullscreenChanged { SetVideoToolbarVisible(this@ReadingVideoCourseActivity).invoke(!it) }
        }

        binding.videoIntroTitle.setSourceSerifProRegular()
        binding.nextPartBtn.setSourceSerifProRegular()
    }

    /**
     * Tracking is sent before the receiver is removed and the player paused.
     */
    override fun onDestroy() {
        super.onDestroy()
        trackViewDuration()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver)
        mVideoPlayer.pause()
    }

    /**
     * Writes into the trackArguments object itself. For example, playedMillis 90_000 and
     * videoDurationMillis 300_000 give play_duration 90 and play_progress "0.30"; view_duration is
     * whole seconds since onCreate.
     */
    private fun trackViewDuration() {
        trackArguments?.run {
            arrayOf(
                "play_duration" to (if (playedMillis < 0) 0L else playedMillis / 1000),
                "play_progress" to (if (playedMillis < 0) 0 else String.format("%1.2f", playedMillis.toFloat() / videoDurationMillis)),
                "view_duration" to (System.currentTimeMillis() - startTimeMillis) / 1000
            ).forEach { (k, v) ->
                put(k, v)
            }
            SensorsDataAPI.sharedInstance().track("cettp_video_view", trackArguments)
        }
    }

    override fun onStop() {
        super.onStop()
        mVideoPlayer.stop()
    }

    /**
     * Sends the seconds since the last upload together with state 2 when finished, otherwise 1;
     * for example, 45 s unfinished sends SkillPartProgress(0, 45.0f, 1). A response with
     * isFinished switches the view to the finished state; otherwise any non-blank message is shown
     * as a toast.
     */
    private fun updateCourseStatus() {
        val currentTimeMillis = System.currentTimeMillis()
        val spentTime = (currentTimeMillis - lastUpdateTimeMillis) / 1000
        lastUpdateTimeMillis = currentTimeMillis
        WelriZaRepository.getInstance(this).uploadSkillPartStatus(
            partId,
            SkillPartProgress(
                0,
                spentTime.toFloat(),
                if (finished) {
                    2
                } else {
                    1
                }
            )
        ).bindUntilDestroy(this)
            .subscribeResp(onSuccess = {
                when {
                    it.isFinished -> {
                        showFinishedState()
                    }
                    it.msg.isNotBlank() -> {
                        Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }, onFailure = {
                val msg = it?.toString() ?: "请求异常请稍后重试"
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * A blank title, or one not found downloaded, gets the not-downloaded icon.
     */
    internal fun updateDownloadIcon(title: String) {
        if (title.isNotBlank()) {
            if (DownloadPaths.isDownloaded(this, title)) {
                downloadMenuItem?.icon = getDrawableOrThrow(R.drawable.biz_exam_plan_icon_have_download)
            } else {
                downloadMenuItem?.icon = getDrawableOrThrow(R.drawable.biz_exam_plan_icon_not_download)
            }
        } else {
            downloadMenuItem?.icon = getDrawableOrThrow(R.drawable.biz_exam_plan_icon_not_download)
        }
    }

    private fun updateVideoProgress(seconds: Int) {
        // The elvis return inside the argument list skips the upload entirely when no video is
        // loaded.
        WelriZaRepository.getInstance(this).uploadVideoProgress(video?.videoId ?: return, mPlanId, Progress(seconds))
            .bindUntilDestroy(this)
            .subscribeResp(LogProgressSynced, HandleProgressSyncError)
    }

    /**
     * While the video plays, back does nothing. Unfinished parts open the quit dialog, whose
     * confirm handler is set in initEvent; finished parts report progress first and then close.
     */
    override fun onBackPressed() {
        if (mVideoPlayer.isPlaying()) {
            return
        }
        if (!finished) {
            mQuitConfirmDialog.show()
        } else {
            reportProgress()
            super.onBackPressed()
        }
    }

    /**
     * Converts milliseconds to whole seconds before uploading, for example 125_900 becomes 125;
     * the course-status upload always follows.
     */
    internal fun reportProgress() {
        lastPosition.run {
            if (this >= 0) {
                updateVideoProgress((this / 1000).toInt())
            }
        }
        updateCourseStatus()
    }

    /**
     * Both the button and its text view are enabled so they show the same state.
     */
    internal fun enableFinishButton() {
        binding.finishVideoBtn.isEnabled = true
        binding.finishVideoBtnText.isEnabled = true
    }

    internal fun showFinishedState() {
        showEvaluationDialog()
        binding.finishVideoBtnGroup.setGone()
        binding.nextPartBtnGroup.setVisible()
    }

    /**
     * Exactly one of the finish and next-part groups is visible, chosen by finished; the label
     * reads "Part <idx>·<title>" from mNextPart.
     */
    private fun updateNextPartView() {
        binding.finishVideoBtnGroup.setVisibleIf(!finished)
        if (canFinish) {
            enableFinishButton()
        }
        binding.nextPartBtnGroup.setVisibleIf(finished)
        binding.nextPartBtn.text = "Part ${mNextPart.userSkillCoursePart.idx}·${mNextPart.userSkillCoursePart.title}"
    }

    private fun showEvaluationDialog() {
        mEvaluationDialog.setEvaluation(
            CommonEvaluation(
                "这节课的内容对你有帮助吗？", listOf(
                    "没帮助，基本没学到",
                    "少量帮助，不太满意",
                    "有些帮助，仍可提升",
                    "比较有帮助，还不错",
                    "有极大帮助，非常满意"
                )
            )
        )
        // The listener is configured again on every call, and its submit handler receives this
        // activity.
        mEvaluationDialog.configureListener {
            onSubmit(TrackVideoRemark(this@ReadingVideoCourseActivity))
        }
        mEvaluationDialog.show()
    }

    @SensorsDataInstrumented
    private fun onFinishClick(view: View) {
        // Set before the upload so it sends state 2; the screen only switches once the response
        // reports isFinished.
        finished = true
        updateCourseStatus()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onNextPartClick(view: View) {
        UrlHandlers.handleActivityUrlWithFallback(this, mNextPart.url)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Puts grade and comment into the shared trackArguments object, so these keys also appear in
     * the view event sent later by trackViewDuration.
     */
    internal fun trackRemark(grade: Int, comment: String) {
        trackArguments?.apply {
            put("grade", grade)
            put("comment", comment)
            SensorsDataAPI.sharedInstance().track("tp_video_RemarkClick", this)
        }
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.course_menu_download -> {
                handleDownload()
            }
            R.id.course_menu_screenshot -> {
                handleScreenshot()
            }
        }
        // Returns the superclass result after recording the menu click.
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate reads; trackArguments should be a JSON
         * object string or blank.
         */
        fun createIntent(context: Context, courseId: String, planId: String, partId: String, trackArguments: String): Intent {
            return Intent(context, ReadingVideoCourseActivity::class.java).apply {
                putExtra("key_data_course_id", courseId)
                putExtra("key_data_plan_id", planId)
                putExtra("key_data_part_id", partId)
                putExtra("key_data_track_arguments", trackArguments)
            }
        }
    }
}
