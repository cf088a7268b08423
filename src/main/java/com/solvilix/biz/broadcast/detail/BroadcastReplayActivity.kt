/*
 * Plays the recorded replay of a live broadcast: it takes a replay model from the launching
 * intent, hands its URLs to a ComponentVideoPlayer and fetches the video's tags, which fill a
 * paragraph list once they arrive. Player events are routed to small listener objects that receive
 * this activity and use its internal fields and methods, such as playPosition, videoDuration,
 * setToolbarVisible, startPlayVideo and paragraphAdapter. binding must be inflated before the lazy
 * player is first touched, and replayData must be set before uniqueId or any tracking call reads
 * it. On back press it may ask once for a rating, and on destroy it reports viewing time and
 * progress.
 */
package com.solvilix.biz.broadcast.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.Model
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.base.tpfoundation.api.model.VideoTag
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.broadcast.databinding.BizBroadcastActivityLiveReplayBinding
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.base.ktx.saveBitmapWithPermission
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getBooleanPref
import com.solvilix.biz.base.ktx.putBooleanPref
import com.solvilix.biz.base.ktx.subscribeResp
import pelvorio.PelvoRioRepository
import app.broadcast.paragraph.ParagraphAdapter
import app.broadcast.paragraph.DividerDecoration
import app.tracking2.Tracker
import app.ids2.ViewIds
import res.MenuResIds
import res.ColorResIds
import app.env.UserStore
import analytics.PageViewTracker
import rx.Subscription

class BroadcastReplayActivity : BizActivity() {
    companion object {
        /**
         * The model travels under "key_data_live_replay", the same key onCreate reads with a
         * non-null assertion.
         */
        fun createIntent(context: Context, course: VModelLiveReplay): Intent {
            return Intent(context, BroadcastReplayActivity::class.java).apply {
                putExtra("key_data_live_replay", course)
            }
        }

        /**
         * Builds a replay from a BroadcastItem JSON string; a missing cover URL, video URL or
         * video name becomes an empty string, so each URL list holds exactly one entry, and planId
         * comes from the argument rather than the JSON.
         */
        fun createIntentFromJson(context: Context, planId: String, data: String): Intent {
            val broadcastItem: BroadcastItem = Model.fromJson(data, BroadcastItem::class.java)
            val replay = VModelLiveReplay(
                title = broadcastItem.title,
                coverUrls = listOf(broadcastItem.coverImageUrl ?: ""),
                videoUrls = listOf(broadcastItem.recordedVideoUrl ?: ""),
                videoName = broadcastItem.recordedVideoName ?: "",
                videoId = broadcastItem.id,
                planId = planId,
                isPrivate = broadcastItem.isRecordedVideoPrivate
            )
            return createIntent(context, replay)
        }
    }

    /**
     * Assigned only in onCreate, and only when the launching intent is non-null.
     */
    internal lateinit var replayData: VModelLiveReplay

    /**
     * Stays null until the tag request succeeds.
     */
    internal var videoTags: List<VideoTag>? = null

    internal lateinit var binding: BizBroadcastActivityLiveReplayBinding

    /**
     * Lazy because it wraps a view from binding, which exists only after onCreate inflates it.
     */
    internal val componentVideoPlayer: ComponentVideoPlayer by lazy {
        ComponentVideoPlayer(this, binding.liveReplayVideoViewRoot)
    }

    /**
     * Minus one means not yet known; the evaluation check and reportViewEvent treat any negative
     * value as unset.
     */
    private var viewStartTime: Long = -1L
    internal var playPosition: Long = -1L
    internal var videoDuration: Long = -1L
    private var tagSubscription: Subscription? = null

    internal val paragraphAdapter: ParagraphAdapter by lazy(ParagraphAdapterFactory)

    private val paragraphDecoration: DividerDecoration by lazy {
        DividerDecoration(getColorCompat(ColorResIds.biz_broadcast_color_ececec))
    }

    override fun findToolbarView(): Toolbar = binding.toolbarVideo

