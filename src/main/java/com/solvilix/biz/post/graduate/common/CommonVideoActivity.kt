/*
 * Hosts a video player above a web page that drives it, for one course video at a time. The page,
 * through VideoWebViewListener, asks for the play progress or switches to another video, and the
 * activity then plays a downloaded copy when one exists or streams otherwise. Player progress is
 * kept in fields and reported back to the page as JavaScript events. Every lifecycle, result and
 * permission callback is forwarded to the web container, and a local broadcast keeps the download
 * menu icon current.
 */
package com.solvilix.biz.post.graduate.common

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import analytics.PageViewTracker
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.history.progress.HistoryProgressStore
import app.navigation2.ActivityHost
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.saveBitmapWithPermission
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.ktx.startIntent
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.base.media.video.proxy.SecureVideoPlayer
import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.R
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateActivityCommonVideoPlayBinding
import com.solvilix.biz.post.graduate.download.CommonDownloadActivity
import com.solvilix.biz.post.graduate.download.LevelDownloadStorage
import com.solvilix.biz.post.graduate.web.VideoWebViewListener
import com.solvilix.biz.web.container.BayWebViewContainer
import java.io.File
import webview.IWebView

/**
 * Back navigation is decided by the page: the activity finishes only when the page answers the
 * onBack event with something other than "0".
 */
class CommonVideoActivity : BizActivity() {
    private lateinit var viewBinding: BizPostGraduateActivityCommonVideoPlayBinding

    /**
     * Created in initWebView during onCreate; the lifecycle overrides below assume it is already
     * initialized.
     */
    private lateinit var webViewContainer: BayWebViewContainer
    private lateinit var webView: IWebView

    private var downloadMenuItem: MenuItem? = null

    private lateinit var videoId: String
    private lateinit var webUrl: String

    /**
     * Set each time loadVideo starts a video; dispatchWebEvent reports the seconds elapsed since
     * then as the time spent.
     */
    private var playStartTime = 0L
    /**
     * Null until the page or the player supplies key points, so download actions and the
     * cached-file lookup do nothing before then.
     */
    private var videoKeyPoints: VideoKeyPoints? = null
    private var isPlayingVideo = false
    /**
     * Set only by onBackPressed, so a JavaScript result can close the activity only after the user
     * has asked to leave.
     */
    private var isExiting = false

    private var seekPosition = -1L
    /**
     * Both values are in milliseconds and stay at -1 until the first progress callback;
     * dispatchWebEvent treats a negative position as no progress.
     */
    private var currentPosition = -1L
    private var duration = -1L

    private val loadTimeoutMillis = 5000L

    /**
     * The lazy block reads viewBinding, so the player must not be touched before onCreate has
     * inflated the layout.
     */
    private val videoPlayerLazy: SecureVideoPlayer by lazy {
        SecureVideoPlayer(this, ComponentVideoPlayer(this, viewBinding.parentVideoPlayer))
    }

    private val videoPlayer: SecureVideoPlayer
        get() = videoPlayerLazy

