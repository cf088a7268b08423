/*
 * Plays a postgraduate video course and tracks the learner's progress through it. onCreate reads
 * the course, train and plan ids from the launch intent, wires the player, dialogs and finish
 * button, then fetches the video data together with the optional next part; showVideo renders the
 * result. Player and dialog callbacks are handled by separate handler objects that receive this
 * activity, which is why much of its state is internal. Downloads are tracked through a local
 * broadcast that refreshes the menu icon, and one playback analytics event is sent in onDestroy.
 */
package com.solvilix.biz.post.graduate.course

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.PageViewTracker
import postgraduate.PostGraduateService
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.getBooleanPref
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.putBooleanPref
import com.solvilix.biz.base.ktx.saveBitmapWithPermission
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.base.media.video.proxy.SecureVideoPlayer
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlHandlers
import com.solvilix.biz.post.graduate.R
import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateActivityVideoCourseBinding
import com.solvilix.biz.post.graduate.download.DownloadStorage
import com.solvilix.biz.post.graduate.download.DownloadVideoActivity
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.web.WebPageIntentBuilder
import graduate.api.SkillCourseRepository
import app.coursedialog.CourseAchievementDialog
import app.coursedialog.showIfNotShowing
import app.env.UserStore
import postgrad.outline.toVModelOutlines
import outlineview.OutlineViewHolder
import graduate.partinfo.isEmptyPart
import graduate.partinfo.isPartTypeOne
import graduate.partinfo.isStatusActive
import app.registry.ServiceLocator
import rx.Observable
import app.tracking2.Tracker
import java.io.File

class VideoCourseActivity : BizActivity() {
  companion object IntentLauncher {
    /**
     * Builds the launch intent; onCreate reads these same three extra keys back, and a missing
     * extra becomes an empty string there.
     */
    fun newIntent(
      context: Context,
      courseId: String,
      trainId: String,
      planId: String
    ): Intent {
      val intent = Intent(context, VideoCourseActivity::class.java)
      intent.putExtra("key_data_course_id", courseId)
      intent.putExtra("key_data_train_id", trainId)
      intent.putExtra("key_data_plan_id", planId)
      return intent
    }
  }

  internal var courseId = ""
  private var trainId = ""
  private var planId = ""
  internal var videoId = ""
  /**
   * Assigned only when the fetch succeeds, so code that can run earlier checks isInitialized
   * first, as downloadVideo and the download receiver do.
   */
  internal lateinit var videoData: SkillCourseVideoData
  internal lateinit var binding: BizPostGraduateActivityVideoCourseBinding

  /**
   * Reset to false when the progress update request returns, whether it succeeds or fails.
   */
  internal var finishLoading = false
  internal var studyFinished = false
  /**
   * Records which path last opened the evaluation dialog: true from the finish button, false from
   * the back key.
   */
  internal var evaluationShown = false

  /**
   * Makes reportClick send its event at most once per activity instance.
   */
  private var clickTracked = false
  private var startTime = 0L
  /**
   * Both -1 until a progress value is stored; reportPlayback treats a negative position as zero.
   */
  internal var playPosition = -1L
  internal var duration = -1L

  private var downloadMenuItem: MenuItem? = null

  private val evaluationDialog by lazy {
    CommonEvaluationDialog(this)
  }
  private val achievementDialog by lazy {
    CourseAchievementDialog(this)
  }

  /**
   * Lazy because it reads binding, so its first access must come after onCreate has inflated the
   * layout; initPlayer is that first access.
   */
  internal val videoPlayer by lazy {
    SecureVideoPlayer(
      this,
      ComponentVideoPlayer(
        context = this,
        parent = binding.videoCourseLayoutRoot
      )
    )
  }

  private fun fetchVideoCourseData() {
    binding.indicatorWrapper.showLoading()
    val service = SkillCourseRepository.obtain(this)
    val bizId = courseId
    // Both requests run in parallel and the success callback fires once, with the combined value,
    // after both complete. Because next-part errors become null, only a failure of the video
    // request reaches the failure callback and the retry state.
    Observable.zip(
      service.fetchCourseVideoData(bizId, planId),
      service.fetchNextPart(
        type = 9,
        resourceId = bizId,
        planId = planId,
        trainId = trainId
      ).onErrorResumeNext {
        // the next part is optional, a failed request falls back to null
        Observable.just(null)
      }
    ) { video, next ->
      AttachNextPart(video, next)
    }.bindUntilDestroy(this)
      .subscribeResp({
        videoData = it
        // An active status means the course already counts as studied, which enables the finish
        // button and lets the back key offer the evaluation.
        studyFinished = it.isStatusActive()
        videoId = it.videoId ?: ""
        binding.indicatorWrapper.showContent()
        showVideo()
      }, {
        binding.indicatorWrapper.showFailure()
      })
  }