    /**
     * Keys the "already evaluated" preference per user and video, so user "42" on video "v7" uses
     * "42_v7_evaluation_live" and is asked once for that replay.
     */
    private val uniqueId: String by lazy {
        "${UserStore.getUserIdStr(this)}_${replayData.videoId}_evaluation_live"
    }

    private val evaluationDialog: CommonEvaluationDialog by lazy {
        CommonEvaluationDialog(this)
    }

    /**
     * Back is swallowed while the video plays or the dialog is open, and also when this press
     * opens the rating dialog; only otherwise does the screen close.
     */
    override fun onBackPressed() {
        if (componentVideoPlayer.isPlaying()) return
        if (evaluationDialog.isShowing()) return
        if (maybeShowEvaluation()) return
        super.onBackPressed()
    }

    /**
     * FLAG_SECURE keeps the window out of system screenshots and screen recording, leaving the
     * in-app frame capture as the way to save a picture.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizBroadcastActivityLiveReplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (intent == null) return
        // Throws if the intent carries no replay extra.
        replayData = intent.getParcelableExtra<VModelLiveReplay>("key_data_live_replay")!!
        title = replayData.title
        // Also registers the player listeners, so they are in place before renderData hands the
        // player its data.
        initRecyclerView()
        // Kept so onDestroy can cancel a tag request that has not yet returned.
        tagSubscription = renderData(replayData)
        viewStartTime = System.currentTimeMillis()
        PageViewTracker.trackActivity(BroadcastReplayActivity::class.java.name)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuResIds.biz_broadcast_menu_live_replay, menu)
        // A custom action view does not route its clicks to onOptionsItemSelected, so the click is
        // forwarded by hand.
        menu?.findItem(ViewIds.live_replay_video_screenshot)?.let {
            it.actionView?.setOnClickListener(View.OnClickListener { view ->
                onOptionsItemSelected(it)
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            })
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first stops a late tag response from touching the adapter; the report then
        // reads the last known playPosition before the player is released.
        tagSubscription?.unsubscribe()
        reportViewEvent()
        componentVideoPlayer.release()
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The screenshot is taken, then the item still goes to super, whose result is returned.
        if (item.itemId == ViewIds.live_replay_video_screenshot) {
            handleScreenshot();
        }
        val result = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result
    }

    override fun onPause() {
        super.onPause()
        componentVideoPlayer.pause()
    }

    override fun onStop() {
        super.onStop()
        componentVideoPlayer.pause()
    }

    private fun initVideoPlayer() {
        // A cover tap passes through the network check in startPlayVideo; replay clears the
        // highlighted paragraph with -1 before playing from the start.
        componentVideoPlayer.registerListener {
            onCoverPlay {
                startPlayVideo()
            }
            onReplay {
                paragraphAdapter.setSelectedPosition(-1)
                componentVideoPlayer.play()
            }
            onStart {
                setToolbarVisible(true)
            }
            onComplete(ShowToolbarOnComplete(this@BroadcastReplayActivity))
            onAutoRotateChanged(SetToolbarVisibleOnAutoRotate(this@BroadcastReplayActivity))
            onSeeked(RefreshParagraphsOnSeek(this@BroadcastReplayActivity))
            onProgress(HighlightParagraphOnProgress(this@BroadcastReplayActivity))
        }
    }

    private fun initRecyclerView() {
        binding.liveReplayParagraphRecycler.layoutManager = LinearLayoutManager(this)
        binding.liveReplayParagraphRecycler.addItemDecoration(paragraphDecoration)
        initVideoPlayer()
    }

    private fun handleScreenshot() {
        // A null frame means capture failed and ends with a failure toast; otherwise saving asks
        // for permission and reports success or the error message.
        val bitmap = componentVideoPlayer.getCurrentFrame();
        if (bitmap == null) {
            Toast.makeText(this, "视频截图失败，请稍后再试试!", Toast.LENGTH_SHORT).show()
            return
        }
        bitmap.saveBitmapWithPermission(this, {
            Toast.makeText(this, "视频截图已为您保存在相册~", Toast.LENGTH_SHORT).show()
        }) {
            Toast.makeText(this, "视频截图失败: ${it.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called after a rating is submitted; finishing here completes the back press that opened the
     * dialog.
     */
    internal fun trackRemarkClick(index: Int, text: String) {
        Tracker.getDefault().createEvent("tp_video_RemarkClick")
            .put("plan_id", replayData.planId)
            .put("grade", index)
            .put("resource_id", replayData.videoId)
            .put("resource_title", replayData.title)
            .put("comment", text)
            .put("type", "直播")
            .send()
        finish()
    }

