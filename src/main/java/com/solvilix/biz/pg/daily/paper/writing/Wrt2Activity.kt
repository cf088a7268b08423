/*
 * Runs a writing drill screen that loads a list of exercises, walks the learner through them one
 * at a time, and ends with a summary page, with a re-drill of the wrong answers when the summary
 * has already been shown. `pendingQueue` holds the indexes still to do, and its head is always the
 * current exercise. `exerciseStatuses` records each answer, and `getLearningPages` turns these two
 * into the pages handed to `componentLearningPage`. Status is saved to a per-user, per-exercise
 * string preference after every answer and restored after loading, so a drill can resume.
 * Submitting clears that cache, reports progress and opens the next step.
 */
package com.solvilix.biz.pg.daily.paper.writing

import analytics.PageViewTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import paper.api.WritingOptionService
import audio.player.AudioPlayer
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getStringPref
import com.solvilix.biz.base.ktx.putStringPref
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.base.media.audio.proxy.AnimatorAudioPlayer
import com.solvilix.biz.base.ws.PgWordSearchingDialog
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlHandlers
import com.solvilix.biz.pg.daily.paper.common.api.model.ExerciseStatus
import com.solvilix.biz.pg.daily.paper.common.api.model.WriteExercise
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexActivityWritingTrainingBinding
import com.solvilix.biz.pg.daily.paper.writing.components.training.ComponentTrainingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.ExercisePageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.SummaryPageHolder2
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.TemplatePageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryContent
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.ws.WordSelectionView
import keyboard.KeyboardHeightWatcher
import app.resource.ids.ColorIds
import app.resource.ids.DrawableIds
import app.resource.ids.ViewIds
import app.lorvodex.ReviewStatusHelper
import app.env.UserStore
import writing.tracking.WritingSentenceTracker
import paper.writing.util.buildExercisePages
import paper.writing.util.getResultIcon
import java.util.concurrent.CopyOnWriteArrayList
import java.util.LinkedList

/**
 * `onCreate` must run `initProgressBar`, `initEvents` and `fetchData` in that order, because
 * `fetchData` relies on `cacheKey` and on the page listeners already being set.
 */
class Wrt2Activity : BizActivity() {

    /**
     * Lazy, and built from `binding`, so it must not be touched before `onCreate` has inflated the
     * layout; `initProgressBar` is its first use.
     */
    internal val componentLearningPage by lazy {
        ComponentTrainingPage<ILearningPage>(this, binding.writingTrainingViewRoot, false)
    }

    /**
     * Keyboard height changes feed into the exercise page padding through the listener added in
     * `initEvents`.
     */
    private val softwareKeyboardWatcher by lazy {
        KeyboardHeightWatcher(this, binding.writingTrainingLayoutViewRoot)
    }

    /**
     * The listener gets this activity so that a click in the dialog can close the highlights on
     * other word views.
     */
    private val wordSearchDialog by lazy {
        PgWordSearchingDialog(this).apply {
            setListener(CloseWordViewsOnWordSearchClick(this@Wrt2Activity))
        }
    }

    /**
     * The two drawable ids passed to `initAnimHelper` are the animated and static audio icons it
     * switches between.
     */
    internal val animAudioPlayer: AnimatorAudioPlayer by lazy {
        AnimatorAudioPlayer(this, AudioPlayer(this)).apply {
            initAnimHelper(
                DrawableIds.biz_pg_daily_paper_anim_audio,
                DrawableIds.biz_pg_daily_paper_icon_audio_third
            )
        }
    }

    /**
     * All three ids are read from the intent extras in `onCreate`; a missing extra becomes an
     * empty string.
     */
    internal var exerciseId:String = ""
    internal var trainId:String = ""
    internal var planId:String = ""

    //组件数据
    internal val pendingQueue = LinkedList<Int>()//待完成的题目列表
    /**
     * Read only when `buildSummaryNode` runs with `showingSummary` true.
     */
    internal val wrongIndexes = LinkedList<Int>()//错题列表
    /**
     * Keyed by the exercise object rather than its index. A status of 0 means queued, 1 is
     * recorded for a blank answer string and 2 for a non-blank one; a missing entry counts as not
     * yet done.
     */
    internal val exerciseStatuses = HashMap<WriteExercise,ExerciseStatus>()//题目的状态数据
    internal lateinit var exerciseList:List<WriteExercise>//题目列表

