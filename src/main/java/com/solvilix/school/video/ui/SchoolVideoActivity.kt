/*
 * Plays a lesson video next to a list of its sentences and keeps the two in step. onCreate binds
 * views, builds the player, controller, play-mode, timeline, fullscreen and popup managers, wires
 * the listeners, then fetches the lesson for the id in the intent. Once applyLesson loads the
 * video, every progress tick goes through updatePlaybackProgress, which updates both controllers,
 * the sentence timeline and the play mode. Every seek path (sentence tap, either seekbar, previous
 * or next cue) seeks the player first and then gives PlayModeManager the matching timeline. On a
 * configuration change the screen is rebuilt in place: playback is saved into SavedState, the old
 * managers are released, and views and managers are recreated. The saved state is applied once the
 * reloaded video reports a duration.
 */
package com.solvilix.school.video.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.BizActivity
import com.solvilix.school.R
import com.solvilix.school.video.core.SentenceTimeline
import com.solvilix.school.video.model.VideoLessonDetailResponse
import com.solvilix.tools.media.widget.subtitle.SubtitleManager
import com.solvilix.tools.media.widget.subtitle.SubtitleView
import com.solvilix.tools.media.widget.video.VideoView
import com.trello.rxlifecycle.ActivityEvent
import rx.android.schedulers.AndroidSchedulers
import kotlin.jvm.JvmStatic
import media2.MediaSource
import router.UrlOpener
import api.SchoolApi
import rx.schedulers.Schedulers
import lookup.LookupDialog

/**
 * Most fields are lateinit and are assigned again on every rebuild, so they must only be read
 * after bindViews and setupPlayers have run.
 */
