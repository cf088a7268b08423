/*
 * Shows a live broadcast player that moves its cover, shadow, controller, ending and loading views
 * between incoming, preparing, playing, no-cover and ending states. bindViewModel picks the state
 * from the view model's status. For STREAMING it starts FLV playback through PlayerDelegate, whose
 * callbacks then move the view to the later states. When the countdown finishes, the component
 * sets the stored model to STREAMING and rebinds itself, which starts playback. onAttached must
 * run before any other call, because it creates the lateinit player, fullscreen helper and timer.
 */
package com.solvilix.biz.broadcast.detail.components.streaming

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.ViewGroup
import com.solvilix.biz.base.cview.BayTypefaceSpan
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.ktx.loadImages
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.ktx.spToPx
import com.solvilix.biz.broadcast.databinding.BizBroadcastComponentStreamingPlayerBinding
import com.solvilix.biz.broadcast.databinding.BizBroadcastLayoutStreamingControllerViewBinding
import com.solvilix.biz.broadcast.databinding.BizBroadcastLayoutStreamingEndingViewBinding
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.biz.broadcast.sdk.streaming.delegate.BroadcastType
import com.solvilix.biz.broadcast.sdk.streaming.delegate.RenderMode
import com.solvilix.biz.broadcast.sdk.streaming.delegate.ScreenMode
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.TypefaceCache
import screen.FullScreenHelper
import ui.holder.BaseContainer
import app.countdown.LottieLoadingHelper
import logging.FileLogger
import lorvevex.toCountTimerViewModel
import playback.PlayerDelegate
import app.ids2.LayoutIds
import countdown.CountTimerComponent

/**
 * The caller's lambda is applied to callbacks once, at construction, to set action, flagListener
 * and statusListener.
 */