    /**
     * Listens on the local "DownloadAction" broadcast and refreshes the icon only when the
     * finished item's name matches the current video's key points.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (context != null && intent != null) {
                val downloadItemName = intent.getStringExtra("key_download_item_name")
                videoKeyPoints?.let { keyPoint ->
                    if (downloadItemName == keyPoint.videoName) {
                        updateDownloadIcon(videoId, keyPoint.business)
                    }
                }
            }
        }
    }

    /**
     * The order matters: the layout and intent extras must be in place before initIndicator,
     * initWebView and loadVideo. FLAG_SECURE blocks system screenshots, which is why the
     * screenshot menu item captures a frame from the player instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding =
            BizPostGraduateActivityCommonVideoPlayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        videoId = intent.getStringExtra("key_video_id").orEmpty()
        webUrl = intent.getStringExtra("key_web_url").orEmpty()
        title = ""
        initIndicator()
        initWebView(savedInstanceState)
        loadVideo()

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, IntentFilter("DownloadAction"))

        PageViewTracker.trackActivity(this::class.java.name)
    }

    override fun onBackPressed() {
        // If the player consumes the back press, the page is not told and nothing closes.
        if (videoPlayer.isPlaying()) return

        isExiting = true
        dispatchWebEvent("onBack")
    }

    override fun onStart() {
        super.onStart()
        webViewContainer.dispatchStart()
    }

    override fun onResume() {
        super.onResume()
        webViewContainer.dispatchResume()
        // Playback resumes only when a video id is known; onStop pauses it again.
        if (videoId.isNotBlank()) {
            videoPlayer.play()
        }
    }

    override fun onPause() {
        super.onPause()
        webViewContainer.dispatchPause()
    }

    override fun onStop() {
        super.onStop()
        webViewContainer.dispatchStop()
        videoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        webViewContainer.dispatchDestroy()

        videoPlayer.release()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver)
    }

    override fun findToolbarView(): Toolbar = viewBinding.toolbarVideo

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_post_graduate_video_course, menu)
        // Key points may arrive before the menu exists, so the icon is refreshed here as well as
        // in updateVideoKeyPoints.
        downloadMenuItem = menu?.findItem(R.id.course_menu_download)
        menu?.findItem(R.id.course_menu_screenshot)?.let { menuItem ->
            menuItem.actionView?.let { actionView ->
                actionView.setOnClickListener {
                    onOptionsItemSelected(menuItem)
                    SensorsDataAutoTrackHelper.trackViewOnClick(actionView)
                }
            }
        }
        videoKeyPoints?.let {
            updateDownloadIcon(videoId, it.business)
        }
        return true
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items handled here return true after tracking; any other item goes to the superclass and
        // is tracked with its result.
        when (item.itemId) {
            R.id.course_menu_download -> {
                videoKeyPoints?.let {
                    handleDownload(it.business)
                }
            }

            R.id.course_menu_screenshot -> {
                takeScreenshot()
            }

            else -> return super.onOptionsItemSelected(item).also {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            }
        }

        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewContainer.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        webViewContainer.dispatchNewIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webViewContainer.dispatchSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        webViewContainer.dispatchRestoreInstanceState(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        webViewContainer.dispatchRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun getActivity(): Activity = this

    private fun initIndicator() {
        viewBinding.parentIndicator.initViews()
        viewBinding.parentIndicator.hide()
        // The retry handler reloads the page and, after loadTimeoutMillis, shows the failure state
        // only if no video id has arrived by then.
        viewBinding.parentIndicator.setOnHandleFailureListener {
            webView.loadUrl(webUrl)
            viewBinding.parentIndicator.postDelayed({
                showLoadFailure()
            }, loadTimeoutMillis)
        }
        viewBinding.parentIndicator.hide()
    }

    private fun initWebView(savedInstanceState: Bundle?) {
        val host = ActivityHost(this)
        webViewContainer = BayWebViewContainer.Builder(
                host,
                VideoWebViewListener(host, this::dispatchWebEvent, this::switchVideo),
                viewBinding.commonWebView,
        ).build()
        webView = webViewContainer.webView
        // The container must receive dispatchCreate before the first loadUrl, which follows.
        webViewContainer.dispatchCreate(intent, savedInstanceState)

        webView.loadUrl(webUrl)
        // Without a video id the page is expected to supply one; after 5000 ms showLoadFailure
        // checks again and shows the failure state if it is still blank.
        if (videoId.isBlank()) {
            viewBinding.parentIndicator.postDelayed({
                showLoadFailure()
            }, loadTimeoutMillis)
        }
    }

    private fun updateDownloadIcon(levelName: String, business: Int) {
        downloadMenuItem?.let {
            // The icon shows the downloaded state only for a non-blank name that has a local file
            // under this business; otherwise, or when the menu is not built yet, nothing changes
            // or the not-downloaded icon is shown.
            val drawable = if (levelName.isNotBlank() &&
                    LevelDownloadStorage.existsLocalFile(this, levelName, business)) {
                getDrawableOrThrow(R.drawable.biz_post_graduate_icon_have_download)
            } else {
                getDrawableOrThrow(R.drawable.biz_post_graduate_icon_not_download)
            }
            it.icon = drawable
        }
    }

    private fun handleDownload(business: Int) {
        // All three branches open the download screen. An existing local file opens it at once, a
        // non-wifi connection first needs the user to confirm the data-usage warning, and wifi
        // opens it directly.
        when {
            LevelDownloadStorage.existsLocalFile(this, videoId, business) -> {
                videoKeyPoints?.let {
                    CommonDownloadActivity.newIntent(this, it.videoUrl, it.title, videoId, it.business).startIntent(this)
                }
            }
            !NetworkCheckHelper.isWifiConnected(this) -> {
                showConfirmDialog(content = "您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
                        negativeText = "取消", positiveText = "继续下载") {
                    videoKeyPoints?.let {
                        CommonDownloadActivity.newIntent(this, it.videoUrl, it.title, videoId, it.business).startIntent(this)
                    }
                }
            }

            else -> {
                videoKeyPoints?.let {
                    CommonDownloadActivity.newIntent(this, it.videoUrl, it.title, videoId, it.business).startIntent(this)
                }
            }
        }
    }

    private fun takeScreenshot() {
        // Returns null when no frame can be captured, and the user only sees a short failure
        // toast.
        val bitmap = videoPlayer.getCurrentFrame()
        if (bitmap == null) {
            Toast.makeText(this, "视频截图失败，请稍后再试试!", Toast.LENGTH_SHORT).show()
        } else {
            bitmap.saveBitmapWithPermission(this, onSuccess = {
                Toast.makeText(this, "视频截图已为您保存在相册~", Toast.LENGTH_SHORT).show()
            }, onError = {
                Toast.makeText(this, "视频截图失败: ${it.message}", Toast.LENGTH_SHORT).show()
            })
        }
    }

    /**
     * Reached both from the web page and from the player's key-points listener, and each call
     * restarts playback selection.
     */
    private fun updateVideoKeyPoints(videoKeyPoints: VideoKeyPoints) {
        this.videoKeyPoints = videoKeyPoints
        updateDownloadIcon(videoKeyPoints.title, videoKeyPoints.business)
        startPlayback()
    }