  private fun localFile(title: String): File? {
    // A blank title returns null without querying storage.
    if (title.isNotBlank()
      && DownloadStorage.existsLocalFile(this, title)
    ) {
      return DownloadStorage.getLocalFile(this, title)
    }
    return null
  }

  private fun evaluationKey(): String {
    // Scopes the evaluated flag to one user and course; for example, user "42" and course "c7"
    // give "42_c7_pg_course_evaluation".
    return "${UserStore.getUserIdStr(this)}_${courseId}_pg_course_evaluation"
  }

  internal fun startDownload(
    videoUrl: String,
    videoTitle: String,
    courseId: String
  ) {
    val intent = DownloadVideoActivity.createIntent(this, videoUrl, videoTitle, courseId)
    this.startActivity(intent)
  }

  internal fun openUrl(url: String) {
    // URL handlers get the first chance; only an unhandled URL opens a web page.
    if (UrlHandlers.handleActivityUrlWithFlag(this, url, true)) return
    // Writing-process URLs open through the service's single-task web intent, and every other URL
    // opens in the module's own web layout.
    if (url.contains("/postgraduate/camp/writing/process")) {
      val activity = ServiceLocator.getInstance().get(PostGraduateService::class.java)
      startActivity(activity.createSingleTaskWebIntent(this, url))
    } else {
      val intent = WebPageIntentBuilder(this)
        .setLayout(R.layout.biz_post_graduate_activity_web)
        .setHandler(PostGraduateWebViewListener::class.java)
        .setUrl(url)
        .build()
      startActivity(intent)
    }
  }

  internal fun finishStudy() {
    // With no next part the screen simply closes; otherwise the achievement dialog shows, and its
    // content depends on the next part's type.
    if (isEmptyPart(videoData.nextPart)) {
      finish()
    } else {
      achievementDialog.showIfNotShowing()
      achievementDialog.setResultContent(isPartTypeOne(videoData.nextPart))
    }
  }

  private fun downloadVideo() {
    // Covers a missing course id, data that has not loaded yet, and data without a video URL.
    if (courseId.isBlank()
      || !::videoData.isInitialized
      || videoData.videoUrl.isBlank()
    ) {
      Toast.makeText(
        this, "下载数据异常!",
        Toast.LENGTH_SHORT
      ).show()
      return
    }
    val videoUrl = videoData.videoUrl
    val title = videoData.title
    // No traffic warning is needed when the file is already stored or the device is on Wi-Fi.
    if (DownloadStorage.existsLocalFile(this, title)
      || NetworkCheckHelper.isWifiConnected(this)
    ) {
      startDownload(videoUrl, title, courseId)
    } else {
      // Here the negative button is the one that continues the download, and the positive button
      // only closes the dialog.
      showConfirmDialog(
        content = "您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
        positiveText = "取消",
        negativeText = "继续下载",
        onNegative = {
          startDownload(videoUrl, title, courseId)
        }
      )
    }
  }

  private fun takeScreenshot() {
    // A null frame skips saving and shows the generic failure toast.
    videoPlayer.getCurrentFrame()?.let {
      it.saveBitmapWithPermission(this,
        onSuccess = {
          Toast.makeText(
            this, "视频截图已为您保存在相册~",
            Toast.LENGTH_SHORT
          ).show()
        }, onError = {
          Toast.makeText(
            this, "视频截图失败: ${it.message}",
            Toast.LENGTH_SHORT
          ).show()
        }
      )
    } ?: Toast.makeText(
      this, "视频截图失败，请稍后再试试!",
      Toast.LENGTH_SHORT
    ).show()
  }

  internal fun submitRemark(grade: Int, comment: String) {
    // Sends the remark event only once per user and course, because the flag is stored right after
    // it is sent.
    if (!getBooleanPref(evaluationKey())) {
      Tracker.getDefault()
        .createEvent("tp_video_RemarkClick")
        .put("plan_id", planId)
        .put("jump_type", 9)
        .put("grade", grade)
        .put("resource_id", courseId)
        .put("comment", comment)
        .put("resource_title", videoData.title)
        .send()
      putBooleanPref(evaluationKey(), true)
    }
  }

