/*
 * Shows a list of picture-book videos with one shared player view that moves between list rows and
 * a fullscreen overlay. Videos come from updateVideos or from the activity's cachedVideos. They
 * are kept in pendingVideos until the view exists, then passed to the adapter, and the first
 * playable one starts. The adapter reports row slots through onSlotAttach and onSlotDetach, and
 * the fragment re-parents playerContainer into the attached slot. VideoPlayerManager reports
 * progress and play state back to the seek bar, time labels, play button and adapter.
 */
package com.solvilix.school.fenneyes.ui.picturebook

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.school.R
import com.solvilix.school.fenneyes.model.Video
import com.solvilix.school.video.ui.VideoPlayerManager
import com.solvilix.tools.media.widget.video.VideoView

class PictureBookVideoFragment : Fragment() {

    private var recyclerView: RecyclerView? = null
    private var videoView: VideoView? = null
    private var playPauseButton: ImageView? = null
    private var seekBar: SeekBar? = null
    private var currentTimeView: TextView? = null
    private var totalTimeView: TextView? = null
    private var fullscreenButton: ImageView? = null
    private var controlsBar: View? = null

    /**
     * The single view that carries the player. The original* fields record where it sat before
     * fullscreen so exitFullscreen can put it back in the same parent, position and layout params.
     */
    private var playerContainer: FrameLayout? = null
    private var originalParent: ViewGroup? = null
    private var originalLayoutParams: ViewGroup.LayoutParams? = null
    private var originalIndex = -1
    /**
     * Each of these three uses -1 to mean not yet captured.
     */
    private var originalOrientation = -1
    private var savedPaddingRight = -1
    private var savedPaddingBottom = -1
    /**
     * Read by the fullscreen button, which syncs the back callback to it, and by onDestroyView.
     */
    private var isFullscreen = false
    private var isSeeking = false

    private var playerManager: VideoPlayerManager? = null

    private val adapter = VideoListAdapter()
    
    /**
     * Stays -1 until playVideo accepts a video, returns to -1 when the view is destroyed, and
     * autoPlayFirst only acts while it is -1.
     */
    private var currentIndex = -1
    /**
     * Holds the latest list so onViewCreated can apply one that arrived before the view existed.
     */
    private var pendingVideos: List<Video>? = null

    /**
     * When the view is not yet created, recyclerView is null and the list only waits in
     * pendingVideos. Later calls refresh the list, but autoPlayFirst starts nothing once a video
     * has played.
     */
    fun updateVideos(videos: List<Video>) {
        Log.d("FenneyesPB", "VideoFragment.updateVideos size=${videos.size}")
        pendingVideos = videos
        if (recyclerView != null) {
            adapter.updateList(videos)
            autoPlayFirst(videos)
        }
    }