class ComponentStreamingPlayer(
        context: Context,
        parent: ViewGroup,
        listener: (StreamingListeners.() -> Unit)
) : BaseContainer<VModelStreamingPlayer>(context, parent, view = parent.inflateView(LayoutIds.biz_broadcast_component_streaming_player)) {

    /**
     * Calls bind(viewRoot) on every access rather than caching one binding instance.
     */
    private val binding get() = BizBroadcastComponentStreamingPlayerBinding.bind(viewRoot)

    private val endingBinding: BizBroadcastLayoutStreamingEndingViewBinding get() = binding.layoutStreamingEndingView
    private val controllerBinding: BizBroadcastLayoutStreamingControllerViewBinding get() = binding.layoutStreamingControllerView

    private lateinit var mViewModel: VModelStreamingPlayer

    private val coverUrls = mutableListOf<String>()

    /**
     * The portrait height in pixels that the view returns to when leaving fullscreen. It stays 0
     * until a size change or a fullscreen entry records a value.
     */
    private var portraitHeight = 0

    private val callbacks = StreamingListeners()
    private lateinit var mPlayerDelegate: PlayerDelegate
    private lateinit var mFullScreenDelegate: FullScreenHelper
    private lateinit var mCmpCountTimer: CountTimerComponent

    init {
        callbacks.apply(listener)
    }

    override fun onAttached() {
        initCountTimer()

        // Playback start shows the playing state. An error shows the no-cover state. Completion
        // shows the ending state and then invokes callbacks.action.
        mPlayerDelegate = PlayerDelegate(
                context,
                onVideoPlayListener = {
                    showPlayingState()
                },
                onVideoPlayErrorListener = {
                    showPlayingNoCover()
                },
                onVideoPlayCompleteListener = {
                    showEndingState()
                    callbacks.action?.invoke()
                },
                onVideoViewSizeChangedListener = { width: Int, height: Int ->
                    updatePortraitSize(width, height)
                }).apply {
            setVideoView(binding.streamingVideoView)
            setConfig(ScreenMode.MODE_TOP_SPEED, RenderMode.ADJUST_RESOLUTION, 5)
        }

        // Casts context to BizActivity, so any other context type throws ClassCastException here.
        mFullScreenDelegate = object : FullScreenHelper(context as BizActivity) {
            override fun onFullScreenChanged(full: Boolean) {
                callbacks.flagListener?.invoke(full)

                if (full)  {
                    // Saves the current measured height before switching to MATCH_PARENT, so that
                    // leaving fullscreen can restore it.
                    portraitHeight = viewRoot.measuredHeight
                    viewRoot.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    viewRoot.layoutParams.height = portraitHeight
                }
            }
        }
    }

    override fun onPostAttach() {
        viewRoot
        // The fullscreen checkbox drives the helper directly, and the checked state mirrors
        // fullscreen.
        controllerBinding.streamingCbFullscreen.setOnCheckedChangeListener { buttonView, isChecked ->
            mFullScreenDelegate.setFullScreen(isChecked)
        }
    }

    fun stopPlayback() {
        mPlayerDelegate.stop()
        // Also resets the countdown, so a later bind starts the timer fresh.
        mCmpCountTimer.resetTimer()
    }

    /* 是否处理了全屏返回按钮 */
    fun onBackPressed(): Boolean {
        // Returns true only when the back press was used to leave fullscreen. Unchecking the box
        // keeps it in sync, and this change fires its listener with false as well.
        if (mFullScreenDelegate.isFullScreen()) {
            mFullScreenDelegate.setFullScreen(false)
            controllerBinding.streamingCbFullscreen.isChecked = false
            return true
        }
        return false
    }

    private fun setCountTimerData(vModel: VModelStreamingPlayer) {
        mCmpCountTimer.bindViewModel(vModel.toCountTimerViewModel())
    }

    private fun initCountTimer() {
        mCmpCountTimer = CountTimerComponent(
                context,
                binding.streamingTimerViewRoot,
                {
                    // Changes the stored status before rebinding, so bindViewModel takes the
                    // STREAMING branch: it shows the preparing state and calls play.
                    // statusListener is told afterwards.
                    onFinish {
                        mViewModel.status = BroadcastStatus.STREAMING
                        bindViewModel(mViewModel)
                        callbacks.statusListener?.invoke(BroadcastStatus.STREAMING)
                    }
                }
        )
    }

    private fun updatePortraitSize(videoWidth: Int, videoHeight: Int) {
        // Fits the video's aspect ratio to the current view width using integer division. For
        // example, a 1080 px width with a 1280x720 video gives 1080*720/1280 = 607. A videoWidth
        // of 0 throws ArithmeticException.
        portraitHeight = viewRoot.width * videoHeight / videoWidth
        FileLogger.info(TAG, "set portrait video width = ${portraitHeight}")
        // In fullscreen the height is only recorded here, and the fullscreen-exit callback applies
        // it later.
        if (!mFullScreenDelegate.isFullScreen()) {
            viewRoot.layoutParams.height = portraitHeight
            viewRoot.requestLayout()
        }
    }

    override fun bindViewModel(viewModel: VModelStreamingPlayer) {
        this.mViewModel = viewModel
        setCountTimerData(viewModel)
        // Hides the member count on every bind until showMemberCount is called again.
        controllerBinding.streamingTvMemberNum.setVisibleIf(false)

        // Keeps its own copy of the URLs, so showEndingState can reload the cover after playback
        // has hidden it.
        coverUrls.clear()
        coverUrls.addAll(viewModel.coverUrls)
        binding.streamingIvCover.loadImages(urls = coverUrls)

        // Any other status leaves the views as they are, apart from the cover and the member
        // count.
        when (viewModel.status) {
            BroadcastStatus.INCOMING -> showIncomingState()
            BroadcastStatus.STREAMING -> {
                showPreparingState()
                mPlayerDelegate.play(viewModel.streamingUrl, BroadcastType.PLAY_TYPE_FLV)
            }
            else -> {}
        }
    }

    private fun showIncomingState() {
        binding.streamingIvCover.setVisibleIf(true)
        binding.streamingViewShadow.setVisibleIf(true)
        controllerBinding.streamingControllerView.setVisibleIf(false)
        endingBinding.streamingViewEnding.setVisibleIf(false)
        LottieLoadingHelper.hideLoading(binding.streamingViewLoading)
    }

    private fun showPreparingState() {
        binding.streamingIvCover.setVisibleIf(true)
        binding.streamingViewShadow.setVisibleIf(true)
        controllerBinding.streamingControllerView.setVisibleIf(true)
        endingBinding.streamingViewEnding.setVisibleIf(false)
        LottieLoadingHelper.showLoading(binding.streamingViewLoading)
    }

    private fun showPlayingState() {
        binding.streamingIvCover.setVisibleIf(false)
        binding.streamingViewShadow.setVisibleIf(false)
        controllerBinding.streamingControllerView.setVisibleIf(true)
        endingBinding.streamingViewEnding.setVisibleIf(false)
        // The loading view is hidden in the playing state, like the no-cover and ending
        // states.
        LottieLoadingHelper.hideLoading(binding.streamingViewLoading)
    }

    private fun showPlayingNoCover() {
        // Color 0 is fully transparent, so whatever lies behind the root shows through where the
        // cover would be.
        binding.root.setBackgroundColor(0)
        binding.streamingIvCover.setVisibleIf(false)
        binding.streamingViewShadow.setVisibleIf(false)
        controllerBinding.streamingControllerView.setVisibleIf(true)
        endingBinding.streamingViewEnding.setVisibleIf(false)
        LottieLoadingHelper.hideLoading(binding.streamingViewLoading)
    }

    fun showMemberCount(memberCount:Long) {
        controllerBinding.streamingTvMemberNum.setVisibleIf(true)
        controllerBinding.streamingTvMemberNum.text =
                SpannableStringBuilder().apply {
                    // The shown number is baseAmount plus memberCount; for example, 100 + 23 gives
                    // "123". Both spans cover only those digits. With INCLUSIVE_EXCLUSIVE, the "人"
                    // appended after them keeps the default style. mViewModel must already be
                    // bound, or the lateinit access throws.
                    val spans = arrayOf(
                            BayTypefaceSpan((mViewModel.baseAmount + memberCount).toString(),
                                    TypefaceCache.getTypeface(
                                            context,
                                            "Oswald-Medium.otf"
                                    )
                            ),
                            AbsoluteSizeSpan(context.spToPx(16f))
                    )
                    val start = length
                    append((mViewModel.baseAmount + memberCount).toString())
                    spans.forEach {
                        setSpan(it, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    append("人")
                }.let { SpannedString(it) }
    }

    private fun showEndingState() {
        binding.streamingIvCover.setVisibleIf(true)
        binding.streamingViewShadow.setVisibleIf(true)
        // Reloads the covers because the playing state hid the cover image.
        binding.streamingIvCover.loadImages(urls = coverUrls)
        controllerBinding.streamingControllerView.setVisibleIf(true)
        endingBinding.streamingViewEnding.setVisibleIf(true)
        LottieLoadingHelper.hideLoading(binding.streamingViewLoading)
    }

    private companion object {
        /**
         * Tag used for FileLogger output.
         */
        private const val TAG = "StreamingPlayer"
    }
}