    /**
     * Returns the subscription for the tag request; only a success handler is given, so on failure
     * the list stays empty.
     */
    private fun renderData(replay: VModelLiveReplay): Subscription? {
        componentVideoPlayer.updateData(VideoData(
            videoUrls = replay.videoUrls,
            title = replay.title,
            coverUrls = replay.coverUrls,
            videoScale = 1.6,
        ))
        return PelvoRioRepository
            .getInstance(this)
            .fetchVideoTags(replay.isPrivate, replay.videoName)
            .subscribeResp(
                {
                    renderRecyclerView(it.tags)
                }
            )
    }

    /**
     * The adapter is attached only after tags arrive, and the click listener captures this exact
     * list, so a later call replaces both.
     */
    internal fun renderRecyclerView(tags: List<VideoTag>) {
        videoTags = tags
        paragraphAdapter.setTags(tags)
        paragraphAdapter.setListener {
            onItemClick(SeekToTagOnTimelineClick(this@BroadcastReplayActivity, tags))
        }
        binding.liveReplayParagraphRecycler.adapter = paragraphAdapter
    }

    internal fun setToolbarVisible(visible: Boolean) {
        binding.toolbarVideo.setVisibleIf(visible)
    }

    // 未评价过且观看进度达到 10% 时弹出评价
    private fun maybeShowEvaluation(): Boolean {
        // Once the flag is stored the dialog never shows again for this user and video, and back
        // works normally.
        if (getBooleanPref(uniqueId)) return false
        // Needs at least 10% watched; with a 300000 ms duration, 30000 passes and 29999 fails, and
        // a non-positive duration also fails before any division is done.
        if (playPosition < 0 || videoDuration <= 0 || playPosition.toFloat() / videoDuration < 0.1) {
            return false
        }
        // Stored before showing, so dismissing the dialog without a rating still counts as asked.
        putBooleanPref(uniqueId, true)
        evaluationDialog.setEvaluation(
            CommonEvaluation(
                title = "这节直播课你感觉怎么样？",
                selectionTitles = listOf("非常不满意", "不太满意", "一般般", "还不错", "非常满意")
            )
        )
        evaluationDialog.configureListener {
            onSubmit(TrackReplayRemark(this@BroadcastReplayActivity))
        }
        evaluationDialog.show()
        return true
    }

    internal fun startPlayVideo() {
        // The player starts only through the callback, when NetworkCheckHelper lets playback go
        // ahead.
        NetworkCheckHelper.allowVideoPlay(this, {
            componentVideoPlayer.play()
        })
    }

    private fun reportViewEvent() {
        // Integer division gives whole seconds, so 95500 ms becomes 95; progress is a fraction,
        // such as 45000 of 180000 giving 0.25, or 0 when the position is unset.
        val pgViewDuration = if (viewStartTime < 0) 0L else (System.currentTimeMillis() - viewStartTime) / 1000
        val playDuration = if (playPosition < 0)  0L else playPosition / 1000
        val playProgress = if (playPosition < 0) 0 else playPosition.toFloat() / videoDuration
        Tracker.getDefault().createEvent("tp_video_view")
            .put("plan_id", replayData.planId)
            .put("type", "直播")
            .put("part_title", "回放")
            .put("resource_id", replayData.videoId)
            .put("resource_title", replayData.title)
            .put("pg_view_duration", pgViewDuration)
            .put("play_duration", playDuration)
            .put("play_progress", playProgress)
            .send();
    }
}