    companion object {
        fun newInstance(position: Int): PictureBookVideoFragment {
            return PictureBookVideoFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("FenneyesPB", "VideoFragment.onCreateView hash=${hashCode()}")
        return inflater.inflate(R.layout.fragment_picture_book_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("FenneyesPB", "VideoFragment.onViewCreated pendingVideos=${pendingVideos?.size ?: "null"}")
        recyclerView = view.findViewById(R.id.rv_videos)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter
        videoView = view.findViewById(R.id.video_view)
        playPauseButton = view.findViewById(R.id.btn_video_play_pause)
        seekBar = view.findViewById(R.id.seek_bar_video)
        currentTimeView = view.findViewById(R.id.tv_video_current_time)
        totalTimeView = view.findViewById(R.id.tv_video_total_time)
        fullscreenButton = view.findViewById(R.id.btn_video_fullscreen)
        playerContainer = view.findViewById(R.id.container_video_player)
        controlsBar = view.findViewById(R.id.video_controls_bar)

        // post runs the move on a later main-thread message, so the hierarchy is not changed while
        // the adapter is still inside its own callback.
        adapter.onSlotAttach = { slot ->
            slot.post { attachPlayerView(slot) }
        }
        adapter.onSlotDetach = { slot ->
            slot.post { detachPlayerView(slot) }
        }

        // The callback starts disabled so back presses behave normally, and it is turned on only
        // while fullscreen. Registering it with viewLifecycleOwner removes it along with the view.
        val fullscreenCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                exitFullscreen()
                isEnabled = false
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, fullscreenCallback)

        fullscreenButton?.setOnClickListener {
            toggleFullscreen()
            // This is set after the toggle, so it reads the new state.
            fullscreenCallback.isEnabled = isFullscreen
        }

        // The player is built only when video_view is found. Otherwise playerManager stays null
        // and every ?. call on it does nothing.
        val container = videoView
        if (container != null) {
            playerManager = VideoPlayerManager(requireContext(), container)
            playerManager?.setListener(object : VideoPlayerManager.PlaybackListener {
                override fun onProgress(position: Long, duration: Long) {
                    updateProgress(position, duration)
                }
                override fun onPlayingChanged(playing: Boolean) {
                    playPauseButton?.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
                    adapter.playing = playing
                }
            })
        }

        playPauseButton?.setOnClickListener {
            playerManager?.togglePlayPause()
        }

        // Progress is in milliseconds because updateProgress sets max to the duration. While
        // dragging, only the time label follows the thumb, and the seek happens once on release.
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    currentTimeView?.text = formatTime(progress.toLong())
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                playerManager?.seekTo(this@PictureBookVideoFragment.seekBar?.progress?.toLong() ?: 0)
            }
        })

        // Tapping the row that is already current toggles play and pause. Any other row loads that
        // row's video.
        adapter.onItemClick = { video, index ->
            if (index == currentIndex) {
                playerManager?.togglePlayPause()
            } else {
                playVideo(video, index)
            }
        }

        // A list passed through updateVideos wins. The activity cache is used only when nothing
        // was passed.
        pendingVideos?.let {
            Log.d("FenneyesPB", "VideoFragment.onViewCreated using pendingVideos size=${it.size}")
            adapter.updateList(it)
            autoPlayFirst(it)
        }
        if (pendingVideos == null) {
            val cached = (activity as? PictureBookActivity)?.getCachedVideos()
            Log.d("FenneyesPB", "VideoFragment.onViewCreated cached=${cached?.size ?: "null"}")
            if (cached != null) {
                pendingVideos = cached
                adapter.updateList(cached)
                autoPlayFirst(cached)
            }
        }
    }

    /**
     * For example, if the first video has an empty URL, nothing autoplays even when the second one
     * has a URL.
     */
    private fun autoPlayFirst(videos: List<Video>) {
        if (currentIndex != -1) return
        val first = videos.firstOrNull() ?: return
        if (first.videoUrl.isEmpty()) return
        playVideo(first, 0)
    }

    private fun attachPlayerView(slot: ViewGroup) {
        val container = playerContainer ?: return
        // A view can have only one parent, so it is taken out of its previous slot or root before
        // it is added here to fill the slot.
        if (container.parent === slot) return
        (container.parent as? ViewGroup)?.removeView(container)
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.visibility = View.VISIBLE
        slot.addView(container, lp)
    }

    private fun detachPlayerView(slot: ViewGroup) {
        val container = playerContainer ?: return
        // A late detach for an old slot is ignored if the container has already moved to a newer
        // slot.
        if (container.parent !== slot) return
        slot.removeView(container)
        container.visibility = View.GONE
    }

    private fun playVideo(video: Video, index: Int) {
        // An empty URL is ignored before currentIndex changes, so the previous selection stays
        // current.
        if (video.videoUrl.isEmpty()) return
        currentIndex = index
        adapter.playingPosition = index
        adapter.playing = true
        playerManager?.loadUrl(video.videoUrl)
        playPauseButton?.setImageResource(R.drawable.ic_pause)
    }

    private fun toggleFullscreen() {
        val act = activity ?: return
        val container = playerContainer ?: return
        if (!isFullscreen) {
            // Parent, index and layout params must be read before removeView, because removal
            // clears the parent.
            originalParent = container.parent as? ViewGroup
            originalIndex = originalParent?.indexOfChild(container) ?: -1
            originalLayoutParams = container.layoutParams
            originalParent?.removeView(container)
            val root = act.findViewById<ViewGroup>(android.R.id.content)
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The container is added to the activity content root at full size and brought to the
            // front so it draws over the fragment's own layout.
            root.addView(container, lp)
            container.bringToFront()
            originalOrientation = act.requestedOrientation
            act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            WindowCompat.setDecorFitsSystemWindows(act.window, false)
            val insetsController = WindowInsetsControllerCompat(act.window, act.window.decorView)
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controlsBar?.let { bar ->
                if (savedPaddingRight < 0) savedPaddingRight = bar.paddingRight
                if (savedPaddingBottom < 0) savedPaddingBottom = bar.paddingBottom
                // The navigation bar insets are added on top of the original paddings.
                val basePaddingRight = savedPaddingRight
                val basePaddingBottom = savedPaddingBottom
                // Insets are read ignoring visibility, so the controls keep clear of the
                // navigation bar even while the bars are hidden. For example, a base right padding
                // of 16 plus a right inset of 48 gives 64.
                ViewCompat.setOnApplyWindowInsetsListener(bar) { v, insets ->
                    val nb = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                    v.setPadding(v.paddingLeft, v.paddingTop, basePaddingRight + nb.right, basePaddingBottom + nb.bottom)
                    insets
                }
                // This asks for an insets pass so the listener runs now, not on the next system
                // change.
                bar.requestApplyInsets()
            }
            fullscreenButton?.setImageResource(R.drawable.ic_fullscreen_exit)
            isFullscreen = true
        } else {
            exitFullscreen()
        }
    }

    private fun exitFullscreen() {
        val act = activity ?: return
        val container = playerContainer ?: return
        val root = act.findViewById<ViewGroup>(android.R.id.content)
        root.removeView(container)
        originalParent?.let {
            val lp = originalLayoutParams
            if (lp != null) {
                // The saved index is clamped to the range 0 to childCount. For example, an index
                // of 3 in a parent that now has 2 children inserts at 2, and -1 inserts at 0.
                it.addView(container, originalIndex.coerceAtLeast(0).coerceAtMost(it.childCount), lp)
            }
        }
        act.requestedOrientation = originalOrientation
        WindowCompat.setDecorFitsSystemWindows(act.window, true)
        WindowInsetsControllerCompat(act.window, act.window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
        controlsBar?.let { bar ->
            ViewCompat.setOnApplyWindowInsetsListener(bar, null)
            // coerceAtLeast(0) keeps the -1 "not captured" marker from ever becoming a padding
            // value.
            bar.setPadding(bar.paddingLeft, bar.paddingTop, savedPaddingRight.coerceAtLeast(0), savedPaddingBottom.coerceAtLeast(0))
        }
        fullscreenButton?.setImageResource(R.drawable.ic_fullscreen_enter)
        isFullscreen = false
    }

    private fun updateProgress(position: Long, duration: Long) {
        // When the duration is zero or unknown, the seek bar and total label are left as they
        // were, and only the current time updates.
        if (duration > 0) {
            seekBar?.max = duration.toInt()
            if (!isSeeking) seekBar?.progress = position.toInt()
            totalTimeView?.text = formatTime(duration)
        }
        if (!isSeeking) currentTimeView?.text = formatTime(position)
    }

    /**
     * Minutes are not wrapped into hours. For example, 125000 ms gives "02:05" and 3725000 ms
     * gives "62:05".
     */
    private fun formatTime(millis: Long): String {
        val totalSeconds = millis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused whenever the fragment leaves the foreground, and nothing here resumes
        // it.
        playerManager?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restore the player and the window if the view goes away while fullscreen.
        if (isFullscreen) {
            exitFullscreen()
        }
        // This runs after exitFullscreen because that method still needs playerContainer. Once
        // playerContainer is null, any slot move still posted returns early in attachPlayerView or
        // detachPlayerView.
        playerManager?.release()
        playerManager = null
        adapter.onSlotAttach = null
        adapter.onSlotDetach = null
        recyclerView = null
        controlsBar = null
        currentIndex = -1
        adapter.playing = false
        isSeeking = false
        videoView = null
        playPauseButton = null
        seekBar = null
        currentTimeView = null
        totalTimeView = null
        fullscreenButton = null
        playerContainer = null
        originalParent = null
        originalLayoutParams = null
    }
}
