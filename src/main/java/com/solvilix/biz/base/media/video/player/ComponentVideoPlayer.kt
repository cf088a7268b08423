/*
 * Embeds a video player in a container view: it binds the player layout, drives a MediaPlayer, and
 * handles fullscreen and orientation, a slide-in history-progress hint and an optional interactive
 * cover. Data enters through bindViewModel or prepare, which store the VideoData that
 * buildMediaSource later turns into a source. release() starts that source and forwards
 * MediaCallback events to the registered PlayerCallbacks. Fullscreen state lives in screenMode and
 * savedHeight and is shared by setScreenMode and exitFullScreen. All lateinit views and the player
 * are assigned in onViewCreated, so that must run before onAttached or any playback call.
 */
package com.solvilix.biz.base.media.video.player

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Bitmap
import android.os.Handler
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator

import com.solvilix.biz.base.databinding.BizTpBaseComponentVideoPlayerBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPlayerControllerViewBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutVideoHistoryBinding
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.ktx.loadImages
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.media.video.cover.InteractiveCover
import com.solvilix.biz.base.media.video.cview.PlayerControllerView
import com.solvilix.biz.base.media.video.proxy.VideoPlayer
import com.solvilix.tools.media.MediaPlayer
import com.solvilix.tools.media.widget.curtain.CurtainView
import com.solvilix.tools.media.widget.video.VideoView
import ui.holder.BaseContainer
import app.history.progress.HistoryProgressStore
import media2.MediaCallback
import media2.MediaSource
import resources.DrawableRes
import app.resources.LayoutIdRes
import app.resources.ResourceIds

import java.util.Formatter
import java.util.Locale

/**
 * Implements VideoPlayer on a layout inflated from parent and handed to BaseContainer.
 */
