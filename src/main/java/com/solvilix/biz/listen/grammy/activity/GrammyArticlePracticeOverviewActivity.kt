/*
 * Shows a summary screen for one practice topic before practice begins, filling info rows from the
 * user's training progress loaded from the server and from the topic passed in the launch intent.
 * While loading, the indicator is shown; a successful result hides it and fills the rows, while a
 * null result or an unhandled failure shows a network error, and the indicator's failure handler
 * reloads. Start and restart clicks may first show a one-time confirm dialog when off Wi‑Fi. Start
 * opens the practice screen at the stored progress, while restart asks for confirmation, resets
 * progress to zero on the server and opens practice from zero, each sending its own tracking
 * event.
 */
package com.solvilix.biz.listen.grammy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.listen.grammy.common.api.ListenV3Api
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes
import com.solvilix.biz.listen.grammy.dialog.EasyDialog
import com.solvilix.biz.listen.grammy.model.TrainProcess
import com.trello.rxlifecycle.ActivityEvent
import app.ui.common.CellularDataTip
import app.ui.common.TextUtil
import app.config2.DefaultConfig
import app.res3.ResourceIds
import feedback.ConfirmDialogFragment
import app.network.NetworkUtils
import app.res.LayoutResIds
import app.res.StringResIds
import app.res.ViewIds
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import app.tracking2.Tracker

/**
 * 文章练习概览页面
 */
class GrammyArticlePracticeOverviewActivity : ListenActivity(), View.OnClickListener {

    /**
     * Loading and failure indicator whose failure handler reruns loadTrainProcess.
     */
    private lateinit var mIndicator: IndicatorWrapper

    private lateinit var mViewSentence: View
    private lateinit var mViewWord: View
    private lateinit var mViewSpeed: View
    private lateinit var mViewTime: View
    private lateinit var mViewProcess: View

    private lateinit var mTvStart: TextView
    private lateinit var mTvRestart: TextView

    /**
     * Assigned in onCreate only when the topic extra exists, and every later method reads it.
     */
    private lateinit var mTopicInfoRes: TopicInfoRes
    /**
     * Set once the cellular confirm dialog has been shown, so it appears at most once per activity
     * instance and later clicks act immediately.
     */
    private var dialogShown: Boolean = false
    /**
     * Defaults to true when the extra is absent and is passed unchanged to the practice screen.
     */
    private var fromDispatch: Boolean = true

