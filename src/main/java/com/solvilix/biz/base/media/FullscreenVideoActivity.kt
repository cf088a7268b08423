/*
 * Full-screen activity that plays one video, either from a local file path or an online URL passed
 * in as intent extras, through a SecureVideoPlayer wrapping a ComponentVideoPlayer bound to the
 * layout's video root. onCreate reads the extras, builds the player, hands it the online URL with
 * autoplay off, and then calls startPlayVideo, which decides whether and when playback starts.
 * Player callbacks show or hide the toolbar and let a retry repeat the same start logic. The
 * lifecycle methods stop the player whenever the activity leaves the foreground.
 */
package com.solvilix.biz.base.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.databinding.BizTpBaseActivityOfflineVideoPlayBinding
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.base.media.video.proxy.SecureVideoPlayer
import com.solvilix.biz.common.BizActivity
import java.io.File

class FullscreenVideoActivity : BizActivity() {

    companion object {
        private const val KEY_DATA_TITLE = "key_data_title"
        private const val KEY_DATA_LOCAL_VIDEO = "key_data_local_video"
        private const val KEY_DATA_ONLINE_VIDEO = "key_data_online_video"

        /**
         * Every extra defaults to an empty string, so an intent built here always carries all
         * three keys, which the non-null assertions in onCreate depend on.
         */
        fun createIntent(
            context: Context,
            title: String = "",
            localVideo: String = "",
            onlineVideo: String = ""
        ): Intent {
            return Intent(context, FullscreenVideoActivity::class.java).apply {
                putExtra(KEY_DATA_TITLE, title)
                putExtra(KEY_DATA_LOCAL_VIDEO, localVideo)
                putExtra(KEY_DATA_ONLINE_VIDEO, onlineVideo)
            }
        }
    }

    private lateinit var mBinding: BizTpBaseActivityOfflineVideoPlayBinding

    private lateinit var mSecureVideoPlayer: SecureVideoPlayer

    private var localVideo: String = ""

    private var onlineVideo: String = ""

    override fun findToolbarView(): Toolbar {
        return mBinding.toolbarVideo
    }

    private fun setupVideoPlayer() {
        this@FullscreenVideoActivity.apply {
            mSecureVideoPlayer = SecureVideoPlayer(
                this,
                ComponentVideoPlayer(this, mBinding.offlineVideoViewRoot)
            )
            // A retry re-reads the localVideo and onlineVideo fields, so onCreate must set them
            // before any playback can fail.
            mSecureVideoPlayer.registerListener {
                onStart { setToolbarVisible(true) }
                onComplete { setToolbarVisible(true) }
                onAutoRotateChanged { visibility -> setToolbarVisible(visibility) }
                onRetry { startPlayVideo(localVideo, onlineVideo) }
            }
        }
    }

    /**
     * The local and online branches are independent, so when both are set, the local file is
     * loaded and the online branch still runs its network checks and play call.
     */
    private fun startPlayVideo(localVideoPath: String, onlineVideoUrl: String) {
        if (localVideoPath.isBlank() && onlineVideoUrl.isBlank()) return
        if (!localVideoPath.isBlank()) {
            val file = File(localVideoPath)
            // A missing local file returns here, before the online branch is reached.
            if (!file.exists()) return
            mSecureVideoPlayer.loadVideo(file, true)
        }
        if (!onlineVideoUrl.isBlank()) {
            // With no network, a short toast is shown and nothing plays.
            if (!NetworkCheckHelper.isNetworkConnected(this)) {
                Toast.makeText(this, "网络信息异常!", Toast.LENGTH_SHORT).show()
                return
            }
            if (!NetworkCheckHelper.isWifiConnected(this)) {
                // Ask before streaming over a metered connection
                this@FullscreenVideoActivity.showConfirmDialog(content = "您正在使用非wifi网络，播放视频将产生大量流量，可能导致运营商向您收取更多费用",
                    negativeText = "取消",
                    positiveText = "继续播放",
                    onNegative = { finish() },
                    onPositive = { mSecureVideoPlayer.play() })
                return
            }
            mSecureVideoPlayer.play()
        }
    }

    private fun setToolbarVisible(visible: Boolean) {
        mBinding.toolbarVideo.setVisibleIf(visible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = BizTpBaseActivityOfflineVideoPlayBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // FLAG_KEEP_SCREEN_ON stops the screen timing out during playback, and FLAG_SECURE keeps
        // the window out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val intent = intent ?: return
        val title = intent.getStringExtra(KEY_DATA_TITLE)!!
        localVideo = intent.getStringExtra(KEY_DATA_LOCAL_VIDEO)!!
        onlineVideo = intent.getStringExtra(KEY_DATA_ONLINE_VIDEO)!!
        setTitle(title)
        // The player is lateinit, so it has to be built here, before updateData and startPlayVideo
        // use it.
        setupVideoPlayer()
        val list = listOf(onlineVideo)
        // Only the online URL goes into the data list, and autoPlay is false, so playback starts
        // only through the play calls in startPlayVideo.
        mSecureVideoPlayer.updateData(VideoData(list, title = title, autoPlay = false))
        startPlayVideo(localVideo, onlineVideo)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSecureVideoPlayer.pause()
    }

    override fun onPause() {
        super.onPause()
        // Stopping happens both here and in onStop, and a pause follows in onDestroy, so playback
        // never continues in the background.
        mSecureVideoPlayer.stop()
    }

    override fun onStop() {
        super.onStop()
        mSecureVideoPlayer.stop()
    }

}