    /**
     * A value of 0 means the timer is not running; the stop methods report only when it is
     * non-zero, then reset it to 0.
     */
    private var exerciseStartMillis = 0L
    internal var reviewStartMillis = 0L

    //是否正显示总结页面
    internal var showingSummary = false
    /**
     * Set first in `onCreate`; every lazy view helper above depends on it.
     */
    internal lateinit var binding: BizPgLorvoDexActivityWritingTrainingBinding

    /**
     * These holders are assigned when `ComponentTrainingPage` asks for a page, so each one holds
     * the latest page created of its kind.
     */
    internal lateinit var templatePageHolder: TemplatePageHolder
    internal lateinit var exercisePageHolder:ExercisePageHolder
    private lateinit var summaryPageHolder:SummaryPageHolder2

    //缓存key{userId}.{planId}.{trainId}.{exerciseId}
    private lateinit var cacheKey:String

    /**
     * Built lazily from the ids, so it must only be read after `onCreate` has filled them.
     */
    private val nextUrl by lazy {
        "https://web.learnapp.example/postgraduate/camp/writing/real-test/exercise/${exerciseId}/4/step" +
                "?plan_id=${planId}&train_id=${trainId}&solvilix_immersive_mode=true"
    }

    // 每题记为 status:notGraspIds，题目之间以 | 分隔
    internal fun saveStatusToCache(){
        // Example: three exercises with statuses 1, 2 (not grasped "0,2") and none produce
        // "1:|2:0,2|0:". Exercises without a status are written as "0:" so that each position
        // still lines up with `exerciseList`.
        val builder = StringBuilder()
        exerciseList.forEach {exercise ->
            exerciseStatuses[exercise]?.let {status ->
                builder.append("${status.status}:${status.notGraspIds?:""}")
            }?:let {
                builder.append("0:")
            }
            builder.append("|")
        }
        // Only the last trailing separator is dropped, so the split in `restoreStatusFromCache`
        // yields exactly one item per exercise.
        putStringPref(cacheKey,builder.removeSuffix("|").toString())
    }

    /**
     * An empty value makes `restoreStatusFromCache` treat the drill as fresh and queue every
     * exercise.
     */
    private fun clearCache(){
        putStringPref(cacheKey,"")
    }

    /**
     * Each exercise page gets the four callbacks, all bound to this activity, and is stored in
     * `exercisePageHolder` for keyboard padding and cleanup.
     */
    internal fun createExercisePage(parent:ViewGroup):View{
        return ExercisePageHolder(parent).apply {
            setListener2 {
                onAudio(ExercisePageAudioTap(this@Wrt2Activity))
                onAnswer(ExercisePageAnswer(this@Wrt2Activity))
                onNext(ExercisePageNext(this@Wrt2Activity))
                onInput(ExercisePageWordTap(this@Wrt2Activity))
            }
            exercisePageHolder = this
        }.view
    }

    /**
     * `showSummary` binds data into the holder stored here, so this page must be created before
     * `showSummary` is called.
     */
    internal fun createSummaryPage(parent:ViewGroup):View{
        return SummaryPageHolder2(parent).apply {
            setListener {
                onSelectWord(Wrt2SummaryPageWordTap(this@Wrt2Activity))
                onFinish(Wrt2SummaryPageFinish(this@Wrt2Activity))
                onSkip(Wrt2SummaryPageSkip(this@Wrt2Activity))
            }
            summaryPageHolder = this
        }.rootView
    }

    internal fun createTemplatePage(parent:ViewGroup):View{
        return TemplatePageHolder(parent).apply {
            configureListeners {
                setOnWordSelectedListener(TemplatePageWordTap(this@Wrt2Activity))
                setOnNextClickListener(TemplatePageNext(this@Wrt2Activity))
                setOnAudioClickListener(TemplatePageAudioTap(this@Wrt2Activity))
            }
            templatePageHolder = this
        }.rootView
    }

    private val openedWordViews = CopyOnWriteArrayList<View>()

    //关闭其他的生词
    internal fun closeOtherWordViews(view:View?){
        // Iteration over a `CopyOnWriteArrayList` runs on a snapshot, so removing items inside the
        // loop does not disturb the walk. The view passed in stays open, and a null argument
        // closes every view.
        for (view2 in openedWordViews){
            if (view2!=view){
                if (view2 is WordSelectionView){
                    view2.clearSelection()
                }else if (view2 is MarkdownView){
                    // Markdown views clear their highlights by running a script in the page rather
                    // than through a view method.
                    view2.loadUrl("javascript:clearAllHighlightEffect()")
                }
                openedWordViews.remove(view2)
            }
        }
    }