class SchoolVideoActivity : BizActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, lessonId: String) {
            val intent = Intent(context, SchoolVideoActivity::class.java)
            intent.putExtra("lesson_id", lessonId)
            context.startActivity(intent)
        }
        
        private const val SAMPLE_LESSON_JSON = """{
  "title": "自制完美披萨",
  "videoUrl": "https://media-video1.cdn.example/grammy_pub_video/byldbv/17d21afb578754bc944f67b5558744bc.3cfbde9646415f47e93b459c2eccd6f3.mp4",
  "coverUrl": "https://media-image1.cdn.example/public_image_upload/byldbv/97ab17c83458ed013dafda0d886c3b36.a3002321a25041be62091ea52215b7c4.jpg?x-oss-process=image/quality,Q_80",
  "duration": 282,
  "sentences": [
    {"sequence":1,"start":"00:00:00,110","end":"00:00:01,220","content":"Let me show you how.","translation":"让我来教你怎么（自制披萨）！"},
    {"sequence":2,"start":"00:00:01,420","end":"00:00:06,610","content":"A bowl, 500g of strong flour, one teaspoon of salt.","translation":"一只碗，500克高筋面粉，一茶勺的盐。"},
    {"sequence":3,"start":"00:00:08,160","end":"00:00:12,470","content":"Sachet of 7 grams of dry yeast.","translation":"一小袋7克的干酵母粉。"},
    {"sequence":4,"start":"00:00:12,730","end":"00:00:22,430","content":"And then you have here 325ml of warm water. Straight in. Mix it.","translation":"拿来325毫升温水，直接倒进去，然后搅拌。"},
    {"sequence":5,"start":"00:00:24,960","end":"00:00:30,710","content":"Now can you see the salt on here? I'm gonna mix it, the salt with the flour.","translation":"你现在能看到上面的盐吧？我要把盐和面粉搅合在一起。"},
    {"sequence":6,"start":"00:00:30,710","end":"00:00:35,930","content":"And the yeast goes inside, then you mix it.","translation":"把酵母倒进去，然后搅拌。"},
    {"sequence":7,"start":"00:00:37,780","end":"00:00:40,310","content":"What is it about making pizza? It's fantastic!","translation":"做披萨的感觉如何？真是太棒啦！"},
    {"sequence":8,"start":"00:00:42,070","end":"00:00:47,780","content":"Turn it down. Move the spoon. And start to mix it.","translation":"把碗倒过来，把勺子拿开，开始揉面。"}
  ]
}"""
    }

    /**
     * setupPlayers replaces these managers on each configuration change. Callbacks read the fields
     * at call time, so they always reach the current instances rather than the released ones.
     */
    internal lateinit var videoPlayerManager: VideoPlayerManager
    internal lateinit var controllerManager: ControllerManager
    internal lateinit var playModeManager: PlayModeManager
    internal lateinit var timelineManager: TimelineManager
    /**
     * Assigned only in applyLesson and null until the lesson arrives. It is carried through
     * SavedState so a rebuild can reload the same video without fetching it again.
     */
    private var lessonDetail: VideoLessonDetailResponse? = null
    
    internal lateinit var fullscreenManager: FullscreenManager
    private lateinit var popupMenuManager: PopupMenuManager
    /**
     * Records in onPause whether the player was running. onResume then restarts only playback that
     * the pause itself stopped, and a video the user had paused stays paused.
     */
    private var resumeOnResume: Boolean = false

    private var bindSubscription: rx.Subscription? = null
    private lateinit var videoView: VideoView
    private lateinit var subtitleView: SubtitleView
    private lateinit var topNavigation: View
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var containerVideoSmall: FrameLayout
    private lateinit var contentArea: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var simpleControllerRoot: View
    private lateinit var simpleControllerContent: View
    private lateinit var btnSimpleFullscreen: ImageView
    private lateinit var fullscreenControllerRoot: View
    private lateinit var fullscreenControllerContent: View
    private lateinit var fullscreenControllerBack: ImageView
    private lateinit var btnFullscreenPlayPause: ImageView
    private lateinit var fullscreenSeekbar: SeekBar
    private lateinit var fullscreenTimeIndicator: TextView
    private lateinit var btnFullscreenExit: ImageView
    private lateinit var seekBottom: SeekBar
    private lateinit var tvStart: TextView
    private lateinit var tvEnd: TextView
    private lateinit var ivPrevCue: ImageView
    private lateinit var ivNextCue: ImageView
    private lateinit var ivMediaSwitch: ImageView
    private lateinit var ivPlayOrderMenu: ImageView
    internal lateinit var tvPlaybackSpeed: TextView
    
    /**
     * bindViews creates a new dialog on every bind. Word taps and sentence taps both show it.
     */
    private lateinit var wordDialog: LookupDialog
    private val subscriptions = rx.subscriptions.CompositeSubscription()

    /**
     * The adapter is built lazily on the first getSentenceAdapter call in setupPlayers. Later
     * rebuilds hand the same instance to each new TimelineManager. Its callbacks read the manager
     * fields when they fire, so they use the managers that exist at that moment.
     */
    private val sentenceAdapterLazy: Lazy<SchoolSentenceAdapter> = lazy {
        SchoolSentenceAdapter(
            // A sentence tap seeks there, makes it the play mode's timeline and plays.
            SentenceTapHandler(this),
            // A long-pressed word, or phrase, opens the lookup dialog with it.
            WordLookupHandler(this),
            SentenceLookupHandler(this)
        )
    }

    /**
     * Returns the same title_bar view that bindViews installs as the support action bar.
     */
    override fun findToolbarView(): Toolbar {
        return findViewById(R.id.title_bar)
    }

    /**
     * Holds everything that must survive the view rebuild: player position, play state and speed,
     * the play mode, the old TimelineManager's timelines and subtitle, the lesson, and whether the
     * screen was fullscreen.
     */
    private data class SavedState(
        val currentPositionMs: Long,
        val isPlaying: Boolean,
        val currentSpeed: Float,
        val currentPlayMode: PlayModeManager.PlayMode,
        val timelines: List<SentenceTimeline>,
        val subtitle: SubtitleManager?,
        val videoResponse: VideoLessonDetailResponse?,
        val isFullscreen: Boolean
    )

    /**
     * Rebuilds the UI in place instead of letting the activity restart, so the lesson is not
     * requested again and playback resumes at the saved point.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        
        Log.d("SchoolVideo", "onConfigurationChanged: orientation=${newConfig.orientation}")
        
        // Save current state before recreating views
        val savedState = SavedState(
            currentPositionMs = videoPlayerManager.position,
            isPlaying = videoPlayerManager.isPlaying,
            currentSpeed = videoPlayerManager.speed,
            currentPlayMode = playModeManager.getPlayMode(),
            timelines = timelineManager.timelines,
            subtitle = timelineManager.subtitle,
            videoResponse = lessonDetail,
            isFullscreen = fullscreenManager.isFullscreen()
        )
        
        Log.d("SchoolVideo", "Saved state: position=${savedState.currentPositionMs}, isPlaying=${savedState.isPlaying}, speed=${savedState.currentSpeed}")
        
        // Clean up current resources before recreating
        try {
            controllerManager.release()
            popupMenuManager.dismiss()
            videoPlayerManager.setListener(null)
            videoPlayerManager.release()
            wordDialog.release()
        } catch (e: Exception) {
            Log.e("SchoolVideo", "Error cleaning up resources", e)
        }
        
        // Re-create view structure and managers
        setContentView(R.layout.activity_school_video)
        bindViews()
        setupPlayers()
        setupListeners()
        
        // Restore state
        restoreState(savedState)
    }
    
    /**
     * Restores the cheap state first: play mode, the speed label, the lesson and the current
     * timeline. Video loading is deferred until the view is laid out.
     */
    private fun restoreState(savedState: SavedState) {
        // Restore play mode
        playModeManager.setPlayMode(savedState.currentPlayMode)
        
        // Restore speed
        tvPlaybackSpeed.text = "${savedState.currentSpeed}x"
        
        // Restore video and timeline
        savedState.videoResponse?.let { response ->
            timelineManager.setLesson(response)
            
            // Restore current timeline
            if (savedState.timelines.isNotEmpty()) {
                // Picks the sentence whose range holds the saved position, counting both ends. If
                // none matches, it falls back to the last sentence. For example, with ranges
                // 1420–6610 and 8160–12470, a position of 7000 lies in neither range, so the last
                // one is used.
                val timeline = savedState.timelines.firstOrNull { timeline ->
                    savedState.currentPositionMs in timeline.startMs..timeline.endMs
                } ?: savedState.timelines.last()
                
                playModeManager.setCurrentTimeline(timeline)
            }
            
            // Handle fullscreen state
            if (savedState.isFullscreen) {
                fullscreenManager.setFullscreen(true)
            }
            
            // Load video and restore playback once the view has been laid out
            response.videoUrl?.takeIf { it.isNotEmpty() }?.let { videoUrl ->
                videoView.post {
                    restoreVideoPlayback(videoUrl, savedState)
                }
            }
        }
    }
    
    /**
     * Installs a temporary listener that waits for the reloaded video, applies the saved speed,
     * position and play state once, and then hands control to ActivityPlaybackListener.
     */
    private fun restoreVideoPlayback(videoUrl: String, savedState: SavedState) {
        try {
            // Set up a listener to restore position after video loads
            videoPlayerManager.setListener(object : VideoPlayerManager.PlaybackListener {
                // Ensures the restore runs only once, even though onProgress fires on every tick
                // and onMediaItemChanged may also call it.
                private var restored = false
                
                override fun onProgress(positionMs: Long, durationMs: Long) {
                    // Restore position after video is loaded (duration > 0 means video is ready)
                    if (durationMs > 0) {
                        restorePlayback()
                    }
                }

                fun restorePlayback() {
                    if (restored) {
                        return
                    }
                    // Set before the work begins, so an exception inside does not cause a retry on
                    // the next tick.
                    restored = true
                    try {
                        videoPlayerManager.setSpeed(savedState.currentSpeed)
                        // A saved position of 0 needs no seek.
                        if (savedState.currentPositionMs > 0) {
                            videoPlayerManager.seekTo(savedState.currentPositionMs)
                        }
                        // Only play if it was playing before
                        if (savedState.isPlaying) {
                            if (!videoPlayerManager.isPlaying) {
                                videoPlayerManager.play()
                            }
                        } else {
                            // Ensure it's paused if it was paused
                            if (videoPlayerManager.isPlaying) {
                                videoPlayerManager.pause()
                            }
                        }
                        // Update controller state
                        controllerManager.setPlaying(videoPlayerManager.isPlaying)
                        
                        // Switch to the main listener to handle progress updates
                        videoPlayerManager.setListener(ActivityPlaybackListener(this@SchoolVideoActivity))
                        
                        Log.d("SchoolVideo", "Video playback restored successfully")
                    } catch (e: Exception) {
                        Log.e("SchoolVideo", "Error restoring video state", e)
                        e.printStackTrace()
                    }
                }
                
                // A media item change triggers the restore as well, without waiting for a positive
                // duration.
                override fun onMediaItemChanged(mediaItem: MediaSource?) {
                    // Also restore when media item changes
                    restorePlayback()
                }
                
                // Keeps the fullscreen layout matching the video size while the restore is
                // pending.
                override fun onVideoSizeChanged(width: Int, height: Int) {
                    fullscreenManager.onVideoSizeChanged(width, height)
                }
            })
            
            // Load and start playing the video
            // The onProgress callback will restore position after video loads
            Log.d("SchoolVideo", "Starting video playback: $videoUrl")
            // The listener is installed before loading begins so the first callbacks from the new
            // media are caught.
            videoPlayerManager.loadUrl(videoUrl)
        } catch (e: Exception) {
            Log.e("SchoolVideo", "Error in restoreVideoPlayback", e)
            e.printStackTrace()
        }
    }


    /**
     * Uses the same sequence as the configuration-change path (views, managers, listeners) and
     * then requests the lesson.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_video)
        
        bindViews()
        setupPlayers()
        setupListeners()
        
        // Get lesson_id from intent
        val lessonId = intent.getStringExtra("lesson_id") ?: ""
        if (lessonId.isNotEmpty()) {
            loadLesson(lessonId)
        }
    }

    /**
     * Releases the player, popup, controller and lookup dialog. The lesson request is bound to
     * DESTROY, so its result is not delivered after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoPlayerManager.release()
        popupMenuManager.dismiss()
        controllerManager.release()
        bindSubscription = null
        subscriptions.clear()
        wordDialog.release()
    }

    override fun onPause() {
        super.onPause()
        // The flag is captured before pausing, because pause would make isPlaying false.
        resumeOnResume = videoPlayerManager.isPlaying
        if (videoPlayerManager.isPlaying) {
            videoPlayerManager.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumeOnResume) {
            videoPlayerManager.play()
        }
    }

    /**
     * Every lookup here reads the current content view, so this must run after each
     * setContentView. It also creates a new lookup dialog.
     */
    private fun bindViews() {
        wordDialog = LookupDialog(this)
        
        videoView = findViewById(R.id.video_view)
        subtitleView = findViewById(R.id.subtitle_view)
        // The subtitle overlay starts hidden on every bind.
        subtitleView.visibility = View.GONE
        
        topNavigation = findViewById(R.id.top_navigation)
        toolbar = findViewById(R.id.title_bar)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        
        // Setup toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
        // The toolbar's up arrow closes the screen.
        toolbar.setNavigationOnClickListener {
            finish()
        }
        
        simpleControllerRoot = findViewById(R.id.simple_controller)
        simpleControllerContent = simpleControllerRoot.findViewById(R.id.simple_controller_content)
        btnSimpleFullscreen = simpleControllerRoot.findViewById(R.id.btn_simple_fullscreen)
        
        fullscreenControllerRoot = findViewById(R.id.fullscreen_controller)
        fullscreenControllerContent = fullscreenControllerRoot.findViewById(R.id.fullscreen_controller_content)
        fullscreenControllerBack = fullscreenControllerRoot.findViewById(R.id.fullscreen_controller_back)
        btnFullscreenPlayPause = fullscreenControllerRoot.findViewById(R.id.btn_fullscreen_play_pause)
        fullscreenSeekbar = fullscreenControllerRoot.findViewById(R.id.fullscreen_seekbar)
        fullscreenTimeIndicator = fullscreenControllerRoot.findViewById(R.id.fullscreen_time_indicator)
        btnFullscreenExit = fullscreenControllerRoot.findViewById(R.id.btn_fullscreen_exit)
        
        seekBottom = findViewById(R.id.seek_bar)
        tvStart = findViewById(R.id.tv_start)
        tvEnd = findViewById(R.id.tv_end)
        ivPrevCue = findViewById(R.id.iv_prev_cue)
        ivNextCue = findViewById(R.id.iv_next_cue)
        ivMediaSwitch = findViewById(R.id.iv_media_switch)
        ivPlayOrderMenu = findViewById(R.id.iv_play_order_menu)
        tvPlaybackSpeed = findViewById(R.id.tv_playback_speed)
        
        containerVideoSmall = findViewById(R.id.container_video_small)
        // Each bind starts from the small-video layout; restoreState calls setFullscreen(true)
        // afterwards if the screen was fullscreen.
        containerVideoSmall.visibility = View.VISIBLE
        contentArea = findViewById(R.id.content_area)
        
        recyclerView = findViewById(R.id.recycler_view)
    }

    /**
     * Construction order matters: PlayModeManager takes the player, and FullscreenManager takes
     * both the player and the controller, so those must exist first.
     */
    private fun setupPlayers() {
        videoPlayerManager = VideoPlayerManager(this, videoView)
        // This listener reads controllerManager and fullscreenManager only when a callback
        // arrives. Both are assigned later in this method.
        videoPlayerManager.setListener(object : VideoPlayerManager.PlaybackListener {
            override fun onProgress(positionMs: Long, durationMs: Long) {
                updatePlaybackProgress(positionMs, durationMs)
            }
            
            override fun onPlayingChanged(isPlaying: Boolean) {
                controllerManager.setPlaying(isPlaying)
            }
            
            override fun onVideoSizeChanged(width: Int, height: Int) {
                fullscreenManager.onVideoSizeChanged(width, height)
            }
        })

        controllerManager = ControllerManager(
            simpleControllerRoot,
            simpleControllerContent,
            btnSimpleFullscreen,
            fullscreenControllerRoot,
            fullscreenControllerContent,
            fullscreenControllerBack,
            btnFullscreenPlayPause,
            fullscreenSeekbar,
            fullscreenTimeIndicator,
            btnFullscreenExit,
            seekBottom,
            tvStart,
            tvEnd,
            ivMediaSwitch
        )
        controllerManager.setup()
        
        playModeManager = PlayModeManager(ivPlayOrderMenu, videoPlayerManager)
        playModeManager.updatePlayModeIcon()
        
        // Passes the same lazily built adapter to each new TimelineManager.
        timelineManager = TimelineManager(recyclerView, subtitleView, obtainSentenceAdapter())
        
        fullscreenManager = FullscreenManager(
            resources,
            window,
            topNavigation,
            containerVideoSmall,
            contentArea,
            subtitleView,
            videoPlayerManager,
            controllerManager
        )
        
        popupMenuManager = PopupMenuManager(
            this,
            ivPlayOrderMenu,
            tvPlaybackSpeed
        )
    }

    private fun setupListeners() {
        ivPlayOrderMenu.setOnClickListener { view ->
            popupMenuManager.showPlayOrderMenu(
                playModeManager.getPlayMode(),
                object : PopupMenuManager.PlayOrderMenuCallback {
                    override fun onListLoop() {
                        PlayModeSelectionListener(this@SchoolVideoActivity)(PlayModeManager.PlayMode.REPEAT_ARTICLE)
                    }
                    
                    // Choosing single mode also starts playback if the video is paused.
                    override fun onSingleMode() {
                        PlayModeSelectionListener(this@SchoolVideoActivity)(PlayModeManager.PlayMode.REPEAT_SENTENCE)
                        if (!videoPlayerManager.isPlaying) {
                            videoPlayerManager.play()
                        }
                    }
                    
                    override fun onAutoPause() {
                        PlayModeSelectionListener(this@SchoolVideoActivity)(PlayModeManager.PlayMode.SEQUENCE)
                    }
                }
            )
        }
        
        tvPlaybackSpeed.setOnClickListener { view ->
            popupMenuManager.showSpeedMenu(
                videoPlayerManager.speed,
                object : PopupMenuManager.SpeedMenuCallback {
                    override fun onSpeedSelected(speed: Float) {
                        PlaybackSpeedListener(this@SchoolVideoActivity)(speed, "${speed}x")
                    }
                }
            )
        }
        
        // A position within 300 ms of the duration counts as finished. For example, with a
        // duration of 282000 and a position of 281800, 281800 ≥ 281700, so the button restarts
        // from 0 at the first sentence instead of toggling. A duration of 0 (video not loaded)
        // always falls through to toggling.
        ivMediaSwitch.setOnClickListener {
            if (videoPlayerManager.duration > 0 &&
                videoPlayerManager.position >= videoPlayerManager.duration - 300
            ) {
                videoPlayerManager.seekTo(0L)
                if (timelineManager.timelines.isNotEmpty()) {
                    playModeManager.setCurrentTimeline(timelineManager.firstTimeline())
                }
                videoPlayerManager.play()
            } else {
                videoPlayerManager.togglePlayPause()
            }
        }
        
        // Uses the same finished test and restart behaviour as the small play button.
        btnFullscreenPlayPause.setOnClickListener {
            if (videoPlayerManager.duration > 0 &&
                videoPlayerManager.position >= videoPlayerManager.duration - 300
            ) {
                videoPlayerManager.seekTo(0L)
                if (timelineManager.timelines.isNotEmpty()) {
                    playModeManager.setCurrentTimeline(timelineManager.firstTimeline())
                }
                videoPlayerManager.play()
            } else {
                videoPlayerManager.togglePlayPause()
            }
        }
        
        fullscreenSeekbar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            // Only user drags update the time display, and the seek waits until release. Progress
            // is treated as milliseconds.
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    controllerManager.updateFullscreenProgress(
                        progress.toLong(),
                        videoPlayerManager.duration
                    )
                }
            }
            
            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            
            // On release the video seeks, syncs the timeline when one contains the new position,
            // and starts playing, so a drag always leaves the video running.
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                val positionMs = fullscreenSeekbar.progress.toLong()
                videoPlayerManager.seekTo(positionMs)
                
                // Update timeline and play mode manager
                val timeline = timelineManager.findTimelineAt(positionMs)
                if (timeline != null) {
                    playModeManager.setCurrentTimeline(timeline)
                }
                
                if (!videoPlayerManager.isPlaying) {
                    videoPlayerManager.play()
                }
            }
        })
        
        // The bottom bar behaves like the fullscreen one. The final true passed to updateProgress
        // marks a user drag, whereas updatePlaybackProgress passes false.
        seekBottom.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    controllerManager.updateProgress(
                        progress.toLong(),
                        videoPlayerManager.duration,
                        true
                    )
                }
            }
            
            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                val positionMs = seekBottom.progress.toLong()
                videoPlayerManager.seekTo(positionMs)
                
                // Update timeline and play mode manager
                val timeline = timelineManager.findTimelineAt(positionMs)
                if (timeline != null) {
                    playModeManager.setCurrentTimeline(timeline)
                }
                
                if (!videoPlayerManager.isPlaying) {
                    videoPlayerManager.play()
                }
            }
        })
        
        // When the video is not finished, the previous cue is chosen by findAdjacentTimeline
        // searching backwards. If no target is found, nothing happens.
        ivPrevCue.setOnClickListener {
            // If at end, treat "previous" as "back to first"
            val ended = videoPlayerManager.duration > 0 &&
                videoPlayerManager.position >= videoPlayerManager.duration - 300
            val target = if (ended) {
                timelineManager.timelines.firstOrNull()
            } else {
                timelineManager.findAdjacentTimeline(videoPlayerManager.position, false)
            }
            if (target != null) {
                videoPlayerManager.seekTo(target.startMs)
                playModeManager.setCurrentTimeline(target)
                if (!videoPlayerManager.isPlaying) {
                    videoPlayerManager.play()
                }
            }
        }
        
        // A position in a gap between sentences has no current timeline, so it is never treated as
        // the last sentence and goes to the adjacent search. For example, a position of 45000
        // falls in the last sample range (42070–47780), so pressing next replays from 0.
        ivNextCue.setOnClickListener {
            val currentTimeline = timelineManager.findTimelineAt(videoPlayerManager.position)
            val isLast = currentTimeline != null &&
                timelineManager.timelines.indexOf(currentTimeline) == timelineManager.timelines.lastIndex
            if (isLast) {
                // On last, treat "next" as "replay from beginning"
                videoPlayerManager.seekTo(0L)
                if (timelineManager.timelines.isNotEmpty()) {
                    playModeManager.setCurrentTimeline(timelineManager.firstTimeline())
                }
                videoPlayerManager.play()
            } else {
                val target = timelineManager.findAdjacentTimeline(videoPlayerManager.position, true)
                if (target != null) {
                    videoPlayerManager.seekTo(target.startMs)
                    playModeManager.setCurrentTimeline(target)
                    if (!videoPlayerManager.isPlaying) {
                        videoPlayerManager.play()
                    }
                } else {
                    // If we can't find next (edge case), act as replay as well
                    videoPlayerManager.seekTo(0L)
                    if (timelineManager.timelines.isNotEmpty()) {
                        playModeManager.setCurrentTimeline(timelineManager.firstTimeline())
                    }
                    videoPlayerManager.play()
                }
            }
        }

        // Tapping the small controller shows the controls, tapping the video toggles them, and
        // tapping the fullscreen controller hides them.
        simpleControllerRoot.setOnClickListener {
            controllerManager.showControllers()
        }
        
        videoView.setOnClickListener {
            if (controllerManager.isControllerVisible()) {
                controllerManager.hideControllers()
            } else {
                controllerManager.showControllers()
            }
        }
        
        btnSimpleFullscreen.setOnClickListener {
            fullscreenManager.setFullscreen(true)
        }
        
        fullscreenControllerRoot.setOnClickListener {
            controllerManager.hideControllers()
        }
        
        fullscreenControllerBack.setOnClickListener {
            fullscreenManager.setFullscreen(false)
        }
        
        btnFullscreenExit.setOnClickListener {
            fullscreenManager.setFullscreen(false)
        }
    }

    internal fun openVideoPackagePage() {
        if (videoPlayerManager.isPlaying) {
            videoPlayerManager.pause()
        }
        val url = System.getProperty("solvilix.web_learning_url", "https://web.school.example/") + "school/app/teenager-vip/video-package?solvilix_immersive_mode=true&utm_medium=play_page"
        UrlOpener.open(this, url)
    }

    internal fun onWordLookup(word: String, sentence: String?) {
        // Pauses so the video does not keep running behind the lookup dialog.
        if (videoPlayerManager.isPlaying) {
            videoPlayerManager.pause()
        }
        val request = LookupDialog.Request.of(LookupDialog.Word(word))
        wordDialog.show(request)
    }

    internal fun onSentenceLookup(content: String, translation: String?) {
        if (videoPlayerManager.isPlaying) {
            videoPlayerManager.pause()
        }
        
        val request = LookupDialog.Request.of(LookupDialog.Word(content))
        wordDialog.show(request)
    }

    /**
     * The lesson is stored first so a configuration change after this point carries it. The
     * initial timeline is set only when there is a URL to load.
     */
    private fun applyLesson(lesson: VideoLessonDetailResponse) {
        lessonDetail = lesson
        timelineManager.setLesson(lesson)

        lesson.videoUrl?.takeIf { it.isNotEmpty() }?.let {
            videoPlayerManager.loadUrl(it)
            // Set initial timeline
            if (timelineManager.timelines.isNotEmpty()) {
                playModeManager.setCurrentTimeline(timelineManager.firstTimeline())
            }
        }
    }

    internal fun requestWithCallbacks(
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        SchoolApi.instance.service(this)
            .checkVideoLessonPermission()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                SBRespController.create(
                    this,
                    CallbackRespHandler(onSuccess, onError)
                )
            )
    }

    /**
     * The result is delivered on the main thread, where applyLesson touches views. The
     * subscription is bound to DESTROY, so no success callback runs after the activity is
     * destroyed.
     */
    private fun loadLesson(lessonId: String) {
        SchoolApi.instance.service(this)
            .getVideoLessonDetail(lessonId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                SBRespController.create(
                    this,
                    object : SBRespHandler<VideoLessonDetailResponse>() {
                        override fun onSuccess(data: VideoLessonDetailResponse) {
                            applyLesson(data)
                        }

                    }
                )
            )
    }

                /**
                 * Returns the single lazily created adapter.
                 */
                internal fun obtainSentenceAdapter(): SchoolSentenceAdapter {
                    return sentenceAdapterLazy.value
                }

    /**
     * Reads the activity's manager fields on every call, so it keeps working with whatever
     * managers the latest rebuild created. It is installed once the temporary restore listener has
     * finished its work.
     */
    private class ActivityPlaybackListener(
        private val activity: SchoolVideoActivity
    ) : VideoPlayerManager.PlaybackListener {
        
        override fun onProgress(positionMs: Long, durationMs: Long) {
            activity.updatePlaybackProgress(positionMs, durationMs)
        }
        
        override fun onMediaItemChanged(mediaItem: MediaSource?) {
            // No-op for video player
        }
        
        override fun onPlayingChanged(isPlaying: Boolean) {
            activity.controllerManager.setPlaying(isPlaying)
        }
        
        override fun onVideoSizeChanged(width: Int, height: Int) {
            activity.fullscreenManager.onVideoSizeChanged(width, height)
        }
    }

    /**
     * Runs on every progress tick. The controllers and the timeline are updated first. The play
     * mode then receives the position, the duration, all timelines and the sentence at the
     * position, which may be null in a gap. updateLastPosition runs only after the play mode has
     * seen this tick.
     */
    private fun updatePlaybackProgress(positionMs: Long, durationMs: Long) {
        controllerManager.updateProgress(positionMs, durationMs, false)
        controllerManager.updateFullscreenProgress(positionMs, durationMs)
        timelineManager.markSeek(positionMs)
        timelineManager.updatePosition(positionMs)
        
        // Let the play mode react to the sentence at the current position
        val currentTimeline = timelineManager.findTimelineAt(positionMs)
        playModeManager.onPlaybackProgress(
            positionMs,
            durationMs,
            timelineManager.timelines,
            currentTimeline
        )
        
        timelineManager.updateLastPosition(positionMs)
        
        // Update play/pause button to show "play" when completed
        if (durationMs > 0 && positionMs >= durationMs - 300) {
            // Video completed, ensure button shows "play" state
            controllerManager.setPlaying(false)
        }
    }
}
