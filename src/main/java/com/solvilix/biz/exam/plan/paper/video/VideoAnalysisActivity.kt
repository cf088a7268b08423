/*
 * Lists video analyses for one exam level and plays the one that is tapped. onCreate takes the
 * title and level from the intent, builds the list, wires retry and requests the course list. The
 * result fills the list while the indicator tracks loading, content or failure. A tap starts a
 * second request for that video's metadata behind a dialog. On success the metadata is packed into
 * a guidance course model and passed to an intent from the service locator, which starts the
 * player screen.
 */
package com.solvilix.biz.exam.plan.paper.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import analytics.PageViewTracker
import app.registry.ServiceLocator
import app.res4.ViewIds
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import com.solvilix.biz.exam.plan.databinding.BizWelriZaActivityVideoAnalysisBinding
import com.solvilix.biz.exam.plan.paper.video.components.videoanalysis.ComponentVideoAnalysisList
import welriza.data.WelriZaRepository
import guidance.GuidanceIntentFactory
import ui.RespErrorHandler
import video.analysis.mapper.toVModelVideoAnalyses

class VideoAnalysisActivity : BizActivity() {

    companion object {
        private const val KEY_VIDEO_ANALYSIS_TITLE = "key_video_analysis_title"
        private const val KEY_VIDEO_ANALYSIS_LEVEL = "key_video_analysis_level"
        /**
         * This is the default level, used when the intent carries no level extra.
         */
        private const val EXAM_LEVEL_1 = 1

        fun newIntent(context: Context, title: String, level: Int) =
            Intent(context, VideoAnalysisActivity::class.java).apply {
                putExtra(KEY_VIDEO_ANALYSIS_TITLE, title)
                putExtra(KEY_VIDEO_ANALYSIS_LEVEL, level)
            }
    }

    private lateinit var binding: BizWelriZaActivityVideoAnalysisBinding
    private lateinit var videoAnalysisList: ComponentVideoAnalysisList

    private var level = EXAM_LEVEL_1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BizWelriZaActivityVideoAnalysisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only a null intent takes the early return, because the lambda's last statement is an
        // assignment and so yields Unit, not null.
        intent?.let {
            title = it.getStringExtra(KEY_VIDEO_ANALYSIS_TITLE)
            level = it.getIntExtra(KEY_VIDEO_ANALYSIS_LEVEL, EXAM_LEVEL_1)
        } ?: return

        // Components are built before the fetch because updateCourseList writes into the lateinit
        // videoAnalysisList.
        setupComponents()
        setupRetryListener()
        fetchVideoCoursesData()

        PageViewTracker.trackActivity(VideoAnalysisActivity::class.java.name)
    }

    private fun setupComponents() {
        // A tap passes only a video id, and loadVideoDetail fetches everything the player needs.
        videoAnalysisList = ComponentVideoAnalysisList(this, binding.videoAnalysisViewRoot) {
            onVideoItemClick { videoId ->
                // 加载视频的详情，用于打开视频播放页面
                loadVideoDetail(videoId)
            }
        }
    }

    private fun fetchVideoCoursesData() {
        binding.indicatorWrapper.showLoading()
        WelriZaRepository.getInstance(this)
            .getVideoCourses(level)
            .bindUntilDestroy(this)
            .subscribeResp({
                binding.indicatorWrapper.showContent()
                updateCourseList(it)
            }) {
                binding.indicatorWrapper.showFailure()
                RespErrorHandler.showError(it)
            }
    }

    /**
     * Shows a dialog while the metadata loads; both paths dismiss it, and the error path also
     * shows the error.
     */
    private fun loadVideoDetail(videoId: String) {
        showLoading()
        WelriZaRepository.getInstance(this@VideoAnalysisActivity)
            .getVideoMetaData(videoId)
            .bindUntilDestroy(this@VideoAnalysisActivity)
            .subscribeResp({
                // loaded
                dismissDialog()
                openVideoCourse(
                    title = it.title,
                    videoUrls = it.videoUrls,
                    coverImageUrls = it.coverImageUrls,
                    introTitle = "", // TODO: 没有介绍标题
                    introInfo = it.description
                )
            }) {
                // failed
                dismissDialog()
                RespErrorHandler.showError(it)
            }
    }

    private fun openVideoCourse(
        title: String,
        videoUrls: List<String>,
        coverImageUrls: List<String>,
        introTitle: String,
        introInfo: String
    ) {
        // The course model stores arrays, so both URL lists are copied into new arrays with
        // toTypedArray.
        val vModelGuidanceCourse = VModelGuidanceCourse().apply {
            this.videoId = ""
            this.title = title
            this.videoUrls = videoUrls.toTypedArray()
            this.coverUrls = coverImageUrls.toTypedArray()
            this.introTitle = introTitle
            this.introInfo = introInfo
            // The 16.0 literal makes this a double division, about 1.778. With two Int literals it
            // would be integer division and give 1.
            this.videoScale = 16.0 / 9
            this.isAudioPlay = false
            this.isSecure = true
        }
        // The intent comes from whatever GuidanceIntentFactory the service locator returns, so
        // this screen never names the player activity directly.
        startActivity(
            ServiceLocator.getInstance()
                .get(GuidanceIntentFactory::class.java)
                .createIntent(
                    this,
                    vModelGuidanceCourse
                )
        )
    }

    private fun setupRetryListener() {
        // Retry reloads only the course list. A failed metadata request is not retried here and
        // only shows its error.
        binding.indicatorWrapper.setOnHandleFailureListener { fetchVideoCoursesData() }
    }

    private fun updateCourseList(list: VideoCourseListWrapper) {
        // The wrapper is mapped to view models on every successful load and then handed to the
        // list component.
        videoAnalysisList.setVideoAnalysisList(list.toVModelVideoAnalyses())
    }

    override fun findToolbarView(): Toolbar {
        // The !! throws if the layout lacks this toolbar id, so the method returns a non-null
        // Toolbar or fails.
        return findViewById<Toolbar>(ViewIds.toolbar_white)!!
    }
}
