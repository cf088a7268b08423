/*
 * A FrameLayout overlay for a video player with play/pause, a seek bar and timeline text,
 * 30-second skip buttons, a full-screen toggle and a speed picker, which also turns touch gestures
 * into brightness, volume, seek and tap actions. The host pushes player state in through the
 * ProgressListener methods and receives user actions through a PlayerCallbacks set up by
 * configureCallbacks. Controls auto-hide: showControlsAndHide and most interactions call
 * scheduleHide, which posts mHideAction after hideDelay. While the seeking flag is set, onProgress
 * leaves the position alone so a drag isn't overwritten. The constructor throws unless the context
 * unwraps to an Activity.
 */
package com.solvilix.biz.base.media.video.cview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.os.SystemClock
import android.provider.Settings
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPlayerControllerViewBinding
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.tools.media.widget.controller.GestureFrameLayout
import ui.speed.SpeedAdapter
import progress.ProgressListener

class PlayerControllerView @JvmOverloads constructor(
    val mContext: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttrs),
    ProgressListener,
    GestureFrameLayout.GestureListener, GestureFrameLayout.LongPressListener {

    /**
     * Milliseconds before mHideAction runs. Each scheduleHide call restarts the countdown.
     */
    private var hideDelay: Long = 5000
    /**
     * Scale for gesture brightness: a 0..1 screen brightness is stored as 0..100 on the gesture
     * root, and onBrightnessChanged divides by brightMax to get back to 0..1.
     */
    private val mGestureMax = 100
    /**
     * Last total passed to onProgress, in the seek bar's units. It stays 0 until the first
     * onProgress, so timeline text shows a zero total before that.
     */
    internal var mDuration = 0L
    internal var mCallbacks: PlayerCallbacks? = null
    /**
     * Set while the user drags (seek bar or gesture). It is cleared in onSeekSelected.
     */
    internal var seeking = false
    private var window: Window? = null
    private var mAudioManager: AudioManager? = null
    // 交互弹层场景
    internal var interactiveSeconds: IntArray? = null
    // 倍速切换回调
    private var speedChangeCallback: ((Float) -> Unit)? = null
    /**
     * Starts true, so the first showControlsAndHide sends no VISIBLE callback and only starts the
     * hide timer.
     */
    private var controlsShowing = true
    /**
     * Two taps within 200 ms count as a double tap. A single tap's toggle waits 250 ms so a second
     * tap can cancel it.
     */
    private val doubleTapInterval = 200L
    private var lastTapTime = 0L
    private val speedAdapter: SpeedAdapter = SpeedAdapter().apply {
        setSpeeds(listOf<Float>(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f, 3.0f))
    }
    internal var speedIndex = -1

    private var layoutId = -1
    private var showReadToPlay: Boolean = false

    private lateinit var mBinding: BizTpBaseLayoutPlayerControllerViewBinding

    val controllerViewBinding: BizTpBaseLayoutPlayerControllerViewBinding
        get() = mBinding

    /**
     * Kept in a field so updateFullScreenState can detach and reattach the same instance.
     */
    private val fullScreenListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            mCallbacks?.run {
                fullScreenCallback?.invoke(isChecked)
            }
        }

    /**
     * 切换播放按钮为播放中状态
     */
    override fun onPlay() {
        mBinding.tpBaseMediaPlayerPlay.isChecked = true
    }

    /**
     * 切换播放按钮为暂停状态
     */
    override fun onPause() {
        mBinding.tpBaseMediaPlayerPlay.isChecked = false
    }

    /**
     * 切换更新播放进度时间
     */
    override fun onResume() = onPlay()

    override fun onStop() = onPause()

    override fun onEnd() = onPause()

    /**
     * Maxima are written only when total differs, and Long values are narrowed to Int. For
     * example, total 600000 sets both maxima to 600000 once. While seeking, the maxima still
     * update but the position and text do not.
     */
    override fun onProgress(current: Long, total: Long) {
        this.mDuration = total
        if (mBinding.mediaGestureControlRoot.positionMax.toLong() != total) {
            mBinding.mediaGestureControlRoot.positionMax = total.toInt()
        }
        if (mBinding.tpBaseMediaSeekBar.max.toLong() != total) {
            mBinding.tpBaseMediaSeekBar.max = total.toInt()
        }
        if (seeking) return
        mBinding.mediaGestureControlRoot.position = current.toInt()
        mBinding.tpBaseMediaSeekBar.progress = current.toInt()
        mBinding.tpBaseMediaTimeline.updateTimeText(current, total)
    }

    private var controlContainer: ViewGroup
    private var speedContainer: ViewGroup

    /**
     * Attributes are read only when inflated from XML. After that, the binding is attached to this
     * view, the speed and click listeners are set, and gesture setup runs last because it needs
     * the inflated gesture root.
     */
    init {
        if (attrs != null) {
            val a = mContext.obtainStyledAttributes(
                attrs,
                R.styleable.biz_tp_base_PlayerControllerView
            )
            layoutId = a.getResourceId(
                R.styleable.biz_tp_base_PlayerControllerView_biz_tp_base_player_controller_layout, -1
            )
            showReadToPlay = a.getBoolean(
                R.styleable.biz_tp_base_PlayerControllerView_biz_tp_base_player_controller_showReadToPlay,
                false
            )
            a.recycle()
        }
        mBinding = BizTpBaseLayoutPlayerControllerViewBinding.inflate(LayoutInflater.from(mContext), this, true)
        controlContainer = mBinding.tpBaseMediaControlContainer
        speedContainer = mBinding.tpBaseMediaSpeedControlContainer

        // Picking a speed marks the row, notifies speedChangeCallback and swaps back to the main
        // controls. It does not restart the hide timer.
        speedAdapter.setListener(object : SpeedAdapter.SpeedSelectListener {
            override fun onSpeedSelected(adapterPosition: Int, itemSpeed: Float) {
                speedAdapter.setSelectedIndex(adapterPosition)
                speedChangeCallback?.invoke(itemSpeed)
                showMainControls()
            }

        })
        initListeners()
        initGestureControls()
    }

    /**
     * Swaps containers without changing controlsShowing or the hide timer.
     */
    private fun showMainControls() {
        controlContainer.visibility = View.VISIBLE
        speedContainer.visibility = View.GONE
    }

    /**
     * 显示控制器
     */
    private fun showControls() {
        if (controlsShowing) return
        controlsShowing = true
        controlContainer.setVisible()
        speedContainer.setGone()
    }

    /**
     * 隐藏控制器，并通过 mCallbacks.visibilityCallback 回调 GONE
     */
    open fun hideControls() {
        // The early return keeps GONE from being reported twice. Any pending auto-hide is
        // cancelled first so it can't fire on an already hidden view.
        if (!controlsShowing) return
        removeCallbacks(mHideAction)
        hideControlViews()
        mCallbacks?.run {
            visibilityCallback?.invoke(GONE)
        }
    }

    /**
     * 界面初始化，点击事件
     */

    private fun initListeners() {
        // Only reports the click to the host and restarts the hide timer. The button's checked
        // state is meant to follow onPlay/onPause.
        mBinding.tpBaseMediaPlayerPlay.setOnClickListener {
            mCallbacks?.run {
                playClickCallback?.invoke()
            }
            scheduleHide()
        }

        mBinding.tpBaseMediaSeekBar.setOnSeekBarChangeListener(SeekListener(mBinding, this))
        mBinding.tpBaseMediaFullScreen.setOnCheckedChangeListener(fullScreenListener)
        mBinding.tpBaseMediaBack30.setOnClickListener {
            // This jumps back 30 s in milliseconds. The local value used for the timeline and
            // callback is clamped at 0. For example, at 10000 ms this sends 0.
            val progress = (mBinding.tpBaseMediaSeekBar.progress - 30000).coerceAtLeast(0)
            mBinding.tpBaseMediaSeekBar.progress = progress
            mBinding.tpBaseMediaTimeline.updateTimeText(progress.toLong(), mDuration)
            onSeekSelected(null, progress)
        }
        mBinding.tpBaseMediaForward30.setOnClickListener {
            // Like the back button, this local value is clamped, here to max. For example, 590000 +
            // 30000 on a 600000 ms video is passed on as 600000.
            val progress = (mBinding.tpBaseMediaSeekBar.progress + 30000)
                .coerceAtMost(mBinding.tpBaseMediaSeekBar.max)
            mBinding.tpBaseMediaSeekBar.progress = progress
            mBinding.tpBaseMediaTimeline.updateTimeText(progress.toLong(), mDuration)
            onSeekSelected(null, progress)
        }

        // Speed options scroll horizontally in a single row.
        mBinding.tpBaseMediaSpeedRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mBinding.tpBaseMediaSpeedRecyclerView.adapter = speedAdapter
    }

    /**
     * 在进度条上显示交互点
     */
    fun updateInteractiveDots() {
        // Does nothing while interactiveSeconds is null, so setupInteractiveScene has to be called
        // first.
        mBinding.tpBaseMediaSeekBar.setDots(interactiveSeconds ?: return)
    }

    fun configureCallbacks(mCallback: PlayerCallbacks.() -> Unit) {
        // Replaces the whole callback set. Any callback not set inside the block stays null, and
        // its invocation is skipped.
        mCallbacks = PlayerCallbacks().apply(mCallback)
    }

    /**
     * Leaving full screen also closes an open speed picker. The timeline text is sized with the 14
     * dimension in full screen and the 9 dimension otherwise.
     */
    open fun updateFullScreenState(status: Boolean) {
        // 临时移除监听，避免 setChecked 触发全屏回调
        mBinding.tpBaseMediaFullScreen.setOnCheckedChangeListener(null)
        mBinding.tpBaseMediaFullScreen.isChecked = status
        mBinding.tpBaseMediaFullScreen.setOnCheckedChangeListener(fullScreenListener)
        if (mBinding.tpBaseMediaSpeedControlContainer.visibility == VISIBLE && !status) {
            mBinding.tpBaseMediaSpeedControlContainer.setGone()
        }
        mBinding.tpBaseMediaTimeline.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (status) context.resources.getDimension(R.dimen.tools_media_textsize14) else context.resources.getDimension(
                R.dimen.tools_media_textsize9
            )
        )
    }

    /**
     * Shows paused and resets the seek bar and text to 0. mDuration and the gesture root's
     * position keep their old values.
     */
    fun resetControls() {
        onPause()
        mBinding.tpBaseMediaSeekBar.progress = 0
        mBinding.tpBaseMediaTimeline.updateTimeText(0, mDuration)
    }

    /**
     * Changes only the container's visibility, so controlsShowing and the hide timer can disagree
     * with what is on screen.
     */
    fun setControlContainerVisible(visible: Boolean) {
        mBinding.tpBaseMediaControlContainer.visibility = if (visible) VISIBLE else View.GONE
    }

    fun setSpeedChangeCallBack(callBack: (Float) -> Unit) {
        speedChangeCallback = callBack
    }

    fun setupInteractiveScene(intArray: IntArray) {
        interactiveSeconds = intArray
    }


    /**
     * Like showMainControls, this leaves controlsShowing and the hide timer unchanged.
     */
    fun showSpeedContainer() {
        controlContainer.visibility = View.GONE
        speedContainer.visibility = View.VISIBLE
    }

    /**
     * VISIBLE is reported only on a hidden-to-shown change, but the hide timer restarts on every
     * call.
     */
    open fun showControlsAndHide() {
        if (!controlsShowing) {
            mCallbacks?.run {
                visibilityCallback?.invoke(VISIBLE)
            }
        }
        showControls()
        scheduleHide()
    }

    // 手势控制相关
    override fun onLongPressStart() {
        // A long press fires gestureTapCallback at the start and gestureActionCallback when it
        // ends.
        mCallbacks?.run {
            gestureTapCallback?.invoke()
        }
    }

    override fun onBrightnessChanged(view: GestureFrameLayout?, brightness: Int, percent: Boolean) {
        // A non-positive brightMax would make the division below meaningless, so it is skipped.
        if (mBinding.mediaGestureControlRoot.brightMax <= 0) return
        // 设定顶格 为最底格 最底格无效
        var newBrightness = (brightness * 1.0f / mBinding.mediaGestureControlRoot.brightMax)
        // The ratio is clamped to [0.05, 1]. With brightMax 100, brightness 3 gives 0.03 and
        // becomes 0.05, while 50 gives 0.5.
        if (newBrightness <= 0.05f) {
            newBrightness = 0.05f
        }
        if (newBrightness > 1.0f) {
            newBrightness = 1.0f
        }
        window?.run {
            var lpa = attributes
            if (lpa != null) {
                lpa.screenBrightness = newBrightness
                // The attributes are assigned back so the window applies the new brightness.
                setAttributes(lpa)
            }

        }
    }

    override fun onTouchStart(view: GestureFrameLayout?) {

    }

    override fun onTouchEnd(view: GestureFrameLayout?) {
        // Lifting a finger restarts the auto-hide countdown.
        scheduleHide()
    }


    /**
     * Shared end point for gesture seeks, skip buttons and seek bar releases. Clearing seeking
     * first lets the next onProgress move the bar again.
     */
    override fun onSeekSelected(view: GestureFrameLayout?, position: Int) {
        seeking = false
        mCallbacks?.run {
            progressCallback?.invoke(position.toLong())
        }
        scheduleHide()
    }

    override fun onVolumeSelected(view: GestureFrameLayout?, volume: Int) {

    }

    override fun onBrightnessSelected(view: GestureFrameLayout?, brightness: Int) {

    }

    fun onHideRequested() {
        hideControlViews()
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it finds an Activity. It returns
     * null if there is none.
     */
    private fun findActivity(context: Context): Activity? {
        if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            return findActivity(context.baseContext)
        }
        return null
    }

    private fun initGestureControls() {
        // A controller built from a non-Activity context fails here during construction.
        val activity = findActivity(mContext) ?: throw RuntimeException("can not find window")
        window = activity.window
        var brightness = window?.attributes?.screenBrightness ?: -1f
        // -1 is the window's "no override" brightness, so the system setting (0..255) is used
        // instead. For example, a setting of 128 gives 0.502, and setBrightness gets 50.
        if (brightness == -1f) {
            brightness = Settings.System.getInt(
                activity.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                255
            ) / 255f
        }
        //亮度
        with(mBinding.mediaGestureControlRoot) {
            brightMax = mGestureMax
            setBrightness((brightness * mGestureMax).toInt())
            //音量最大值及当前值
            mAudioManager = activity
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Gesture volume steps map one-to-one onto STREAM_MUSIC indices, so onVolumeChanged
            // can pass the value straight through.
            volumeMax = mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 100
            volume = mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            setListener(this@PlayerControllerView)
            //设置长按效果
            setIsLongPressEnabled(true)
            setLongPressListener(this@PlayerControllerView)
        }
    }

    /**
     *设置滑动调节音量
     */

    override fun onVolumeChanged(view: GestureFrameLayout?, volume: Int, percent: Boolean) {
        // The gesture value is used directly as the stream index. Any exception from
        // setStreamVolume is dropped.
        if (mBinding.mediaGestureControlRoot.volumeMax <= 0) return
        try {
            mAudioManager?.setStreamVolume(
                AudioManager.STREAM_MUSIC, volume,
                AudioManager.FLAG_PLAY_SOUND
            )
        } catch (ignore: Exception) {
        }
    }

    override fun onSingleTap(view: GestureFrameLayout?) {
        val now = SystemClock.elapsedRealtime()
        val prev = lastTapTime
        lastTapTime = now
        // lastTapTime updates on every tap. Taps at 1000, 1150 and 1300 ms therefore count as two
        // double taps, and the toggle posted at 1000 is cancelled at 1150.
        if (now - prev <= doubleTapInterval) {
            // double tap
            removeCallbacks(toggleAction)
            mCallbacks?.run {
                playClickCallback?.invoke()
            }
        } else {
            // delay 切换控制器，为了等待双击事件判断
            postDelayed(toggleAction, doubleTapInterval + 50)
        }
    }

    private val toggleAction = Runnable {
        // Decides from the containers' real visibility, not controlsShowing, so a shown speed
        // picker also counts as showing.
        if (controlContainer.visibility == VISIBLE || speedContainer.visibility == VISIBLE) {
            hideControls()
        } else {
            showControlsAndHide()
        }
    }

    override fun onLongPressEnd() {
        mCallbacks?.run {
            gestureActionCallback?.invoke()
        }
    }


    /**
     * Only percent-based moves are handled. The bar and text preview the position, but the player
     * is told only when onSeekSelected runs.
     */
    override fun onPositionChanged(view: GestureFrameLayout?, position: Int, percent: Boolean) {
        if (!percent) return
        //滑动时打开显示控制器
        showControlsAndHide()
        seeking = true
        mBinding.tpBaseMediaSeekBar.progress = position
        mBinding.tpBaseMediaTimeline.updateTimeText(position.toLong(), mDuration)
    }

    /**
     * Public so callers can cancel or repost the same instance. scheduleHide depends on this
     * single instance.
     */
    val mHideAction = Runnable {
        hideControls()
    }

    /**
     * Removing before posting keeps at most one pending hide.
     */
    internal fun scheduleHide() {
        removeCallbacks(mHideAction)
        postDelayed(mHideAction, hideDelay)
    }

    /**
     * Hides both containers without a visibility callback and without cancelling a pending hide.
     * onHideRequested uses this quiet path.
     */
    private fun hideControlViews() {
        controlsShowing = false
        controlContainer.setGone()
        speedContainer.setGone()
    }

    /**
     * Setters are private, so callbacks can only be set through the on* functions inside a
     * configureCallbacks block.
     */
    class PlayerCallbacks {
        var progressCallback: ((Long) -> Unit)? = null
            private set
        var speedCallback: ((Int) -> Unit)? = null
            private set
        var playClickCallback: (() -> Unit)? = null
            private set
        var visibilityCallback: ((Int) -> Unit)? = null
            private set
        var fullScreenCallback: ((Boolean) -> Unit)? = null
            private set
        var gestureTapCallback: (() -> Unit)? = null
            private set
        var gestureActionCallback: (() -> Unit)? = null
            private set

        fun onFullScreen(action: (Boolean) -> Unit) {
            fullScreenCallback = action
        }

        fun onSpeed(action: (Int) -> Unit) {
            speedCallback = action
        }

        fun onGestureTap(action: () -> Unit) {
            gestureTapCallback = action
        }

        fun onGestureAction(action: () -> Unit) {
            gestureActionCallback = action
        }

        fun onPlayClick(action: () -> Unit) {
            playClickCallback = action
        }

        fun onProgress(action: (Long) -> Unit) {
            progressCallback = action
        }

        fun onVisibility(action: (Int) -> Unit) {
            visibilityCallback = action
        }
    }

    /**
     * Seek bar listener that keeps the timeline text in step with every progress change, including
     * programmatic ones. It routes the released position through onSeekSelected.
     */
    open class PlayerSeekBarListener(
        private val binding: BizTpBaseLayoutPlayerControllerViewBinding,
        private val controllerView: PlayerControllerView
    ) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            binding.tpBaseMediaTimeline.updateTimeText(progress.toLong(), controllerView.mDuration)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Stops onProgress from moving the thumb while the user drags it.
            controllerView.seeking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar ?: return
            // Reports the final position. seeking is cleared both inside onSeekSelected and on the
            // next line.
            controllerView.onSeekSelected(null, seekBar.progress)
            controllerView.seeking = false
        }
    }
}