    private fun fetchData(){
        // The request is tied to this activity's lifetime. On success the list is stored first,
        // then the cached status is restored and the pages are built, because both later steps
        // index into `exerciseList`.
        WritingOptionService.getInstance(this).getWritingOption(exerciseId).bindUntilDestroy(this@Wrt2Activity)
            .subscribeResp({ wrt2Opt ->
                exerciseList = wrt2Opt.objects
                restoreStatusFromCache()
                refreshProgress()
            },Wrt2FetchErrorLog)
    }

    /**
     * Returns HTML for the sentence. Each answer index listed in `notGraspIds` gets the orange
     * bold markup, and every other answer gets plain bold.
     */
    private fun highlightQueryText(queryText:String,answers:List<String>, notGraspIds:String?):String{
        // Null, empty or blank ids, such as the "" restored from a cached "1:", give no marked
        // indexes. A non-numeric id makes `toInt` throw.
        val notGraspIndexes = if (notGraspIds.isNullOrBlank()){
            IntArray(0)
        }else{
            notGraspIds.split(",").map { it.toInt() }.toIntArray()
        }
        var r = queryText
        answers.forEachIndexed { i,answer ->
            r = if (notGraspIndexes.contains(i)){
                r.replace("\${}","<strong><font color=\"#ff9d1f\">${answer}</font></strong>")
            }else{
                r.replace("\${}","<strong>${answer}</strong>")
            }
        }
        return r
    }

    //生成总结的一项
    private fun buildSummaryContent(exercise:WriteExercise,isCorrect:Boolean,notGraspIds:String?):SummaryContent{
        // The leading empty string and `npcPic` are passed to `SummaryContent` as given; the icon
        // depends only on `isCorrect`.
        return SummaryContent("",getResultIcon(this,isCorrect),exercise.textCn,
            highlightQueryText(exercise.queryText,exercise.answers,notGraspIds),isCorrect,notGraspIds,
            exercise.npcPic)
    }

    private fun buildSummaryNode(): SummaryNode{
        val contentList = arrayListOf<SummaryContent>()
        // Once the summary has been shown, the list is built from `wrongIndexes` and every item is
        // marked correct. Before that, only exercises with status 1 or 2 are listed, each with its
        // recorded result.
        if (showingSummary){
            for (index in wrongIndexes){
                val content = buildSummaryContent(exerciseList[index],true,null)
                contentList.add(content)
            }
        }else{
            for (exercise in exerciseList){
                val status = exerciseStatuses[exercise]
                val isCorrect = status?.status == 1
                if (status !=null && status.status > 0){
                    contentList.add(buildSummaryContent(exercise,isCorrect,status.notGraspIds))
                }
            }
        }
        return SummaryNode(summaryList = contentList)
    }

    private fun buildLearningPages():List<ILearningPage>{
        // Throws if the queue is empty; callers only reach this after checking the queue or
        // refilling it.
        val index = pendingQueue.first
        val exercise = exerciseList[index]
        // `isDone` tells the page builder whether the current exercise is the last one. In the
        // re-drill it is true once no status is 2; on the first pass it is true when one index
        // remains, for example a queue of [4] after answering 0 to 3.
        val isDone = if (showingSummary){ // 已显示总结页，表示正在做题
            exerciseStatuses.values.count { it.status == 2 } == 0//表示已经做完题了（包括订正）
        }else{ // 未显示总结页
            pendingQueue.size == 1 // 剩余最后一题，表示做完的下一题
        }
        val status = exerciseStatuses[exercise]
        return  exercise.buildExercisePages(index,showingSummary,isDone,status?.notGraspIds)
    }