    // 当前进度
    private var currentProgress = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResIds.activity_grammy_article_practice_overview)
        mIndicator = findViewById(ViewIds.indicator)!!
        mViewSentence = findViewById(ViewIds.sentence)!!
        mViewWord = findViewById(ViewIds.word)!!
        mViewSpeed = findViewById(ViewIds.speed)!!
        mViewTime = findViewById(ViewIds.time)!!
        mViewProcess = findViewById(ViewIds.process)!!
        mTvStart = findViewById(ViewIds.tv_start)!!
        mTvRestart = findViewById(ViewIds.tv_restart)!!
        mTvRestart.setOnClickListener(this)
        findViewById<View>(ViewIds.close)!!.setOnClickListener(this)
        findViewById<View>(ViewIds.start)!!.setOnClickListener(this)

        val topicInfoRes = intent.getParcelableExtra<TopicInfoRes>("extra_user_topic_info")
        fromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true)

        // Finishing and returning here keeps loadTrainProcess from running with mTopicInfoRes
        // uninitialized.
        if (topicInfoRes == null) {
            finish()
            return
        }
        mTopicInfoRes = topicInfoRes

        // The retry handler is registered before the first load so a failed first request can be
        // retried.
        mIndicator.setOnHandleFailureListener { loadTrainProcess() }
        loadTrainProcess()
    }

    /**
     * The request is bound until DESTROY so its callbacks stop after the activity is destroyed,
     * runs on the io scheduler and delivers results on the main thread.
     */
    private fun loadTrainProcess() {
        ListenV3ApiClient.getInstance(this)
            .fetchUserTrainProcess(mTopicInfoRes.id)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<TrainProcess>() {
                override fun onSuccess(t: TrainProcess?) {
                    mIndicator.hideIndicator()
                    // A successful response with no body is handled the same way as a network
                    // failure.
                    if (t == null) {
                        showNetworkError()
                    } else {
                        showTrainProcess(t)
                    }
                }

                override fun onFailure(error: RespException?) {
                    // The generic network error appears only when handleRespException returns
                    // false for this error.
                    if (!handleRespException(error)) {
                        showNetworkError()
                    }
                }

                override fun onStart() {
                    mIndicator.showIndicator()
                }
            })
    }

    /**
     * Sentence count and time come from the server's totalCount, while word count and density come
     * from the topic passed in the intent.
     */
    private fun showTrainProcess(trainProcess: TrainProcess) {

        setItemText(
            mViewSentence,
            getString(StringResIds.grammy_article_practice_overview_sentence),
            null,
            trainProcess.totalCount.toString()
        )

        setItemText(
            mViewWord,
            getString(StringResIds.grammy_article_practice_overview_word),
            null,
            mTopicInfoRes.wordsCount
        )

        setItemText(
            mViewSpeed,
            getString(StringResIds.grammy_article_practice_overview_speed),
            getString(StringResIds.grammy_article_practice_overview_speed_desc),
            mTopicInfoRes.wordsDensity
        )

        // Allows 15 per sentence and divides by 60, so 40 sentences give 15 × 40 / 60 = 10.0
        // before DefaultConfig.estimateMinutes converts it.
        val estimateSeconds = 15f * trainProcess.totalCount / 60
        val estimateMinutes = DefaultConfig.estimateMinutes(estimateSeconds)

        setItemText(
            mViewTime,
            getString(StringResIds.grammy_article_practice_overview_time),
            getString(StringResIds.grammy_article_practice_overview_time_desc),
            estimateMinutes.toString()
        )

        // A process of 0 means there is no saved progress, so restart and the progress row are
        // hidden and currentProgress is left as it was.
        if (trainProcess.process == 0) {
            // 没有当前进度
            mTvStart.setText(StringResIds.grammy_article_practice_start)
            mTvRestart.visibility = View.GONE
            mViewProcess.visibility = View.GONE
        } else {
            mTvRestart.visibility = View.VISIBLE
            mTvStart.setText(StringResIds.grammy_article_practice_continue)
            // Stored before formatting because formatProgressPercent and the start action both
            // read currentProgress, not trainProcess.
            currentProgress = trainProcess.process
            setItemText(
                view = mViewProcess,
                title = getString(StringResIds.grammy_article_practice_overview_progress),
                desc = null,
                content = formatProgressPercent(trainProcess)
            )
        }
    }

    /**
     * Divides the stored progress by the sentence total as doubles, so 12 of 48 gives 25.0,
     * formatted by TextUtil.formatDouble with "%" appended.
     */
    private fun formatProgressPercent(trainProcess: TrainProcess): String {
        val progress = currentProgress.toDouble() / trainProcess.totalCount * 100
        return TextUtil.formatDouble(progress) + "%"
    }

    /**
     * Each row layout must contain title, desc and content text views, and making the row visible
     * here is what reveals the progress row that starts out hidden.
     */
    private fun setItemText(
        view: View,
        title: String,
        desc: String?,
        content: String?
    ) {
        view.visibility = View.VISIBLE
        view.findViewById<TextView>(ViewIds.title)!!.text = title
        view.findViewById<TextView>(ViewIds.desc)!!.text = desc
        view.findViewById<TextView>(ViewIds.content)!!.text = content
    }

    private fun onStartClicked(isRestart: Boolean) {
        // The dialog appears only if it has not been shown yet, CellularDataTip.shouldShowTip
        // returns false and Wi‑Fi is not connected; otherwise the action runs directly.
        if (!dialogShown
            && !CellularDataTip.shouldShowTip(this)
            && !NetworkUtils.isWifiConnected()
        ) {
            val confirmDialog = ConfirmDialogFragment()
            // The listener keeps the activity and the restart flag so confirming resumes the same
            // action that was clicked.
            confirmDialog.setConfirmListener(StartPracticeListener(isRestart, this))
            confirmDialog.show(supportFragmentManager, null)
            dialogShown = true
        } else {
            if (isRestart) {
                showRestartDialog()
            } else {
                // The bundle name for tracking is read from ProgressDispatchActivity.bundleTitle.
                val topicName = ProgressDispatchActivity.bundleTitle
                trackTrainingStart(topicName, mTopicInfoRes.title)
                startActivity(
                    GrammyArticlePracticeActivity.createIntent(
                        this,
                        mTopicInfoRes,
                        currentProgress,
                        fromDispatch
                    )
                )
            }

        }
    }

    /**
     * Repeats the direct branch of onStartClicked when the cellular dialog is confirmed;
     * cancelling does nothing, and because dialogShown is already true the next click skips the
     * dialog.
     */
    private class StartPracticeListener(
        val isRestart: Boolean,
        val activity: GrammyArticlePracticeOverviewActivity
    ) : ConfirmDialogFragment.ConfirmDialogListener {

        override fun onConfirm() {
            if (isRestart) {
                activity.showRestartDialog()
            } else {
                val topicName = ProgressDispatchActivity.bundleTitle
                activity.trackTrainingStart(topicName, activity.mTopicInfoRes.title)
                activity.startActivity(
                    GrammyArticlePracticeActivity.createIntent(
                        activity,
                        activity.mTopicInfoRes,
                        activity.currentProgress,
                        activity.fromDispatch
                    )
                )
            }
        }

        override fun onCancel() {
        }
    }

    /**
     * Sends a process of 0 for the topic, with showLoading at start and dismissDialog on both
     * outcomes; only on success is local progress reset, the restart tracked and practice opened
     * from position 0.
     */
    private fun requestRestart() {
        ListenV3ApiClient.getInstance(this).updateLearnProcess(mTopicInfoRes.id, ListenV3Api.LearnProcessReq().also {
            it.process = 0
        }).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<JsonElement>() {
                override fun onSuccess(data: JsonElement?) {
                    dismissDialog()
                    currentProgress = 0
                    val topicName = ProgressDispatchActivity.bundleTitle
                    trackTrainingRestart(topicName, mTopicInfoRes.title)
                    startActivity(
                        GrammyArticlePracticeActivity.createIntent(
                            this@GrammyArticlePracticeOverviewActivity,
                            mTopicInfoRes,
                            currentProgress,
                            fromDispatch
                        )
                    )
                }

                override fun onFailure(error: RespException?) {
                    dismissDialog()
                }

                override fun onStart() {
                    showLoading()
                }
            })
    }

    private fun showRestartDialog() {
        // Width and height ratios are read from dimension resources, and tapping outside cancels
        // the dialog.
        val dialog = EasyDialog.Builder(this)
            .setLayout(LayoutResIds.dialog_grammy_article_practice_restart)
            .setWidthRatio(resources.getDimension(ResourceIds.width140))
            .setHeightRatio(resources.getDimension(ResourceIds.height95))
            .setGravity(Gravity.CENTER)
            .setCanceledOnTouchOutside(true)
            .create2()

        // The dialog is dismissed before the restart request starts, so the loading display
        // replaces it.
        dialog.setClickListener(ViewIds.confirm, View.OnClickListener {
            dialog.dismiss()
            requestRestart()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })

        dialog.setClickListener(ViewIds.cancel, View.OnClickListener {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })

        dialog.show()
    }

    /**
     * Sends the bundle and topic names as the event properties; restart uses the same properties
     * under a separate event name.
     */
    private fun trackTrainingStart(topicName: String?, articleName: String?) {
        val event = Tracker.getDefault().createEvent("Grammy_ContentTrainingStart")
        event.put("bundle_name", topicName)
        event.put("topic_name", articleName)
        event.send()
    }

    private fun trackTrainingRestart(topicName: String?, articleName: String?) {
        val event = Tracker.getDefault().createEvent("Grammy_ContentTrainingRestart")
        event.put("bundle_name", topicName)
        event.put("topic_name", articleName)
        event.send()
    }

    /**
     * Start resumes and tv_restart restarts through onStartClicked; every click, including
     * unmatched ids, is still reported to SensorsDataAutoTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.close -> finish()
            ViewIds.start -> onStartClicked(false)
            ViewIds.tv_restart -> onStartClicked(true)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, res: TopicInfoRes?, isFromDispatch: Boolean): Intent {
            return Intent(context, GrammyArticlePracticeOverviewActivity::class.java).also {
                it.putExtra("extra_user_topic_info", res)
                it.putExtra("extra_is_from_dispatch", isFromDispatch)
            }
        }
    }
}
