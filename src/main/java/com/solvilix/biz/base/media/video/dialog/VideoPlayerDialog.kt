/*
 * Shows a full-screen, non-cancelable dialog that hosts a ComponentVideoPlayer and passes its
 * show, dismiss and progress events to caller callbacks. Callers set callbacks with
 * configureListeners, then call showVideo, which stores the video data and calls show. The first
 * show runs onCreate to inflate the binding and size the window. Each show then builds a new
 * player, and dismiss stops it and drops it.
 */
package com.solvilix.biz.base.media.video.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import resources.R
import com.solvilix.biz.base.databinding.BizTpBaseLayoutVideoDialogBinding
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.saveBitmapWithPermission
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VModelDialogVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.base.media.video.player.toVModelVideoPlayer

class VideoPlayerDialog(context: Context) : Dialog(context, R.style.SolvilixBase_Dialog_NoTitle) {

    /**
     * The setters are private, so callbacks are filled only through the builder calls; any
     * callback left unset stays null and is skipped.
     */
    inner class Listeners {
        var showAction: (() -> Unit)? = null
            private set
        var dismissAction: (() -> Unit)? = null
            private set
        var progressAction: ((position: Long, duration: Long) -> Unit)? = null
            private set

        fun onDismiss(action: () -> Unit) {
            dismissAction = action
        }

        fun onShow(action: () -> Unit) {
            showAction = action
        }

        fun onProgress(action: (position: Long, duration: Long) -> Unit) {
            progressAction = action
        }
    }

    /**
     * Construction throws ClassCastException when the context is not an Activity.
     */
    private val activity: Activity = context as Activity

    private lateinit var mBinding: BizTpBaseLayoutVideoDialogBinding

    private var mListener: Listeners? = null

    private var player: ComponentVideoPlayer? = null

    private lateinit var mVideoData: VideoData

    /**
     * A missing player or a null frame shows the failure toast; otherwise the bitmap goes to the
     * permission-aware save helper, which shows the success or error toast.
     */
    private fun handleScreenshot() {
        val bitmap = player?.getCurrentFrame()
        if (bitmap == null) {
            Toast.makeText(activity, "视频截图失败，请稍后再试试!", Toast.LENGTH_SHORT).show()
            return
        }
        bitmap.saveBitmapWithPermission(activity, {
            Toast.makeText(activity, "视频截图已为您保存在相册~", Toast.LENGTH_SHORT).show()
        }, {
            Toast.makeText(activity, "视频截图失败: ${it.message}", Toast.LENGTH_SHORT).show()
        })
    }

    private fun bindClickListeners() {
        mBinding.apply {
            videoDialogIvClose.setOnClickListener { onCloseClick(it) }
            videoBackButton.setOnClickListener { onBackClick(it) }
            dialogVideoScreenshotButton.setOnClickListener { onScreenshotClick(it) }
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    /**
     * Like onBackPressed, this dismisses only when there is no player or it is not playing.
     */
    private fun onBackClick(v: View) {
        val p = player
        if (p == null || !p.isPlaying()) {
            dismiss()
        }
    }

    private fun onScreenshotClick(v: View) {
        handleScreenshot()
    }

    /**
     * Builds a new player on every show and loads mVideoData, so mVideoData must be set before
     * show runs; the show callback fires after the data is loaded.
     */
    private fun initVideo() {
        player = ComponentVideoPlayer(activity, mBinding.videoDialogVideoViewRoot).also { player ->
            player.registerListener {
                onComplete {
                    player.release()
                }
                onBack {
                    player.release()
                }
                onProgress { position, duration ->
                    mListener?.progressAction?.invoke(position, duration)
                }
                onAutoRotateChanged { visible ->
                    mBinding.videoDialogToolbar.setVisibleIf(visible)
                }
            }
            player.updateData(mVideoData)
        }
        mListener?.showAction?.invoke()
    }

    /**
     * Copies the current attributes before widening both dimensions, so the other window settings
     * are kept.
     */
    private fun setupWindow() {
        window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // 1. 背景处理
            val lp = WindowManager.LayoutParams()
            it.setBackgroundDrawable(ColorDrawable(0))
            lp.copyFrom(it.attributes)
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = lp
        }
    }

    /**
     * The player reference is cleared so the next show creates a fresh player.
     */
    override fun dismiss() {
        super.dismiss()
        mListener?.dismissAction?.invoke()
        player?.let {
            it.stop()
            it.pause()
            player = null
        }
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Each call replaces all earlier callbacks with a new Listeners built by the block.
     */
    fun configureListeners(listenerBuilder: Listeners.() -> Unit) {
        mListener = Listeners().also { listenerBuilder.invoke(it) }
    }

    /**
     * The data is stored before show because show reads it; the title is set afterwards because
     * mBinding exists only once the first show has run onCreate.
     */
    fun showVideo(vModelVideoPlayer: VModelDialogVideoPlayer) {
        mVideoData = vModelVideoPlayer.toVModelVideoPlayer()
        show()
        mBinding.dialogVideoTitle.text = vModelVideoPlayer.title
    }

    /**
     * Back presses are ignored while the player is playing; otherwise the default Dialog handling
     * runs.
     */
    override fun onBackPressed() {
        val p = player
        if (p != null && p.isPlaying()) return
        super.onBackPressed()
    }

    /**
     * The binding is inflated here, before setupWindow and bindClickListeners use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        setCancelable(false)
        mBinding = BizTpBaseLayoutVideoDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupWindow()
        bindClickListeners()
    }

    override fun show() {
        // The window is kept non-focusable while it appears and the immersive flags are applied,
        // and it is made focusable again afterwards.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        super.show()
        requireNotNull(window).decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // FLAG_SECURE keeps the window out of system screenshots and recordings until dismiss
        // clears it.
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        initVideo()
    }
}