    /**
     * The page is reloaded only when a new URL is given; the video is always reloaded with the new
     * id.
     */
    private fun switchVideo(videoId: String, webUrl: String?) {
        this.videoId = videoId
        if (webUrl != null) {
            this.webUrl = webUrl
            webView.loadUrl(this.webUrl)
        }
        loadVideo()
    }

    private fun startPlayback() {
        // Skips the call while the player is still loading, so repeated key-point updates do not
        // start a second load.
        if (videoPlayer.isLoading()) return

        // Prefer a downloaded copy of the video over streaming it
        this.videoKeyPoints?.let {
            getCachedVideoFile(it.title, it.business)?.let { videoFile ->
                (if (videoFile.exists()) videoFile else null)?.run {
                    Toast.makeText(this@CommonVideoActivity, "已经为您从本地缓存加载视频!", Toast.LENGTH_SHORT).show()
                    // A local file resumes from the stored history progress for the key point's
                    // id, and the early return skips streaming.
                    val position = HistoryProgressStore.getHistoryProgress(it.id)
                    videoPlayer.loadVideo(this, position = position)
                    return
                }
            }
        }
        playOnlineVideo()
    }

    private fun playOnlineVideo() {
        // Streaming starts only once NetworkCheckHelper lets it through the callback.
        NetworkCheckHelper.allowVideoPlay(this, {
            videoPlayer.play()
        })
    }

    private fun loadVideo() {
        // With a blank id the indicator shows the empty state and the player is not touched.
        if (videoId.isBlank()) {
            viewBinding.parentIndicator.hide()
        } else {
            viewBinding.parentIndicator.showLoading()
            setupVideoPlayer()
            playStartTime = System.currentTimeMillis()
            videoPlayer.updateData(VideoData(videoId = videoId))
            videoPlayer.play()
        }
    }

    private fun setupVideoPlayer() {
        videoPlayer.registerListener {
            onRetry {
                // A retry remembers the last reported position and runs startPlayback again, so a
                // downloaded copy is still preferred.
                seekPosition = currentPosition
                startPlayback()
            }
            onBack {
                onBackPressed()
            }
            onProgress { position, total ->
                isPlayingVideo = true
                currentPosition = position
                duration = total
            }
            onComplete {
                isPlayingVideo = false
                dispatchWebEvent("onPlayEnd")
            }
            onError {
                if (isPlayingVideo) {
                    isPlayingVideo = false
                }
                dispatchWebEvent("onError")
            }
            // Switching to fullscreen forces landscape, and leaving it forces portrait.
            onFullscreenChanged { isFullScreen ->
                requestedOrientation = if (isFullScreen) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            onKeyPointsChanged { keyPoints ->
                updateVideoKeyPoints(keyPoints)
            }
        }
    }

    private fun showLoadFailure() {
        // Only a missing video id counts as a load failure, so a delayed check that runs after
        // switchVideo has set an id does nothing.
        if (videoId.isBlank()) {
            viewBinding.parentIndicator.showFailure()
        }
    }

    // Reports watched ratio, position in seconds and time spent to the page;
    // while exiting, any result other than "0" closes the activity.
    private fun dispatchWebEvent(event: String) {
        // Example: a position of 45000 ms in a 90000 ms video gives "0.50" and 45 seconds, so the
        // call is window.tp.onBack(0.50,45,stay); before any progress both values are 0.
        val fixedPosition = if (currentPosition < 0) 0 else String.format("%1.2f", currentPosition.toFloat() / duration)
        val seconds = if (currentPosition < 0) 0 else (currentPosition / 1000)
        val stay = (System.currentTimeMillis() - playStartTime) / 1000
        val js = "window.tp.${event}($fixedPosition,$seconds,$stay)"

        // The result is checked only while exiting, so onPlayEnd and onError never close the
        // activity.
        webView.evaluateJavascript(js) {
            if (isExiting && it != "0") {
                finish()
            }
        }
    }

    private fun getCachedVideoFile(videoName: String, business: Int): File? {
        // Returns null for a blank name or a missing download, so callers fall back to streaming.
        if (videoName.isBlank() ||
                !LevelDownloadStorage.existsLocalFile(this, videoName, business)) return null

        return LevelDownloadStorage.getLocalFile(this, videoName, business)
    }

    companion object {
        /**
         * These extras are read in onCreate, where a missing one becomes an empty string and the
         * activity starts in its empty state.
         */
        fun createIntent(context: Context, videoId: String, webUrl: String) =
                Intent(context, CommonVideoActivity::class.java).apply {
                    putExtra("key_video_id", videoId)
                    putExtra("key_web_url", webUrl)
                }
    }
}
