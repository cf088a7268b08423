/*
 * Shows a study plan's paper sets and opens the practice screens reached from them. The activity
 * reads a plan id from its launch intent and builds a view holder whose callbacks open a listening
 * list, a web estimate page, a video analysis or a guidance video course. It then loads the sets
 * and binds them to that holder. The indicator wrapper tracks the load: it shows loading before
 * the request, content on success and failure on error, and tapping the failure state reruns the
 * same fetch. setupComponents must run before fetchPaperSetsData, because the success path writes
 * to the lateinit view holder.
 */
package com.solvilix.biz.exam.plan.paper.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import com.solvilix.biz.exam.plan.common.api.model.PaperSets
import com.solvilix.biz.exam.plan.databinding.BizWelriZaActivityCetSelviTecBinding
import com.solvilix.biz.exam.plan.paper.listen.list.ListenPaperListActivity
import com.solvilix.biz.exam.plan.paper.video.VideoAnalysisActivity
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import ui.RespErrorHandler
import welriza.data.WelriZaRepository
import guidance.GuidanceIntentFactory
import analytics.PageViewTracker
import exam.selvitec.SelviTecViewHolder
import selvitec.toViewModel
import app.registry.ServiceLocator
import app.res4.ViewIds
import app.sensors.SensorsTracker

class CetSelviTecActivity : BizActivity() {

    companion object Launcher {

        /**
         * Stores planId under "key_plan_id", the key onCreate reads back with a non-null
         * assertion, so any intent built without this extra makes onCreate throw.
         */
        fun createIntent(context: Context, planId: String): Intent {
            return Intent(context, CetSelviTecActivity::class.java).apply {
                putExtra("key_plan_id", planId)
            }
        }
    }

    private lateinit var binding: BizWelriZaActivityCetSelviTecBinding

    /**
     * Stays empty until onCreate reads the extra; the fetch request and the video-click tracking
     * event both use it.
     */
    private var planId = ""

    private lateinit var mCmpSelviTec: SelviTecViewHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizWelriZaActivityCetSelviTecBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = "真题练习"

        // Returning here leaves binding set but mCmpSelviTec uninitialised, so nothing below may
        // touch the view holder on this path.
        if (intent == null) return
        // The !! throws a NullPointerException when the intent carries no "key_plan_id" string.
        planId = requireNotNull(intent).getStringExtra("key_plan_id")!!

        setupComponents()

        setupIndicatorRetry()

        fetchPaperSetsData()

        PageViewTracker.trackActivity(CetSelviTecActivity::class.java.name)
    }

    private fun setupComponents() {
        // The trailing block configures the holder's four click callbacks; each one starts a new
        // activity from this one.
        mCmpSelviTec = SelviTecViewHolder(this, binding.selviTecViewRoot) {
            setLevelClickListener { audioTitle, audioSetId ->
                startActivity(
                    ListenPaperListActivity.newIntent(
                        this@CetSelviTecActivity,
                        audioTitle,
                        audioSetId
                    )
                )
            }
            setCheckGradeListener {
                startActivity(
                    WebPageIntentBuilder(this@CetSelviTecActivity)
                        .setUrl("https://web.learning-app.example/tp-camp/exam-assistant/estimate")
                        .setHandler(DefaultWebViewListener::class.java)
                        .build()
                )
            }
            setVideoAnalysisListener { analysisTitle, analysisId ->
                startActivity(
                    VideoAnalysisActivity.newIntent(
                        this@CetSelviTecActivity, analysisTitle, analysisId
                    )
                )
            }
            // The lambda receives values in a different order from startVideoCourse's parameters,
            // so they are passed by position in a reordered sequence; a swap here would mix
            // titles, descriptions and URL lists.
            setVideoGuideListener { videoUrls, videoCovers, videoTitle, videoDesc, introTitle ->
                SensorsTracker.trackCampTrace("video_click", planId)
                startVideoCourse(videoTitle, videoUrls, videoCovers, introTitle, videoDesc)
            }
        }
    }

    private fun setupIndicatorRetry() {
        // Retry calls the same fetch, which shows loading again and sends a fresh request for the
        // same planId.
        binding.indicatorWrapper.setOnHandleFailureListener {
            fetchPaperSetsData()
        }
    }

    private fun fetchPaperSetsData() {
        binding.indicatorWrapper.showLoading()
        // bindUntilDestroy ties the request to this activity, so a response arriving after the
        // screen is gone should not reach the binding.
        WelriZaRepository.getInstance(this)
            .getCetPaperSets(planId)
            .bindUntilDestroy(this)
            .subscribeResp(onSuccess = {
                binding.indicatorWrapper.showContent()
                showPaperSetsOf(it)
            }, onFailure = {
                binding.indicatorWrapper.showFailure()
                RespErrorHandler.showError(it)
            })
    }

    private fun showPaperSetsOf(paperSet: PaperSets) {
        // Conversion takes the activity as a context before the holder receives the result.
        val viewModel = paperSet.toViewModel(this)
        mCmpSelviTec.bindViewModel(viewModel)
    }

    /**
     * 开启视频播放页面
     */
    private fun startVideoCourse(
        videoTitle: String,
        videoUrls: List<String>,
        videoCovers: List<String>,
        introTitle: String,
        videoDesc: String
    ) {
        // The course gets an empty videoId, and the URL and cover lists are copied into arrays.
        // videoScale is 16/9, about 1.778, and audio-only play is off.
        val course = VModelGuidanceCourse()
        course.apply {
            videoId = ""
            title = videoTitle
            this.videoUrls = videoUrls.toTypedArray()
            this.coverUrls = videoCovers.toTypedArray()
            this.introTitle = introTitle
            this.introInfo = videoDesc
            videoScale = 16.0 / 9.0
            isAudioPlay = false
        }
        // The intent comes from the GuidanceIntentFactory registered in ServiceLocator rather than
        // from a direct activity class.
        startActivity(
            ServiceLocator.getInstance()
                .get(GuidanceIntentFactory::class.java)
                .createIntent(this, course)
        )
    }
}