  private fun initEvents() {
    binding.indicatorWrapper
      .setOnHandleFailureListener {
        fetchVideoCourseData()
      }

    evaluationDialog.configureListener {
      onSubmit(SubmitRemarkAndFinish(this@VideoCourseActivity))
    }

    achievementDialog.configureListener {
      onGoHome(FinishOnGoHome(this@VideoCourseActivity))
      onNext(OpenNextPartAndFinish(this@VideoCourseActivity))
    }

    binding.videoCourseBtnFinishStudy.setOnClickListener {
      if (studyFinished) {
        // Finishing proceeds directly when the dialog is already open or the user has already
        // evaluated this course; otherwise the evaluation dialog is shown first.
        if (evaluationDialog.isShowing() || getBooleanPref(evaluationKey())) {
          finishStudy()
        } else {
          evaluationDialog.show()
          evaluationShown = true
        }
      }
    }
  }

  private fun initPlayer() {
    videoPlayer.registerListener {
      onStart(ShowContentAndReportClick(this@VideoCourseActivity))
      onPause(ShowContentOnPause(this@VideoCourseActivity))
      onProgress(RecordPlayProgress(this@VideoCourseActivity))
      onCoverPlay(PlayOnCoverTap(this@VideoCourseActivity))
      onReplay(PlayOnReplay(this@VideoCourseActivity))
      onFullscreenChanged(SyncToolbarVisibility(this@VideoCourseActivity))
    }
  }

  private fun hideFinishButton() {
    binding.videoCourseBtnFinishStudy.setGone()
  }

  private fun playOnlineVideo() {
    NetworkCheckHelper.allowVideoPlay(this, {
      videoPlayer.play()
    })
  }

  internal fun playVideo() {
    // A stored download is preferred over streaming; only without one does online playback go
    // through the network check.
    val localFile = localFile(videoData.title)
    if (localFile?.exists() == true) {
      Toast.makeText(
        this, "已经为您从本地缓存加载视频!",
        Toast.LENGTH_SHORT
      ).show()
      videoPlayer.loadVideo(localFile)
    } else {
      playOnlineVideo()
    }
  }

  /**
   * Order matters slightly: the download icon and outlines come from videoData, and the player
   * receives its data last, after the evaluation options are set.
   */
  internal fun showVideo() {
    title = videoData.title
    updateDownloadIcon(videoData.title)
    renderOutlines()
    updateFinishButton()
    evaluationDialog.setEvaluation(
      CommonEvaluation(
        title = "这节课的内容对你有帮助吗？",
        selectionTitles = listOf(
          "没帮助，基本没学到",
          "少量帮助，不太满意",
          "有些帮助，仍可提升",
          "比较有帮助，还不错",
          "有极大帮助，非常满意"
        )
      )
    )
    videoPlayer.updateData(
      VideoData(
        videoUrls = listOf(videoData.videoUrl),
        coverUrls = listOf(videoData.coverImageUrl),
        title = videoData.title,
        videoId = videoId
      )
    )
  }

  internal fun updateFinishButton() {
    if (studyFinished) {
      // Green gradient when the course is studied, flat grey otherwise.
      binding.videoCourseBtnFinishStudy.background = getDrawableOrThrow(
        R.drawable.biz_post_graduate_bg_gradient_btn_green
      )
    } else {
      binding.videoCourseBtnFinishStudy.setBackgroundColor(
        getColorCompat(R.color.biz_post_graduate_color_bababa)
      )
    }
  }

  private fun renderOutlines() {
    // An empty outline leaves any views already in the container in place; a non-empty one
    // replaces them all.
    if (videoData.outline.isEmpty()) return

    with(binding.videoCourseContainerOutlines) {
      removeAllViews()
      videoData.toVModelOutlines().forEach {
        OutlineViewHolder(this@VideoCourseActivity, this, false).bind(it)
      }
    }
  }

  private fun reportPlayback() {
    // Positions are in milliseconds; for example, a position of 90500 and a duration of 181000
    // give 90 seconds played and a progress of "0.50".
    val playDuration = if (playPosition < 0) 0L else (playPosition / 1000)
    val progress = if (playPosition < 0) {
      0
    } else {
      "%1.2f".format(1.0f * playPosition / duration)
    }
    // View time runs in seconds from the start time set in onCreate, whether or not the video
    // played.
    val videoDuration = (System.currentTimeMillis() - startTime) / 1000
    Tracker.getDefault()
      .createEvent("pg_video_view")
      .put("pg_plan_id", planId)
      .put("pg_jump_type", 9)
      .put("pg_resource_id", courseId)
      .put("pg_play_duration", playDuration)
      .put("pg_play_progress", progress)
      .put("pg_view_duration", videoDuration)
      .send()
  }

  internal fun reportClick() {
    if (!clickTracked) {
      clickTracked = true
      Tracker.getDefault()
        .createEvent("pg_video_Click")
        .put("pg_plan_id", planId)
        .put("pg_jump_type", 9)
        .put("pg_resource_id", courseId)
        .send()
    }
  }