    internal fun getLearningPages():List<ILearningPage>{
        // With an empty queue on the first pass, the result is the summary. After the summary,
        // wrong answers (status 2) are reset to 0 and queued again by index, so the next pages
        // re-drill them. With no wrong answers left, the summary comes back again.
        return if (pendingQueue.isEmpty()){
            if (!showingSummary){//不显示总结页
                listOf(buildSummaryNode())
            }else{
                val wrongCount = exerciseStatuses.values.count { it.status == 2 }//剩余错题数量
                if (wrongCount > 0){ // 有错题，需要重复做
                    exerciseList.forEachIndexed { index, exercise ->
                        exerciseStatuses[exercise]?.let {
                            if (it.status == 2){
                                it.status = 0
                                pendingQueue.add(index)
                            }
                        }
                    }
                    buildLearningPages()
                }else{
                    listOf(buildSummaryNode())
                }
            }
        }else{
            buildLearningPages()
        }
    }

    /**
     * The cache is cleared first so that reopening the same drill starts fresh. The progress call
     * is subscribed with no handlers, so the next page opens without waiting for it.
     */
    internal fun submitExercise(){
        clearCache()
        WritingOptionService.getInstance(this).updateLearningProgress(exerciseId,planId).subscribeResp()
        UrlHandlers.handleActivityUrlWithFallback(this,nextUrl)
    }

    internal fun restoreStatusFromCache(){
        // Each `|` item is read as status and ids, and its position in the list is used as the
        // exercise index. An item without a ':' or with a non-numeric status throws, and more
        // items than exercises would run past `exerciseList`.
        val cache = getStringPref(cacheKey).takeIf { !it.isNullOrBlank() }
        val statuses = cache?.let {json ->
            json.split("|").map {
                it.split(":").let { i ->
                    ExerciseStatus(status = i[0].toInt(),notGraspIds = i[1])
                }
            }
        }
        if (statuses == null){
            // With no cache, every index is queued in order, for example [0, 1, 2] for three
            // exercises.
            pendingQueue.addAll(exerciseList.indices)
        }else{
            statuses.forEachIndexed { index, status ->
                val exercise = exerciseList[index]
                exerciseStatuses[exercise] = status
                if (status.status == 0){
                    pendingQueue.add(index)
                }
            }
        }
    }

