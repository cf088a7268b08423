/*
 * Runs a step-by-step writing drill for one section. The section arrives as JSON in the launch
 * intent and is turned into learning nodes held by a LearningNodeQueue. Those nodes become the
 * pages shown by a ComponentTrainingPage. Each page holder is assigned in its create method and
 * given listener objects built around this activity, and those objects drive the internal methods
 * that advance the queue and record answers in TrainingCacheManager. Cache counts drive the
 * three-part progress bar and the choice of summary. The summary cases that end a session post
 * progress, blank the stored cache entry and clear local state, while a back press with a
 * non-empty queue uploads the cache JSON.
 */
package com.solvilix.biz.pg.daily.paper.writing

import analytics.PageViewTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import paper.api.CacheService
import paper.api.WritingSectionService
import audio.player.AudioPlayer
import com.google.gson.JsonElement
import com.solvilix.base.http.Model
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.base.media.audio.proxy.AnimatorAudioPlayer
import com.solvilix.biz.base.ws.PgWordSearchingDialog
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.pg.daily.paper.common.api.model.BigArticleProgress
import com.solvilix.biz.pg.daily.paper.common.api.model.SmallArticleProgress
import com.solvilix.biz.pg.daily.paper.common.api.model.WritingSection
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexActivityWritingTrainingBinding
import com.solvilix.biz.pg.daily.paper.writing.components.training.ComponentTrainingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.LearningNodeQueue
import com.solvilix.biz.pg.daily.paper.writing.components.training.TrainingCacheManager
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.QuestionPageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.SummaryPageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.ThinkingPageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.TranslationPageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.StageType
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.ws.WordSelectionView
import keyboard.KeyboardHeightWatcher
import paper.writing.util.buildLearningNodes
import app.registry.ServiceLocator
import res.ColorIds
import res.DrawableIds
import app.resource.ids.ViewIds
import app.lorvodex.ReviewStatusHelper
import rx.Observable
import writing.tracking.WritingSentenceTracker
import postgraduate.PostGraduateService
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class WritingTrainingActivity: BizActivity() {

    /**
     * Parsed from the intent in onCreate and replaced by the saved copy in onRestoreInstanceState.
     * It must be assigned before initSections, updateProgressBar or any page callback reads it.
     */
    internal lateinit var mWritingSection: WritingSection
    /**
     * Nonzero only between the start check in onCreate and recordStudyDuration, which reports the
     * time and then zeroes it.
     */
    private var mStudyStartTime: Long = 0L
    /**
     * This class never sets it to a nonzero value itself. recordReviewDuration reports only after
     * some caller sets it, and then clears it back to 0.
     */
    internal var mReviewStartTime: Long = 0L
    internal lateinit var binding: BizPgLorvoDexActivityWritingTrainingBinding
    /**
     * Lazy because it needs binding, so its first use must come after onCreate inflates the
     * layout. That first use is in initEvents.
     */
    internal val mComponentLearningPage: ComponentTrainingPage<ILearningPage> by lazy {
        ComponentTrainingPage<ILearningPage>(this, binding.writingTrainingViewRoot, false)
    }
    /**
     * The holder fields are assigned only when the matching create method runs. Code outside those
     * methods checks isInitialized before using one, as onDestroy and the keyboard listener do for
     * the question holder.
     */
    internal lateinit var mThinkingPageHolder: ThinkingPageHolder
    internal lateinit var mTranslationPageHolder: TranslationPageHolder
    internal lateinit var mQuestionPageHolder: QuestionPageHolder
    private lateinit var mSummaryPageHolder: SummaryPageHolder
    /**
     * Ordered nodes still to visit, with the head as the current item. getNodeIds from here is
     * what the cache stores as its queue ids.
     */
    internal val mLearningQueueManager: LearningNodeQueue by lazy(
        NewLearningNodeQueue
    )

    /**
     * Tracks the stage (main or loop), per-item results and queue ids. Its counts feed the
     * progress bar, and its JSON is what saveUserCache uploads.
     */
    internal val mLearningCacheManager: TrainingCacheManager by lazy(
        NewTrainingCacheManager
    )

    /**
     * Bound to the layout root, so it can only be created after binding exists; initEvents is
     * where that first happens.
     */
    private val mSoftwareKeyboardWatcher: KeyboardHeightWatcher by lazy {
        KeyboardHeightWatcher(this, binding.writingTrainingLayoutViewRoot)
    }

    /**
     * Created on the first word lookup with a listener that clears highlights. onBackPressed
     * dismisses it before letting the activity close.
     */
    private val mWordSearchWidget: PgWordSearchingDialog by lazy {
        PgWordSearchingDialog(this).apply {
            setListener(ClearHighlightsOnWordSearchClick(this@WritingTrainingActivity))
        }
    }

    /**
     * One player shared by every audio tap. onDestroy pauses it, which also creates it if no audio
     * was ever played.
     */
    internal val mAnimAudioPlayer: AnimatorAudioPlayer by lazy {
        AnimatorAudioPlayer(this, AudioPlayer(this)).apply {
            initAnimHelper(
                DrawableIds.biz_pg_daily_paper_anim_audio,
                DrawableIds.biz_pg_daily_paper_icon_audio_third,
            )
        }
    }

    /**
     * Views that started a word search and may still show a highlight. Copy-on-write lets
     * clearHighlights remove entries while it iterates a snapshot.
     */
    private val mActiveViews = CopyOnWriteArrayList<View>()

    /**
     * These default to empty when an extra is missing. They feed the progress requests and the
     * review-page URL.
     */
    private var mArticleId: String = ""
    private var mPlanId: String = ""
    private var mTrainId: String = ""

    companion object {

        private const val KEY_DATA_ARTICLE_ID = "key_data_article_id"
        private const val KEY_DATA_PLAN_ID = "key_data_plan_id"
        private const val KEY_DATA_TRAIN_ID = "key_data_train_id"
        private const val KEY_DATA_SECTION = "key_data_section"

        /**
         * Packs the ids as string extras and the section as JSON under the same keys onCreate
         * reads back. The section must therefore round-trip through Model's JSON form.
         */
        fun newIntent(
            context: Context,
            articleId: String,
            planId: String,
            trainId: String,
            section: WritingSection,
        ): Intent {
            return Intent(context, WritingTrainingActivity::class.java).apply {
                putExtra(KEY_DATA_ARTICLE_ID, articleId)
                putExtra(KEY_DATA_PLAN_ID, planId)
                putExtra(KEY_DATA_TRAIN_ID, trainId)
                putExtra(KEY_DATA_SECTION, Model.toJson(section))
            }
        }
    }

    override fun findToolbarView(): Toolbar {
        return findViewById<Toolbar>(ViewIds.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizPgLorvoDexActivityWritingTrainingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "范文精练"
        // With no intent the method stops after showing the layout, so the ids, the section and
        // the page setup below are never reached.
        val intent = intent
        if (intent == null) {
            return
        }
        mArticleId = intent.getStringExtra(KEY_DATA_ARTICLE_ID) ?: ""
        mPlanId = intent.getStringExtra(KEY_DATA_PLAN_ID) ?: ""
        mTrainId = intent.getStringExtra(KEY_DATA_TRAIN_ID) ?: ""
        mWritingSection = Model.fromJson(
            intent.getStringExtra(KEY_DATA_SECTION).orEmpty(), WritingSection::class.java
        )
        // Order matters here. Listeners go onto the page component before initSections hands it
        // pages, and initSections loads the cache whose counts the start-time check reads.
        initProgressBar()
        initEvents()
        initSections()
        //记录学习开始时间
        if (mLearningCacheManager.isMainStage()
            && mLearningCacheManager.countMainItems() == mWritingSection.trains.size
        ) {
            // The clock starts only when the cache reports the main stage and its main-item count
            // equals the section's train count. With 6 trains, a count of 6 starts it, while a
            // count of 4 leaves mStudyStartTime at 0 and recordStudyDuration reports nothing.
            mStudyStartTime = System.currentTimeMillis()
        }
        PageViewTracker.trackActivity(javaClass.name)
    }

    /**
     * Runs after onCreate, so the section restored here replaces the field that was parsed from
     * the intent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val sectionJson = savedInstanceState.getString(KEY_DATA_SECTION)
        if (sectionJson != null) {
            mWritingSection = Model.fromJson(sectionJson, WritingSection::class.java)
        }
    }

    /**
     * Stores the section as JSON under the same key the launch intent uses, so both paths parse it
     * the same way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_DATA_SECTION, Model.toJson(mWritingSection))
    }

    /**
     * The cache is uploaded whenever the queue is not empty. This happens even when the press only
     * closes the word dialog and the activity stays open.
     */
    override fun onBackPressed() {
        if (!mLearningCacheManager.isQueueEmpty()) {
            saveUserCache()
        }
        if (mWordSearchWidget.isShowing()) {
            mWordSearchWidget.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The question holder exists only if that page was created, hence the check. Pausing stops any
     * audio that is still playing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::mQuestionPageHolder.isInitialized) {
            mQuestionPageHolder.reset()
        }
        mAnimAudioPlayer.pause()
    }

    /**
     * The line height is 7 dp converted to pixels. The three bar colors and the background are
     * resolved through getColorCompat.
     */
    private fun initProgressBar() {
        binding.writingTrainingProgressBar.apply {
            setBarLineHeight(this@WritingTrainingActivity.dpToPx(7.0f))
            val comp =
                this@WritingTrainingActivity.getColorCompat(ColorIds.biz_pg_daily_paper_color_00aeb3)
            val main =
                this@WritingTrainingActivity.getColorCompat(ColorIds.biz_pg_daily_paper_color_ffc652)
            val todo =
                this@WritingTrainingActivity.getColorCompat(ColorIds.biz_pg_daily_paper_color_f1f1f1)
            val bg =
                this@WritingTrainingActivity.getColorCompat(ColorIds.biz_pg_daily_paper_color_ffffff)
            setBgColor(bg)
            setBarColors(comp, main, todo)
        }
    }

    /**
     * Registers the page factory and binder first. The keyboard listener then pads the question
     * page by the keyboard height while the keyboard is shown and restores the default padding
     * when it hides.
     */
    private fun initEvents() {
        mComponentLearningPage.setListener {
            setPageCreatedAction(TrainingPageFactory(this@WritingTrainingActivity))
            setBindAction(TrainingPageBinder(this@WritingTrainingActivity))
        }
        //软键盘打开时，问题页面
        mSoftwareKeyboardWatcher.addListener(object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
                if (this@WritingTrainingActivity::mQuestionPageHolder.isInitialized) {
                    mQuestionPageHolder.applyLayoutPadding(height)
                }
            }

            override fun onKeyboardHidden() {
                if (this@WritingTrainingActivity::mQuestionPageHolder.isInitialized) {
                    mQuestionPageHolder.applyDefaultLayoutPadding()
                }
            }
        })
    }

    /**
     * Builds nodes from the section, loads the section's saved learning cache and gives the
     * queue's pages to the page component. The bar is drawn after the cache is loaded so resumed
     * progress shows at once.
     */
    private fun initSections() {
        mLearningQueueManager.setNodes(mWritingSection.buildLearningNodes(this))
        mLearningCacheManager.setLearningCache(mWritingSection.learningCache)
        mComponentLearningPage.setPages(mLearningQueueManager.getLearningPages())
        updateProgressBar()
    }

    /**
     * Each create method builds its holder and stores it in the matching field so later callbacks
     * can reach it. It then wires that page's listeners to this activity and returns the root view
     * to the page component.
     */
    internal fun createThinkingPage(parent: ViewGroup): View {
        mThinkingPageHolder = ThinkingPageHolder(parent).apply {
            configureListeners {
                setOnNextClickListener(ThinkingPageNext(this@WritingTrainingActivity))
                setOnWordSelectedListener(ThinkingPageWordTap(this@WritingTrainingActivity))
            }
        }
        return mThinkingPageHolder.rootView
    }

    internal fun createTranslationPage(parent: ViewGroup): View {
        mTranslationPageHolder = TranslationPageHolder(parent).apply {
            setListener {
                setWordSelectedListener(TranslationPageWordTap(this@WritingTrainingActivity))
                setNextListener(TranslationPageNext(this@WritingTrainingActivity))
                setAudioClickListener(TranslationPageAudioTap(this@WritingTrainingActivity))
            }
        }
        return mTranslationPageHolder.rootView
    }

    internal fun createQuestionPage(parent: ViewGroup): View {
        mQuestionPageHolder = QuestionPageHolder(parent).apply {
            setListener {
                onAudio(QuestionPageAudioTap(this@WritingTrainingActivity))
                onAnswer(QuestionPageAnswer(this@WritingTrainingActivity))
                onNext(QuestionPageNext(this@WritingTrainingActivity))
                onSpeak(QuestionPageWordTap(this@WritingTrainingActivity))
            }
        }
        return mQuestionPageHolder.getView()
    }

    internal fun createSummaryPage(parent: ViewGroup): View {
        mSummaryPageHolder = SummaryPageHolder(parent).apply {
            configureListener {
                onWordSelected(TrainingSummaryPageWordTap(this@WritingTrainingActivity))
                onFinish(TrainingSummaryPageFinish(this@WritingTrainingActivity))
            }
        }
        return mSummaryPageHolder.rootView
    }

    /**
     * Word views lose their selection and markdown views run the clearAllHighlightEffect script;
     * each is then dropped from the list. Views of any other type are removed without clearing.
     * The trigger view stays highlighted and stays listed.
     */
    internal fun clearHighlights(triggerView: View?) {
        for (view in mActiveViews) {
            if (view !== triggerView) {
                when (view) {
                    is WordSelectionView -> {
                        view.clearSelection()
                    }

                    is MarkdownView -> {
                        view.loadUrl("javascript:clearAllHighlightEffect()")
                    }
                }
                mActiveViews.remove(view)
            }
        }
    }

    /**
     * The bar weights are main items, remaining items, loop items. For example, 10 trains with 3
     * main and 2 loop items give weights 3, 5 and 2.
     */
    internal fun updateProgressBar() {
        val todo =
        mWritingSection.trains.size - mLearningCacheManager.countMainItems() - mLearningCacheManager.countLoopItems()
        binding.writingTrainingProgressBar.setBarWeights(
            mLearningCacheManager.countMainItems(), todo, mLearningCacheManager.countLoopItems()
        )
    }

    //一次性不提示做对
    internal fun startNoHintPractice(queueIds: String) {
        // A correct answer without a hint marks the head visited, removes it from the queue and
        // stores result 1 for these ids.
        mLearningQueueManager.markHeadVisited()
        mLearningQueueManager.pollNode()
        mLearningCacheManager.updateOriginalId(queueIds, 1)
        Log.d(
            "WritingTrainingX", "不开提示做对: json----> ${mLearningCacheManager.getCacheJson()}"
        )
    }

    //开启提示做对
    internal fun startHintPractice(queueIds: String, answerPath: String) {
        // With a hint the head is not polled; it keeps the checked answer path. Result 0 and the
        // path are stored, and the cache's queue ids are refreshed so they still include this
        // node.
        mLearningQueueManager.markHeadVisited()
        mLearningQueueManager.applyCheckedIdsToHead(answerPath)
        mLearningCacheManager.updateOriginalId(queueIds, 0, answerPath)
        mLearningCacheManager.setQueueIds(mLearningQueueManager.getNodeIds())
        Log.d(
            "WritingTrainingX", "打开提示做对，进入循环: json----> ${mLearningCacheManager.getCacheJson()}"
        )
    }

    /**
     * Drops the current head, switches the cache to the loop stage, keeps results only for ids
     * still queued and saves those ids as the new queue. The poll must come first so the removed
     * node is left out of both lists.
     */
    internal fun startLoopPractice() {
        mLearningQueueManager.pollNode()
        mLearningCacheManager.setStageType(StageType.LOOP)
        mLearningCacheManager.retainOriginalIds(mLearningQueueManager.getNodeIds())
        mLearningCacheManager.setQueueIds(mLearningQueueManager.getNodeIds())
    }

    /**
     * If the cache is disabled, or enabled and in the loop stage, the summary is bound with a true
     * second flag and the session ends; only the loop case sets the third flag. In the main stage,
     * isSingleSummary supplies the second flag and the session ends only when it is true. An
     * enabled cache that is in neither stage binds nothing.
     */
    internal fun handleSummaryNode(node: SummaryNode) {
        //缓存区未启用
        if (!mLearningCacheManager.isEnabled()) {
            mSummaryPageHolder.bind(node, true, false)
            resetTraining()
            return
        }

        // 缓存区已启用，处于循环阶段
        if (mLearningCacheManager.isEnabled() && mLearningCacheManager.isLoopStage()) {
            mSummaryPageHolder.bind(node, true, true)
            resetTraining()
            return
        }

        // 缓存区已启用，处于主阶段
        if (mLearningCacheManager.isEnabled() && mLearningCacheManager.isMainStage()) {
            val isSingleSummary = mLearningQueueManager.isSingleSummary()
            mSummaryPageHolder.bind(node, isSingleSummary, false)
            if (isSingleSummary) {
                resetTraining()
            }
        }
    }

    /**
     * Clears the other views' highlights first so only the trigger stays marked, then searches the
     * word under the current task id. The trigger is recorded once so a later clearHighlights call
     * can clear it.
     */
    internal fun showWordSearch(triggerView: View, word: String) {
        clearHighlights(triggerView)
        mWordSearchWidget.searchWord(
            ReviewStatusHelper.getTaskId(this), 5, word, ""
        )
        //存入集合，以便于自动关闭
        if (!mActiveViews.contains(triggerView)) {
            mActiveViews.add(triggerView)
        }
    }

    /**
     * Progress is posted while the ids are still set, then the stored cache entry is blanked, and
     * only then are the local queue and cache cleared.
     */
    private fun resetTraining() {
        saveTrainingProgress()
        clearUserCache()
        mLearningQueueManager.clear()
        mLearningCacheManager.clearCache()
    }

    /**
     * Posts progress only when the article is the default type or the stage is the first one;
     * otherwise nothing is sent. The request is bound to this activity's lifetime, and its results
     * go to the two handlers given to subscribeResp.
     */
    private fun saveTrainingProgress() {
        if (!ReviewStatusHelper.isDefaultArticleType(this) && !ReviewStatusHelper.isFirstStage(this)) {
            return
        }
        val progressRequest = buildSaveProgressRequest()
        progressRequest
            .bindUntilDestroy(this@WritingTrainingActivity)
            .subscribeResp(
                ProgressSavedLog,
                ProgressSaveError
            )
    }

    /**
     * The default article type sends small-article progress. Any other type, which reaches here
     * only in the first stage, sends big-article progress that also carries the part type. Both
     * requests pass value 2 along with the plan and train ids.
     */
    private fun buildSaveProgressRequest(): Observable<JsonElement> {
        return if (ReviewStatusHelper.isDefaultArticleType(this)) {
            val smallArticleProgress = SmallArticleProgress(mArticleId, 2)
            WritingSectionService.getInstance(this).updateSmallArticleProgress(
                mPlanId, mTrainId, smallArticleProgress
            )
        } else {
            val bigArticleProgress = BigArticleProgress(
                mArticleId, 2,
                ReviewStatusHelper.getPartType(this)
            )
            WritingSectionService.getInstance(this).updateBigArticleProgress(
                mPlanId, mTrainId, bigArticleProgress
            )
        }
    }

    /**
     * Builds a URL whose path segments are task id, article type, stage, article id and part type,
     * with the plan and train ids as query values. The default type or the first stage opens the
     * transition materials path; every other case opens the review article path. Locale.US keeps
     * the formatting independent of the device locale.
     */
    internal fun openReviewPage() {
        val category = ReviewStatusHelper.getTaskId(this)
        val week = ReviewStatusHelper.getArticleType(this)
        val day = ReviewStatusHelper.getStage(this)
        val sectionId = ReviewStatusHelper.getPartType(this)
        val url = if (ReviewStatusHelper.isDefaultArticleType(this) || ReviewStatusHelper.isFirstStage(this)) {
            String.format(
                Locale.US,
                "https://web.learning-app.example/postgraduate/camp/writing/%s/%s/%s/%s/%s/transition/materials"
                        + "?plan_id=%s&train_id=%s&solvilix_immersive_mode=true",
                category, week, day, mArticleId, sectionId, mPlanId, mTrainId
            )
        } else {
            String.format(
                Locale.US,
                "https://web.learning-app.example/postgraduate/camp/writing/%s/%s/%s/%s/%s/review_article"
                        + "?plan_id=%s&train_id=%s&solvilix_immersive_mode=true",
                category, week, day, mArticleId, sectionId, mPlanId, mTrainId
            )
        }

        val writingCampActivity: PostGraduateService =
            ServiceLocator.getInstance().get(PostGraduateService::class.java)
        startActivity(writingCampActivity.createSingleTaskWebIntent(this, url))
    }

    /**
     * Overwrites the stored entry under the tracking key with an empty value, so there is no saved
     * cache to resume from. The call is bound to this activity's lifetime.
     */
    private fun clearUserCache() {
        val params = mapOf(
            "key" to ReviewStatusHelper.getTrackingKey(this),
            "value" to "",
        )
        CacheService.getInstance(this).updateCacheValue(params).bindUntilDestroy(this@WritingTrainingActivity)
            .subscribeResp(
                CacheClearedLog,
                CacheClearError
            )
    }

    /**
     * Uploads the current cache JSON under the same tracking key that clearUserCache blanks, and
     * logs the key and the JSON on success.
     */
    private fun saveUserCache() {
        val cacheJson = mLearningCacheManager.getCacheJson()
        val params = mapOf(
            "key" to ReviewStatusHelper.getTrackingKey(this),
            "value" to cacheJson,
        )
        CacheService.getInstance(this).updateCacheValue(params).bindUntilDestroy(this@WritingTrainingActivity)
            .subscribeResp({
                Log.d(
                    "WritingTrainingX",
                    "key: ${ReviewStatusHelper.getTrackingKey(this)} cacheJson: $cacheJson"
                )
            }, CacheSaveError)
    }


    /**
     * Reports elapsed whole seconds, truncated by integer division, so 125,400 ms gives 125. The
     * flags are 0 or 1 for default article type and first stage, with study time in the fourth
     * slot and 0 in the review slot. Zeroing the start time makes a second call do nothing.
     */
    internal fun recordStudyDuration() {
        if (mStudyStartTime != 0L) {
            val studyDuration = (System.currentTimeMillis() - mStudyStartTime) / 1000
            WritingSentenceTracker.trackSentenceTime(
                ReviewStatusHelper.getTaskId(this),
                if (ReviewStatusHelper.isDefaultArticleType(this)) "0" else "1",
                if (ReviewStatusHelper.isFirstStage(this)) "0" else "1",
                studyDuration, 0
            )
            mStudyStartTime = 0L
        }
    }

    /**
     * Works like recordStudyDuration but puts the time in the review slot and 0 for study. It
     * reports only if mReviewStartTime was set to a nonzero time.
     */
    internal fun recordReviewDuration() {
        if (mReviewStartTime != 0L) {
            val reviewDuration = (System.currentTimeMillis() - mReviewStartTime) / 1000
            WritingSentenceTracker.trackSentenceTime(
                ReviewStatusHelper.getTaskId(this),
                if (ReviewStatusHelper.isDefaultArticleType(this)) "0" else "1",
                if (ReviewStatusHelper.isFirstStage(this)) "0" else "1",
                0, reviewDuration
            )
            mReviewStartTime = 0L
        }
    }
}