  internal fun finishVideoCourse() {
    val service = SkillCourseRepository.obtain(this)
    service.updateCourseProgress(
      courseId = courseId,
      planId = planId,
      trainId = trainId
    )
      .bindUntilDestroy(this)
      .subscribeResp({
        // Success marks the course studied and repaints the button; failure reverts it to
        // unstudied.
        finishLoading = false
        studyFinished = true
        updateFinishButton()
      }, {
        finishLoading = false
        studyFinished = false
        updateFinishButton()
      })
  }

  private val downloadReceiver = object : BroadcastReceiver() {
    override fun onReceive(
      context: Context?,
      intent: Intent?
    ) {
      // Passes the broadcast to the analytics helper before any checks.
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
      if (context == null || intent == null) return
      val title = intent.getStringExtra("key_download_item_name")
      // Only a broadcast for the currently loaded title updates the icon; the isInitialized check
      // avoids reading videoData before the fetch succeeds.
      if (::videoData.isInitialized && videoData.title == title) {
        updateDownloadIcon(title)
      }
    }
  }

  override fun findToolbarView(): Toolbar {
    return findViewById(R.id.video_course_toolbar)
  }

  internal fun updateDownloadIcon(title: String?) {
    if (!title.isNullOrBlank()
      && DownloadStorage.existsLocalFile(this, title)
    ) {
      // Does nothing while the menu has not been created yet, because downloadMenuItem is still
      // null then.
      downloadMenuItem?.setIcon(
        getDrawableOrThrow(
          R.drawable.biz_post_graduate_icon_have_download
        )
      )
    } else {
      downloadMenuItem?.setIcon(
        getDrawableOrThrow(
          R.drawable.biz_post_graduate_icon_not_download
        )
      )
    }
  }

  override fun onBackPressed() {
    // The back key is ignored while the player reports that it is playing.
    if (videoPlayer.isPlaying()) return
    // If the open dialog dismisses and submits, that press is consumed.
    if (evaluationDialog.dismissAndSubmit()) {
      return
    }
    // Before leaving a studied course that has not been evaluated, the evaluation dialog is
    // offered once per press.
    if (!evaluationDialog.isShowing()
      && !getBooleanPref(evaluationKey())
      && studyFinished
    ) {
      evaluationDialog.show()
      evaluationShown = false
      return
    }
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = BizPostGraduateActivityVideoCourseBinding.inflate(layoutInflater)
    setContentView(binding.root)

    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    // FLAG_SECURE keeps the system from capturing this window, so the menu screenshot, which takes
    // frames from the player, is the way to save an image.
    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

    // Without an intent nothing is wired or fetched.
    val data = intent ?: return
    courseId = data.getStringExtra("key_data_course_id").orEmpty()
    trainId = data.getStringExtra("key_data_train_id").orEmpty()
    planId = data.getStringExtra("key_data_plan_id").orEmpty()
    startTime = System.currentTimeMillis()

    // Listeners are registered before the fetch so they are in place when showVideo hands data to
    // the player; the finish button stays hidden until other code shows it.
    initPlayer()
    hideFinishButton()
    initEvents()
    fetchVideoCourseData()

    LocalBroadcastManager
      .getInstance(this)
      .registerReceiver(downloadReceiver, IntentFilter("DownloadAction"))

    PageViewTracker.trackActivity(VideoCourseActivity::class.java.name)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.biz_post_graduate_video_course, menu)
    // Kept so that updateDownloadIcon and the download receiver can change the icon later.
    downloadMenuItem = menu?.findItem(R.id.course_menu_download)

    menu?.findItem(R.id.course_menu_screenshot)
      ?.let { screenshot ->
        screenshot.actionView?.setOnClickListener {
          onOptionsItemSelected(screenshot)
        }
      }
    return true
  }

  override fun onDestroy() {
    // Unregistering first stops icon updates during teardown; the player is then released and the
    // playback event is sent with the last recorded position.
    LocalBroadcastManager
      .getInstance(this)
      .unregisterReceiver(downloadReceiver)
    with(videoPlayer) {
      release()
    }
    reportPlayback()
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.course_menu_download -> {
        downloadVideo()
      }
      R.id.course_menu_screenshot -> {
        takeScreenshot()
      }
    }
    // Both handled items still fall through to the superclass result.
    return super.onOptionsItemSelected(item)
  }

  override fun onStop() {
    super.onStop()
    // Stops playback whenever the activity leaves the screen.
    videoPlayer.stop()
  }
}