    private fun initEvents(){
        // The page component calls back into this activity to create and bind each page type.
        componentLearningPage.setListener {
            setPageCreatedAction(Wrt2PageFactory(this@Wrt2Activity))
            setBindAction(Wrt2PageBinder(this@Wrt2Activity))
        }
        softwareKeyboardWatcher.addListener(object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardHidden() {
                // The keyboard may show before any exercise page exists, so the holder is checked
                // first.
                if (this@Wrt2Activity::exercisePageHolder.isInitialized) {
                    exercisePageHolder.applyDefaultPadding()
                }
            }

            override fun onKeyboardShown(keyboardHeight: Int) {
                if (this@Wrt2Activity::exercisePageHolder.isInitialized) {
                    exercisePageHolder.setQuestionPadding(keyboardHeight)
                }
            }
        })
    }

    /**
     * Must run after every change to `pendingQueue` or `exerciseStatuses`, so that the pages and
     * the bar stay in step.
     */
    internal fun refreshProgress(){
        componentLearningPage.setPages(getLearningPages())
        updateProgress()
    }

    internal fun showSummary(summaryNode: SummaryNode){
        val inCorrectCount = exerciseStatuses.values.count { it.status == 2 }
        // The holder receives the old value of `showingSummary` before it is set, so the first
        // summary is bound with false.
        summaryPageHolder.bindSummaryPage(summaryNode, inCorrectCount == 0, showingSummary)

        if (!showingSummary){
            showingSummary = true
        }
    }

    internal fun showWordSearch(v:View,word:String){
        // Other highlighted views are closed first, then this view is tracked so that the next
        // lookup can close it.
        closeOtherWordViews(v)
        val sessionId = ReviewStatusHelper.getTaskId(this)
        wordSearchDialog.searchWord(sessionId,5,word,"")
        if (!openedWordViews.contains(v)){
            openedWordViews.add(v)
        }
    }

    private fun initProgressBar(){
        componentLearningPage.reset()
        binding.writingTrainingProgressBar.apply {
            // The three colours passed to `setBarColors` follow the same order as the weights in
            // `updateProgress`: correct, pending, wrong.
            setBarLineHeight(this@Wrt2Activity.dpToPx(7f))
            val rightColor = this@Wrt2Activity.getColorCompat(ColorIds.biz_pg_daily_paper_color_00aeb3)
            val wrongColor = this@Wrt2Activity.getColorCompat(ColorIds.biz_pg_daily_paper_color_ffc652)
            val todoColor = this@Wrt2Activity.getColorCompat(ColorIds.biz_pg_daily_paper_color_f1f1f1)
            setBgColor(this@Wrt2Activity.getColorCompat(ColorIds.biz_pg_daily_paper_color_ffffff))
            setBarColors(
                rightColor,
                wrongColor,
                todoColor
            )
        }
    }

    internal fun stopReviewTimer(){
        if (reviewStartMillis!=0L){
            // Elapsed time is in whole seconds through integer division, for example 4500 ms gives
            // 4. It goes in the last argument, while `stopExerciseTimer` uses the one before it.
            val elapsed = (System.currentTimeMillis() - reviewStartMillis) / 1000
            val sessionId = ReviewStatusHelper.getTaskId(this)
            val flag1 = if (ReviewStatusHelper.isDefaultArticleType(this)) "0" else "1"
            val flag2 = if (ReviewStatusHelper.isFirstStage(this)) "0" else "1"
            WritingSentenceTracker.trackSentenceTime(sessionId,flag1,flag2,0,elapsed)
            reviewStartMillis = 0L
        }
    }

    internal fun stopExerciseTimer(){
        if (exerciseStartMillis !=0L){
            val elapsed = (System.currentTimeMillis()-exerciseStartMillis)/1000
            val sessionId = ReviewStatusHelper.getTaskId(this)
            val flag1 = if (ReviewStatusHelper.isDefaultArticleType(this)) "0" else "1"
            val flag2 = if (ReviewStatusHelper.isFirstStage(this)) "0" else "1"
            WritingSentenceTracker.trackSentenceTime(sessionId,flag1,flag2,elapsed,0)
            exerciseStartMillis = 0L
        }
    }

    // 提交题目答案
    internal fun onAnswerSubmitted(answer: String) {
        // Applies to the head of the queue, which is the exercise on screen. A blank answer gets
        // status 1, and anything else gets status 2 with the answer kept as its ids.
        val exercise = exerciseList[pendingQueue.first]
        val status = if (answer.isBlank()){
            ExerciseStatus(1)
        }else{
            ExerciseStatus(2,notGraspIds = answer)
        }
        exerciseStatuses[exercise] = status
        pendingQueue.removeFirst()
        // Saving after each answer lets a reopened drill resume from the next queued exercise.
        saveStatusToCache()
    }

    internal fun updateProgress(){
        val avalible = exerciseStatuses.values.count { it.status == 1 }
        val invalible = exerciseStatuses.values.count { it.status == 2 }
        // Example: two exercises with status 1, three queued and one with status 2 give weights
        // (2, 3, 1).
        binding.writingTrainingProgressBar.setBarWeights(avalible,pendingQueue.size,invalible)
    }

    override fun findToolbarView(): Toolbar {
        return findViewById<Toolbar>(ViewIds.toolbar_white)
    }

    override fun onBackPressed() {
        // Back first closes an open word-search dialog, and only a second press leaves the screen.
        if (wordSearchDialog.isShowing()){
            wordSearchDialog.dismiss()
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizPgLorvoDexActivityWritingTrainingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle("范文精练")
        // If the intent is null, `onCreate` returns before setup. The cache key joins user id,
        // plan, train and exercise ids with dots, so each combination resumes on its own.
        intent?.apply {
            planId = getStringExtra("key_data_plan_id")?:""
            trainId = getStringExtra("key_data_train_id")?:""
            exerciseId = getStringExtra("key_data_exercise_id")?:""
            cacheKey = "${UserStore.loadUser(this@Wrt2Activity).userId}.${planId}.${trainId}.${exerciseId}"
        }?:return
        initProgressBar()
        initEvents()
        fetchData()
        PageViewTracker.trackActivity(Wrt2Activity::class.java.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exercise page may never have been created, so it is checked before reset.
        if (::exercisePageHolder.isInitialized) {
            exercisePageHolder.reset()
        }
        animAudioPlayer.pause()
    }

    companion object{

        /**
         * The extra keys must match the ones `onCreate` reads.
         */
        fun createIntent(context: Context, planId:String, trainId:String, exerciseId:String): Intent {
            return Intent(context,Wrt2Activity::class.java).apply {
                putExtra("key_data_plan_id",planId)
                putExtra("key_data_train_id",trainId)
                putExtra("key_data_exercise_id",exerciseId)
            }
        }
    }

}