class ComponentVideoPlayer(
    context: Context,
    parent: ViewGroup
) : BaseContainer<VideoData>(
    context = context,
    parent = parent,
    view = parent.inflateView(LayoutIdRes.biz_tp_base_component_video_player),
    removeExisting = false
), VideoPlayer {

    /**
     * The controller binding is not inflated here; onViewCreated takes it from the controller view
     * inside the main binding.
     */
    internal lateinit var mViewBinding: BizTpBaseComponentVideoPlayerBinding
    private lateinit var mHistoryViewBinding: BizTpBaseLayoutVideoHistoryBinding
    internal lateinit var mControllerViewBinding: BizTpBaseLayoutPlayerControllerViewBinding

    private lateinit var mVideoView: VideoView
    private lateinit var mCurtainView: CurtainView
    internal lateinit var mControllerView: PlayerControllerView
    /**
     * Created by initMediaPlayer, which wires it to the video view for output, the controller for
     * progress and the curtain for loading.
     */
    internal lateinit var mMediaPlayer: MediaPlayer

    /**
     * Stays null unless bindViewModel sees a non-blank videoId; while it holds a current question,
     * release() refuses to start or resume playback.
     */
    internal var interactiveCover: InteractiveCover? = null

    /**
     * Its height is set to MATCH_PARENT in fullscreen and to WRAP_CONTENT on exit, and it is the
     * parent given to InteractiveCover.
     */
    private val parentView = parent

    /**
     * Read by buildMediaSource, pause, getVideoUrl and the curtain callback, so prepare or
     * bindViewModel must assign it first.
     */
    internal lateinit var mViewModel: VideoData

    internal var listener: PlayerCallbacks? = null // 外部回调

    /**
     * Parallel to speedIcons: the speed callback finds a speed's index here and uses that index
     * for the icon. For example, 1.25f is at index 3, which selects the level125 icon. The two
     * arrays must keep the same length and order.
     */
    internal val speeds =
        floatArrayOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 3.0f)

    internal val speedIcons =
        intArrayOf(
            DrawableRes.biz_tp_base_icon_speed_level05,
            DrawableRes.biz_tp_base_icon_speed_level075,
            DrawableRes.biz_tp_base_icon_speed,
            DrawableRes.biz_tp_base_icon_speed_level125,
            DrawableRes.biz_tp_base_icon_speed_level150,
            DrawableRes.biz_tp_base_icon_speed_level175,
            DrawableRes.biz_tp_base_icon_speed_level200,
            DrawableRes.biz_tp_base_icon_speed_level300
        )

    /**
     * The player root's measured height just before entering fullscreen; exitFullScreen restores
     * it.
     */
    private var savedHeight = 0

    /**
     * 0 means inline, 1 landscape fullscreen, and any other positive value reverse landscape;
     * isFullScreen tests for a value above 0.
     */
    @set:JvmName("updateScreenMode")
    internal var screenMode = 0

    /**
     * True until the first onEnd, which then resets the controls and seeks to the history position
     * once.
     */
    internal var pendingPlay = true

    /**
     * Starts at -1; playAgain sets it to 1, and isPlaying sets it to 0 just before leaving
     * fullscreen.
     */
    internal var orientationRequest = -1

    /**
     * Passed to setControlContainerVisible when fullscreen is exited.
     */
    internal var autoRotate = false
    /**
     * Captured once in init; exitFullScreen forces portrait back only when the component started
     * in portrait.
     */
    private var isPortrait = false

    internal var speed = 1.0f
    private var coverUrl = ""

    /**
     * Created on first access; pause disables it.
     */
    internal val orientationEventListener: OrientationEventListener by lazy {
        OrientationListener(this, this.context)
    }

    /**
     * 监听系统旋转
     */
    private val mRotationObserver: ContentObserver by lazy { ScreenRotationObserver(this, Handler()) }

    init {
        // Watches the system auto-rotate setting from construction until pause() unregisters the
        // observer; false means descendant URIs are not observed.
        this.context.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            false,
            mRotationObserver
        )
        isPortrait = this.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 倍速切换
     */
    private fun onSpeedClick(v: View?) {
        mControllerView.showSpeedContainer()
    }

    /**
     * 开始/暂停播放
     */
    private fun onPlayClick(v: View?) {
        togglePlayPause()
    }

    /**
     * 播放/恢复播放
     */
    private fun onCoverPlayClick(v: View?) {
        listener?.onCoverPlay?.invoke()
    }

    /**
     * 重播
     */
    private fun onReplayClick(v: View?) {
        // The ending view is hidden before the replay callback runs, so the callback starts from a
        // cleared ending state.
        setEndingVisible(false)
        listener?.onReplay?.invoke()
    }

    /**
     * 设置播放结束相关视图
     */
    internal fun setEndingVisible(visible: Boolean) {
        // The ending view is looked up on each call; if the layout has none, the call does
        // nothing.
        mViewBinding.root.findViewById<View>(ResourceIds.video_ending_layout_end)
            ?.setVisibleIf(visible)
    }

    /**
     * 设置封面和播放视图
     */
    internal fun setCoverVisible(visible: Boolean) {
        // The cover container and the player container are always toggled opposite to each other.
        mViewBinding.videoPlayerCoverContainer.setVisibleIf(visible)
        mViewBinding.videoPlayerContainer.setVisibleIf(!visible)
    }

    /**
     * 设置问题
     */
    private fun setVideoInteractive(questionsId: String) {
        // Returns early only when the same id already has a cover. Otherwise a new cover is built,
        // and coverUrl records the id that was passed, not a URL.
        if (coverUrl == questionsId) {
            if (interactiveCover != null) return
        }
        coverUrl = questionsId
        interactiveCover = InteractiveCover(context, parentView, questionsId).apply {
            // Each of the five handlers receives this player, so the cover can drive playback,
            // orientation and auto-rotate through it.
            configure {
                it.onKeyPoints(ApplyVideoKeyPoints(this@ComponentVideoPlayer))
                it.onReset(ReleaseOnInteractiveReset(this@ComponentVideoPlayer))
                it.onJump(EnterLandscapeOnJump(this@ComponentVideoPlayer))
                it.onContinue(ToggleAutoRotateOnContinue(this@ComponentVideoPlayer))
                it.onTipShown(ReportAutoRotateOnTipShown(this@ComponentVideoPlayer))
            }
        }
    }

    internal fun isFullScreen() = screenMode > 0

    private fun clearSystemUi(window: Window) {
        // Resets the system UI flags to visible, which undoes setFullScreenUi.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    private fun playAgain() {
        // Requests landscape mode 1; setScreenMode returns at once if the player is already in
        // that mode.
        orientationRequest = 1
        setScreenMode()
    }

    /**
     * 显示记录进度或隐藏
     */
    private fun showHistory(show: Boolean) {
        // Posted so that measuredWidth is read after layout. The panel slides to 0 to show and to
        // -width to hide, over 600 ms.
        mViewBinding.root.post {

            val width = mHistoryViewBinding.videoLayoutHistoryRoot.measuredWidth
            val pos = if (show) 0 else -width
            mHistoryViewBinding.videoLayoutHistoryRoot.animate().translationX(pos.toFloat())
                .setDuration(600)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }

    }

    /**
     * 进度格式化
     */
    private fun formatTime(timeMs: Long): String {
        if (timeMs <= 0) {
            return "00:00"
        }
        // Rounds to the nearest second. For example, 3,725,400 ms gives 3725 s, which is 1 h, 2
        // min, 5 s and formats as "1:02:05". 59,600 ms rounds to 60 s and gives "01:00".
        var pos = (timeMs + 500) / 1000
        val seconds = pos % 60
        pos /= 60
        val minutes = pos % 60
        pos /= 60
        val hours = pos

        val formatBuilder = StringBuilder()
        formatBuilder.setLength(0)
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * 根据视频比例设置高度
     */
    private fun updateVideoHeight(ratio: Double) {
        // Posted so the root's width is measured. The height is width / ratio, capped at 850 px:
        // 1080 / 1.778 gives 607, and ratio 1.0 gives 1080, which is capped to 850. A ratio of 0
        // gives Infinity, which is also capped to 850.
        mViewBinding.videoPlayerViewRoot.post {
            val videoWidth = mViewBinding.videoPlayerViewRoot.measuredWidth
            var height = videoWidth / ratio
            if (height > 850.0) {
                height = 850.0
            }
            mViewBinding.videoPlayerViewRoot.layoutParams.let {
                it.height = height.toInt()
                mViewBinding.videoPlayerViewRoot.layoutParams = it
            }
        }
    }

    /**
     * URLs take precedence over the file. The method returns null when neither exists or the file
     * is missing on disk, and release() then returns without playing.
     */
    private fun buildMediaSource(): MediaSource? {
        val urls = mViewModel.videoUrls
        if (urls.isEmpty() && mViewModel.videoFile == null) {
            return null
        }
        if (urls.isNotEmpty()) {
            return MediaSource.Builder().addUrls(urls).build()
        } else {
            val file = requireNotNull(mViewModel.videoFile)
            return if (file.exists()) {
                MediaSource.Builder().setFile(file).build()
            } else null
        }
    }

    /**
     * 进入全屏，mode 为 1 时横屏，否则反向横屏
     */
    internal fun setScreenMode(mode: Int = 1) {
        // Compares against the old screenMode, which is updated only on the last line. From one
        // fullscreen mode to another, only the orientation changes. From inline, it saves the
        // height, stretches both views, goes immersive and notifies the listener and the cover.
        if (screenMode == mode) return
        val screenOrientation = if (mode == 1)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE

        mHistoryViewBinding.root.setVisibleIf(false)
        mControllerViewBinding.tpBaseMediaExoSpeed.setVisibleIf(true)
        // If the context is not an Activity, the layout changes still happen, but the orientation
        // and system UI are left alone.
        val act = context as? Activity
        if (screenMode > 0) {
            act?.requestedOrientation = screenOrientation
        } else {
            mControllerView.updateFullScreenState(true)
            // Must be read before the layout params are overwritten below, or exit would restore
            // MATCH_PARENT.
            savedHeight = mViewBinding.videoPlayerViewRoot.measuredHeight
            mViewBinding.videoPlayerViewRoot.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            parentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            if (act != null) {
                setFullScreenUi(act.window)
                act.requestedOrientation = screenOrientation
            }
            listener?.onFullscreenChanged?.invoke(true)
            interactiveCover?.showQuestionPanel(true)
        }
        screenMode = mode
    }

    private fun setFullScreenUi(window: Window) {
        // Hides the status and navigation bars in sticky immersive mode while keeping layout
        // stable behind them.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * 退出全屏
     */
    internal fun exitFullScreen() {
        // Does nothing when already inline. Otherwise it reverses setScreenMode's
        // inline-to-fullscreen branch: it hides the speed button, restores savedHeight, resets the
        // parent to WRAP_CONTENT and clears the system UI.
        if (screenMode > 0) {
            mControllerViewBinding.tpBaseMediaExoSpeed.setVisibleIf(false)
            screenMode = 0
            mControllerView.updateFullScreenState(false)
            mControllerView.setControlContainerVisible(autoRotate)
            mViewBinding.videoPlayerViewRoot.layoutParams.height = savedHeight
            parentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val act = context as? Activity
            if (act != null) {
                clearSystemUi(act.window)
                if (isPortrait) {
                    act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            listener?.onFullscreenChanged?.invoke(false)
            interactiveCover?.showQuestionPanel(false)
        }
    }

    /**
     * 隐藏记录进度
     */
    private fun hideHistory() {
        // Sets the history panel's initial off-screen position without animation, after layout has
        // measured its width.
        mViewBinding.root.post {
            val width = mHistoryViewBinding.root.measuredWidth.toFloat()
            mHistoryViewBinding.root.translationX = -width
        }
    }

    private fun initMediaPlayer() {
        mMediaPlayer = MediaPlayer(context).apply {
            setVideoView(mVideoView)
            setProgressListener(mControllerView)
            setLoadingListener(mCurtainView)
        }
    }

    /**
     * 设置水印视图
     */
    internal fun setWatermark(watermark: String) {
        // A blank watermark returns early and leaves the view's current visibility unchanged.
        if (watermark.isBlank()) return
        mViewBinding.videoPlayerViewWatermark.apply {
            text = watermark
            setVisible()
        }
    }

    /**
     * 定位历史进度
     */
    internal fun seekToHistory(viewModel: VideoData) {
        // Does nothing without a positive history position. The hint text uses the argument, while
        // the seek uses the stored mViewModel; onEnd passes that same object. The hint slides back
        // out after 5000 ms.
        if (viewModel.historyProgress > 0L) {
            mHistoryViewBinding.videoTvHistoryDes.text =
                "已为您定位至 ${formatTime(viewModel.historyProgress)}"
            showHistory(true)
            mViewBinding.root.postDelayed({ showHistory(false) }, 5000)
            mMediaPlayer.seekTo(this.mViewModel.historyProgress)
        }
    }

    /**
     * 停止
     */
    fun stopPlayback() {
        mMediaPlayer.stop()
    }

    /**
     * 播放/暂停切换
     */
    fun togglePlayPause() {
        // The checks run in order, so a playing player is always paused first. An ended or
        // prepared player goes through release(), which builds and plays a fresh source.
        when {
            mMediaPlayer.isPlaying() -> mMediaPlayer.pause()
            mMediaPlayer.isReady() -> mMediaPlayer.resume()
            mMediaPlayer.isEnded() || mMediaPlayer.isPrepared() -> release()
        }
    }

    override fun registerListener(listener: PlayerCallbacks.() -> Unit) {
        // Builds a new PlayerCallbacks from the DSL block, replacing any earlier listener
        // entirely.
        this.listener = PlayerCallbacks().apply(listener)
    }

    override fun prepare(data: VideoData) {
        // Only stores the data and toggles the fullscreen icon; unlike bindViewModel, it neither
        // loads history nor starts playback.
        mViewModel = data
        mControllerViewBinding.tpBaseMediaFullScreen.setVisibleIf(data.fullscreenIconVisible)
    }

    override fun isPlaying(): Boolean {
        // Returns true only after leaving fullscreen; the media player's state is not consulted.
        if (isFullScreen()) {
            orientationRequest = 0
            exitFullScreen()
            return true
        }
        return false
    }

    override fun stop() = mMediaPlayer.pause()

    override fun updateData(data: VideoData) = bindViewModel(data)

    /**
     * The mode switch is posted, while release() runs immediately, so playback is started before
     * landscape is entered.
     */
    override fun play() {
        mViewBinding.root.post {
            playAgain()
        }
        release()
    }

    override fun getCurrentFrame(): Bitmap? {
        // A bitmap can only be read from a TextureView renderer; any other renderer yields null.
        return when (val renderer = mViewBinding.videoPlayerVideoView.rendererView) {
            is TextureView -> {
                renderer.bitmap
            }
            else -> null
        }
    }

    override fun pause() {
        orientationEventListener.disable()
        context.contentResolver.unregisterContentObserver(mRotationObserver)
        // The position is saved under videoId before the player is released, while getPosition can
        // still report it.
        HistoryProgressStore.setHistoryProgress(mViewModel.videoId, mMediaPlayer.getPosition())
        mMediaPlayer.release()
        interactiveCover?.release2()
    }

    override fun getVideoUrl(): String {
        // Returns the first URL, or an empty string when there are none.
        return if (mViewModel.videoUrls.isEmpty()) "" else mViewModel.videoUrls[0]
    }

    override fun isLoading(): Boolean {
        return mMediaPlayer.isLoading()
    }

    override fun release() {
        // Checks run in order: an open interactive question blocks playback, a ready player is
        // resumed, and a loading player is left alone. Only then is a new source started.
        if (interactiveCover?.hasCurrentQuestion() == true) return
        if (mMediaPlayer.isReady()) {
            mMediaPlayer.resume()
            return
        }
        if (mMediaPlayer.isLoading()) {
            return
        }
        // Calls the rotation observer's onChange directly, as if the setting had just changed,
        // before a new source starts.
        mRotationObserver.onChange(true)
        mMediaPlayer.play(buildMediaSource() ?: return, object : MediaCallback {

            override fun onProgress(position: Long, duration: Long) {
                listener?.onProgress?.invoke(position, duration)
            }

            override fun onStart(source: MediaSource?) {
                listener?.onStart?.invoke()
            }

            override fun onPlayingChanged(isReady: Boolean) {
                // Any change in playing state hides the cover, whether isReady is true or false.
                setCoverVisible(false)
            }

            override fun onNext(source: MediaSource?) {
                listener?.onNext?.invoke()
            }

            override fun onEnd(source: MediaSource?) {
                // The reset and history seek run only on the first end event; onComplete is
                // reported on every end.
                if (pendingPlay) {
                    pendingPlay = false
                    mControllerView.resetControls()
                    seekToHistory(mViewModel)
                    mControllerView.hideControls()
                }
                listener?.onComplete?.invoke()
            }

            override fun onFailure(e: Throwable?) {
                setEndingVisible(false)
                // A null error or message is reported as "Unknown Error!".
                listener?.onError?.invoke(e?.message ?: "Unknown Error!")
            }
        })
    }

    override fun onViewCreated() {
        mViewBinding = BizTpBaseComponentVideoPlayerBinding.bind(viewRoot).also {
            mControllerViewBinding = it.videoPlayerControllerView.controllerViewBinding
        }
        // Binds the history layout found inside the root; the !! throws if that view is absent.
        mHistoryViewBinding = BizTpBaseLayoutVideoHistoryBinding.bind(mViewBinding.root.findViewById<View>(ResourceIds.video_layout_history_root)!!)
        mVideoView = mViewBinding.videoPlayerVideoView
        mControllerView = mViewBinding.videoPlayerControllerView
        // 倍速回调
        mControllerView.setSpeedChangeCallBack { newSpeed ->
            mMediaPlayer.setSpeed(newSpeed)
            // Maps the chosen speed back to its index in speeds to pick the matching icon.
            val index = speeds.indexOfFirst { it == newSpeed }
            mControllerViewBinding.tpBaseMediaExoSpeed.setImageDrawable(context.getDrawableOrThrow(speedIcons[index]))
        }
        mCurtainView = mViewBinding.videoPlayerCurtainView
        // Must follow the view assignments above, because the player is wired to mVideoView,
        // mControllerView and mCurtainView.
        initMediaPlayer()
        // Starts with the history hint off-screen and the cover showing.
        hideHistory()
        setCoverVisible(true)
    }

    override fun onAttached() {

        // Each controller event handler is given this player to act on.
        mControllerView.configureCallbacks {

            onProgress(SeekOnProgressChange(this@ComponentVideoPlayer))

            onPlayClick(TogglePlayOnClick(this@ComponentVideoPlayer))

            onVisibility(UpdateAutoRotateOnControlsVisibility(this@ComponentVideoPlayer))

            onFullScreen(SwitchScreenModeOnFullScreen(this@ComponentVideoPlayer))

            onSpeed(ShowQuestionAtMarker(this@ComponentVideoPlayer))

            onGestureTap(StartFastPlayOnLongPress(this@ComponentVideoPlayer))

            onGestureAction(EndFastPlayOnRelease(this@ComponentVideoPlayer))
        }

        // 闭幕回调
        mCurtainView.setCallback {
            // Restarts playback only when a URL or file exists, and even then release() may return
            // early.
            if (mViewModel.videoFile != null || mViewModel.videoUrls.isNotEmpty()) {
                release()
            }
        }

        mControllerViewBinding.tpBaseMediaExoSpeed.setOnClickListener(::onSpeedClick)
        mControllerViewBinding.tpBaseMediaPlayerPlay.setOnClickListener(::onPlayClick)
        mViewBinding.videoPlayerIvPlay.setOnClickListener(::onCoverPlayClick)
        // The replay button is optional; without it, no listener is set.
        mViewBinding.root.findViewById<View>(ResourceIds.video_ending_btn_play_again)?.setOnClickListener(::onReplayClick)
    }

    /**
     * 未在加载且未在播放时开始播放
     */
    fun resumeIfNeeded() {
        // A loading player is left alone, and a stopped or paused one goes through release(),
        // which resumes it if ready.
        if (mMediaPlayer.isLoading()) {
            return
        }
        if (!mMediaPlayer.isPlaying()) {
            release()
        }
    }

    override fun bindViewModel(viewModel: VideoData) {
        this.mViewModel = viewModel
        // Overwrites the model's historyProgress with the value stored for its videoId, so
        // seekToHistory later uses the persisted position.
        this.mViewModel.historyProgress =
            HistoryProgressStore.getHistoryProgress(viewModel.videoId)
        updateVideoHeight(viewModel.videoScale)
        if (viewModel.coverUrls.isNotEmpty()) {
            mViewBinding.videoPlayerIvCover.loadImages(urls = viewModel.coverUrls)
        }
        mControllerViewBinding.tpBaseMediaFullScreen.setVisibleIf(viewModel.fullscreenIconVisible)
        // A non-blank videoId builds the interactive cover instead of auto-playing; autoPlay is
        // honoured only when there is no id.
        if (!viewModel.videoId.isNullOrBlank()) {
            setVideoInteractive(viewModel.videoId)
        } else if (viewModel.autoPlay) {
            release()
        }
    }

    fun seekTo(position: Long) {
        mMediaPlayer.seekTo(position)
    }

    companion object
}
