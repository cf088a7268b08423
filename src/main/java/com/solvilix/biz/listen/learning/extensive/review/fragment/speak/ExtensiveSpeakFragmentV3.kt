/*
 * The lesson screen's speaking tab (type 5): the lesson's training sentences as cards
 * (SpeakItemRendererV2) under a title bar with the lesson's speaking progress. A card is selected by
 * tapping it (its sentence then plays); its record button reads the sentence aloud through the
 * speech engine, whose score colours the sentence, shows on the card and, for a passing reading,
 * moves the title bar's progress (SuccessProgressHandler). Each scored sentence is kept as a record
 * to sync (record.SyncRecord) and posted to the lesson's sentence speak records; the lesson's speaking
 * progress is saved with it. Non-members may record only in lessons open to them (not members-only,
 * a free trial, or a course preview lesson).
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import android.Manifest
import android.animation.Animator
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.common.ToastUtils
import com.solvilix.base.http.Model
import com.solvilix.base.http.SBClient
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.cview.EasyDialog
import com.solvilix.biz.listen.learning.common.cview.WordSelectionViewV2
import com.solvilix.biz.listen.learning.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.biz.listen.learning.common.model.Page
import com.solvilix.biz.listen.learning.common.model.SentenceTrain
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord
import com.solvilix.biz.listen.learning.common.model.SpeakUserSetting
import com.solvilix.biz.listen.learning.common.model.TrainSentences
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.databinding.BizListenLearningDialogLayoutSpeakFinishBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentExtensiveSpeakPracticeV3Binding
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.practice.speak.SpeakMode
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRendererV2
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.news.common.web.WebLauncher
import com.talvobex.speaking.biz.aispeak.se.ISpeechEngine
import com.talvobex.speaking.biz.aispeak.se.SpeechEngine
import popup.PopupController
import record.SyncRecord
import recycler.SpeakAdapter
import resource.Resource
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import search.SearchDialog
import wd.BaseFragment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Acts as both the cards' listener and the speech engine's listener; engine callbacks find their
 * card through the request's extra (recordingItem).
 */
class ExtensiveSpeakFragmentV3 : BaseFragment(), SpeakItemRendererV2.Listener, ISpeechEngine.RecognizeListener {

    /**
     * What the page shows for a lesson: the user's speaking progress and settings, the membership,
     * the course's preview lesson ids (open to non-members), the user's records by sentence sequence
     * and the training sentences.
     */
    data class UserData(
        val lesson: Lesson,
        val progress: ExtensiveSpeakTrainProgress,
        val setting: SpeakUserSetting,
        val profile: UserProfile,
        val previewLessonIds: List<String>?,
        val records: SparseArrayCompat<SpeakSentenceRecord>,
    ) {
        /**
         * Filled after construction by SentenceAppender in load; declared in the body, so it is
         * outside the data class's equals and copy.
         */
        val sentences: MutableList<SentenceTrain> = ArrayList()
    }

    lateinit var mBinding: BizListenLearningFragmentExtensiveSpeakPracticeV3Binding

    /** Shared with the lesson screen: its store, extras and factory (the activity view-model producers). */
    private val viewModel: ExtensiveReviewViewModel by createViewModelLazy(
        ExtensiveReviewViewModel::class,
        { ActivityViewModelStoreProducer(this).invoke() },
        { ActivityExtrasProducer(null, this).invoke() },
        { ActivityViewModelFactoryProducer(this).invoke() },
    )
    /**
     * Cleared, not unsubscribed, in onDestroyView, which cancels loads and uploads in flight while
     * leaving it usable for a recreated view.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Lazy because it needs a context, available only once the fragment is attached.
     */
    private val api: ExtensiveApi by lazy {
        SBClient.getInstanceV3(requireContext()).client.create(ExtensiveApi::class.java)
    }
    private val adapter by lazy { SpeakAdapter<SpeakItemRendererV2.RenderData>(requireContext()) }
    private val searchDialog: SearchDialog by lazy { SearchDialog(activity) }
    /**
     * Set by show; until the first load succeeds, switchMode, onLikeClick and onResult return at
     * once.
     */
    private var userData: UserData? = null
    /**
     * The lesson last loaded or loading; stops the two observers from loading the same lesson
     * twice. Cleared on failure and in onDestroyView so the next signal loads again.
     */
    private var loadedLessonId: String? = null
    /**
     * Made on the first recording and reused; cancelled and dropped in onDestroyView.
     */
    private var engine: SpeechEngine? = null
    /**
     * The one sentence or user-audio clip playing; play() replaces it and stopPlayback() releases
     * it.
     */
    private var player: MediaPlayer? = null
    private var animator: Animator? = null

    /** Scored sentences not yet taken by the server; a reload merges them over the server's records. */
    private val pending = CopyOnWriteArrayList<SyncRecord>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = BizListenLearningFragmentExtensiveSpeakPracticeV3Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        // An unselected card's text takes no taps, so a tap on the card selects it, as its blank tap would.
        adapter.setOnItemClickListener { position ->
            SpeakItemRendererV2.onUnselectedTapped(requireContext(), adapter.dataList[position])
        }
        // A card changes in place (its renderer animates its own panels), so the list does not cross-fade a copy.
        (mBinding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        mBinding.containerTitle.togglePad.setOnClickListener { togglePadExpansion(mBinding.containerTitle) }
        mBinding.containerTitle.modeRepeat.setOnClickListener { switchMode(SpeakMode.REPEAT) }
        mBinding.containerTitle.modeSpeak.setOnClickListener { switchMode(SpeakMode.SPEAK) }
        mBinding.join.setOnClickListener { WebLauncher.open(requireContext(), MEMBERSHIP_URL) }
        // Both observers call loadIfReady, since a load needs the bundle and a profile; whichever
        // arrives last starts it.
        viewModel.bundleLiveData.observe(viewLifecycleOwner, FunctionObserver { _ -> loadIfReady() })
        viewModel.profileLiveData.observe(viewLifecycleOwner, SpeakObserver(object : kotlin.jvm.functions.Function1<UserProfile?, Unit> {
            override fun invoke(profile: UserProfile?) = loadIfReady()
        }))
    }

    private fun loadIfReady() {
        // The loaded lesson (the screen's lessonLiveData holds only what opened it).
        val bundle = (viewModel.bundleLiveData.value as? Resource.Success)?.data ?: return
        val lesson = bundle.lesson ?: return
        // The screen's profile wins, and the bundle's profile covers the time before it arrives.
        // Example: a bundle with lesson L1 and a profile, with profileLiveData still null, loads
        // L1; when the profile then arrives, L1 is already loaded and nothing happens.
        val profile = viewModel.profileLiveData.value ?: bundle.userProfile ?: return
        if (lesson.id == null || lesson.id == loadedLessonId) return
        loadedLessonId = lesson.id
        load(lesson, profile)
    }

    private fun load(lesson: Lesson, profile: UserProfile) {
        mBinding.root.showLoading()
        // Records scored here but not yet accepted by the server, for this lesson only, go into
        // the merge with the fetched ones.
        val local = pending.filter { it.lessonId == lesson.id }.map { it.record }
        val records = api.fetchLessonSpeakRecords(lesson.id)
            .map { FetchLearningRecordFunction(it, local) }
        // Preview ids are fetched only for a lesson with a course; a failed fetch counts as an
        // empty page rather than failing the load.
        val preview = if (lesson.courseId.isNullOrEmpty()) Observable.just(Page<String>())
        else api.fetchCoursePreview(lesson.courseId).onErrorReturn { Page() }
        val mapper = FetchSpeakDataMapper(lesson, profile)
        // zip waits for all four answers; any failure fails the whole load.
        subscriptions.add(Observable.zip(api.fetchUserSpeakSetting(), api.fetchSpeakTrainProgress(lesson.id), preview, records) {
                setting: SpeakUserSetting, progress: ExtensiveSpeakTrainProgress, page: Page<String>,
                map: SparseArrayCompat<SpeakSentenceRecord> -> mapper.invoke(setting, progress, page, map)
            }
            .flatMap { data: UserData ->
                val appender = SentenceAppender(data)
                // Runs after the four answers, appending the speaking sentences to the same
                // UserData before it reaches show().
                api.fetchSentenceTrainProt(lesson.id, SPEAK_TRAINING_MODE)
                    // The protected payload's text is the sentences as JSON.
                    .map { Model.fromJson(it.data.toString(), TrainSentences::class.java) }
                    .map { sentences: TrainSentences -> appender.invoke(sentences) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(it) }, {
                // Cleared so the next LiveData change retries the lesson.
                loadedLessonId = null
                mBinding.root.showFailure()
            }))
    }

    private fun isOpen(data: UserData): Boolean {
        val lesson = data.lesson
        // Examples: a lesson that is not members-only is open; a members-only free trial is open;
        // a members-only lesson whose id is among the course's preview ids is open; a null preview
        // list opens nothing by itself.
        return !lesson.memberOnly || lesson.isFreeTrial || data.previewLessonIds?.contains(lesson.id) == true
    }

    private fun show(data: UserData) {
        userData = data
        val title = mBinding.containerTitle
        title.title.text = data.lesson.cnTitle
        title.containerStatistics.sentenceCount.text = data.sentences.size.toString()
        // At least 1, so a lesson without sentences does not get a zero maximum.
        title.progressBar.max = data.sentences.size.coerceAtLeast(1)
        title.progressBar.progress = data.progress.process
        title.progress.setProgress(data.progress.process)
        bindMode(data.setting.speakMode)
        val open = isOpen(data)
        // The join button shows only for a non-VIP on a lesson not open to them.
        mBinding.join.isVisible = !data.profile.isVip && !open
        // Records are looked up by sentence sequence (null when unscored); the first card starts
        // selected, and every card shares the UserData as globalConfig.
        adapter.setData(data.sentences.mapIndexed { index, sentence ->
            SpeakItemRendererV2.RenderData(
                sentence = sentence,
                record = data.records[sentence.sequence],
                isSelected = index == 0,
                listener = this,
                isExempt = open,
                globalConfig = data,
            )
        })
        mBinding.root.showContent()
    }

    private fun bindMode(mode: SpeakMode) {
        mBinding.containerTitle.modeRepeat.isSelected = mode == SpeakMode.REPEAT
        mBinding.containerTitle.modeSpeak.isSelected = mode == SpeakMode.SPEAK
    }

    private fun switchMode(mode: SpeakMode) {
        val data = userData ?: return
        // Choosing the current mode does nothing.
        if (data.setting.speakMode == mode) return
        data.setting.speakMode = mode
        bindMode(mode)
        // All cards rebind for the new mode.
        adapter.refresh()
        // The local choice stays even if the upload fails; errors are dropped.
        subscriptions.add(api.uploadUserSpeakSetting(data.setting)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { }))
    }

    private fun positionOf(data: SpeakItemRendererV2.RenderData) = adapter.dataList.indexOf(data)

    private fun refresh(data: SpeakItemRendererV2.RenderData, reason: String? = null) {
        val position = positionOf(data)
        // -1 means the item has left the list; nothing is refreshed.
        if (position < 0) return
        // With no reason the card rebinds fully; a reason sends a partial payload naming what
        // changed.
        if (reason == null) adapter.notifyItemChanged(position)
        else adapter.notifyItemChanged(position, SpeakItemRendererV2.PartialUpdate(data, reason))
    }

    /** The item's sentence plays, or stops if it is playing. */
    fun onPlayClicked(data: SpeakItemRendererV2.RenderData) {
        // playbackState 1 is playing and 0 is idle; tapping the playing card stops it.
        if (data.playbackState == 1) {
            stopPlayback()
            return
        }
        // Stops any clip first, resetting whichever card showed it.
        stopPlayback()
        val url = data.sentence.audio ?: return
        // The card returns to idle when its clip ends or cannot start.
        play(url) {
            data.playbackState = 0
            refresh(data)
        }
        data.playbackState = 1
        refresh(data)
    }

    private fun play(source: String, onEnd: () -> Unit) {
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setDataSource(source)
            // stopPlayback runs only if this player is still the current one; onEnd always runs.
            mp.setOnCompletionListener { if (player === mp) stopPlayback(); onEnd() }
            // Starts once asynchronous preparation is done.
            mp.setOnPreparedListener { it.start() }
            mp.prepareAsync()
        } catch (e: Exception) {
            // A bad data source ends at once: the player is released and onEnd resets the card.
            stopPlayback()
            onEnd()
        }
    }

    private fun stopPlayback() {
        player?.release()
        player = null
        // Every card showing playback or user audio (state 1) goes back to idle, both states
        // together.
        adapter.dataList.forEach {
            if (it.playbackState == 1 || it.userRecordState == 1) {
                it.playbackState = 0
                it.userRecordState = 0
                refresh(it)
            }
        }
    }

    /** Plays one of the app's sound clips (assets). */
    fun playAudio(asset: String) {
        try {
            // Uses its own MediaPlayer, not the player field, so stopPlayback() does not cut these
            // clips short; each releases itself on completion.
            val fd = requireContext().assets.openFd(asset)
            val mp = MediaPlayer()
            mp.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            fd.close()
            mp.setOnCompletionListener { it.release() }
            mp.prepare()
            mp.start()
        } catch (e: Exception) {
            // A missing clip plays nothing.
        }
    }

    /** Runs the page's one animation at a time: a new one cancels the last. */
    fun startAnimator(animator: Animator?) {
        // Only cancels and keeps; starting the new animator is left to the caller. Null just
        // cancels the last.
        this.animator?.cancel()
        this.animator = animator
    }

    override fun onWordSelectionStart(data: SpeakItemRendererV2.RenderData) {
        // Ignored while any card is in a recording phase (recordingState not 0) once an engine
        // exists.
        if (engine != null && adapter.dataList.any { it.recordingState != 0 }) return
        stopPlayback()
        adapter.dataList.forEach {
            if (it.isSelected) {
                it.isSelected = false
                refresh(it)
            }
        }
        // Only this card stays selected.
        data.isSelected = true
        refresh(data)
        // Its sentence plays 300 ms later through ItemPlayCondition.
        mBinding.recyclerView.postDelayed({ ItemPlayCondition(this, data).invoke(data) }, 300)
    }

    /**
     * data is the selected text and position is the card; the word's highlight is removed when the
     * search popup closes.
     */
    override fun onWordSelected(data: String, position: SpeakItemRendererV2.RenderData, selection: WordSelectionViewV2.Selection2?) {
        searchDialog.setListener(object : PopupController.Listener {
            override fun onDismiss(controller: PopupController<*>?) {
                selection?.removeHighlight()
            }

            override fun onAttributeChanged(controller: PopupController<*>?, windowAttribute: WindowAttribute?) {
            }
        })
        searchDialog.setLessonId(userData?.lesson?.id)
        searchDialog.search(data)
    }

    override fun onRecordClick(data: SpeakItemRendererV2.RenderData) {
        // Non-members are stopped unless the lesson is open to them (isExempt).
        if (!data.globalConfig.profile.isVip && !data.isExempt) {
            ToastUtils.show(requireContext(), "会员专享，加入会员可解锁", Gravity.CENTER)
            return
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            // Requests the permission and returns; recording starts only on a later tap once it is
            // granted.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD)
            return
        }
        stopPlayback()
        // recordingState is 2 here, 1 at onSpeechStart, 3 after a stop or speech end, and 0 once
        // scored.
        data.recordingState = 2
        // The previous live colouring is dropped.
        data.recognitionResult = null
        refresh(data)
        val speechEngine = engine ?: SpeechEngine(requireContext()).also { engine = it }
        // The card rides along as the request's extra so the engine's callbacks can find it.
        speechEngine.start(ISpeechEngine.RecognizeRequest(
            text = data.sentence.spokenReferenceContent,
            listener = this,
            extra = data,
        ))
    }

    override fun onStopRecordClick(data: SpeakItemRendererV2.RenderData) {
        // Only a recording card (1) can stop; state 3 holds until the result.
        if (data.recordingState != 1) return
        data.recordingState = 3
        refresh(data)
        engine?.stop()
    }

    override fun onPlayClick(data: SpeakItemRendererV2.RenderData) {
        onPlayClicked(data)
    }

    override fun onLikeClick(data: SpeakItemRendererV2.RenderData) {
        val lessonId = userData?.lesson?.id ?: return
        val sentence = data.sentence
        // A like posts a map body; an unlike goes by lesson id and sequence.
        val call = if (sentence.like) api.unlikeSentence(lessonId, sentence.sequence)
        else api.likeSentence(mapOf("lesson_id" to lessonId, "sequence" to sentence.sequence))
        subscriptions.add(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The flag flips only after the server succeeds; errors leave it as it was.
                sentence.like = !sentence.like
                refresh(data)
            }, { }))
    }

    override fun onTranslationClick(data: SpeakItemRendererV2.RenderData) {
        data.translationShown = !data.translationShown
        // A partial update for the translation part only.
        refresh(data, "translation")
    }

    override fun onHideContentClick(data: SpeakItemRendererV2.RenderData) {
        data.isHideContent = !data.isHideContent
        refresh(data)
    }

    override fun onUserAudioClick(data: SpeakItemRendererV2.RenderData, userRecordKey: String?, userRecord: String?) {
        // Tapping while the user audio plays stops it; a card without a user recording only stops
        // other playback.
        val wasPlaying = data.userRecordState == 1
        stopPlayback()
        if (wasPlaying || userRecord == null) return
        play(userRecord) {
            data.userRecordState = 0
            refresh(data)
        }
        data.userRecordState = 1
        refresh(data)
    }

    /**
     * Null for requests that carry no card; those callbacks then do nothing.
     */
    private fun recordingItem(request: ISpeechEngine.RecognizeRequest) = request.extra as? SpeakItemRendererV2.RenderData

    override fun onSpeechStart(engine: ISpeechEngine, request: ISpeechEngine.RecognizeRequest) {
        val data = recordingItem(request) ?: return
        data.recordingState = 1
        refresh(data)
    }

    override fun onSpeechEnd(engine: ISpeechEngine, request: ISpeechEngine.RecognizeRequest) {
        val data = recordingItem(request) ?: return
        // Only from recording (1); after a stop click the card is already 3.
        if (data.recordingState == 1) {
            data.recordingState = 3
            // A full bind: partial updates that meet in one layout pass keep only the first.
            refresh(data)
        }
    }

    override fun onAutoStop(engine: ISpeechEngine, request: ISpeechEngine.RecognizeRequest) {
    }

    override fun onText(engine: ISpeechEngine, request: ISpeechEngine.RecognizeRequest, text: String) {
    }

    override fun onMessage(message: String) {
        log(message)
    }

    override fun onPhraseResult(engine: ISpeechEngine, request: ISpeechEngine.RecognizeRequest, result: ISpeechEngine.PhraseResult) {
        val data = recordingItem(request) ?: return
        // The result is kept in any state; the partial refresh runs only while recording.
        data.recognitionResult = result
        // Live colouring while recording; after that the scored card rebinds its text.
        if (data.recordingState == 1) refresh(data, "real-time-recognize")
    }

    override fun onResult(engine: ISpeechEngine, request: ISpeechEngine.RecognizeRequest, result: ISpeechEngine.RecognitionResult) {
        val data = recordingItem(request) ?: return
        val global = userData ?: return
        val record = SpeakSentenceRecord().apply {
            sequence = data.sentence.sequence
            score = result.score
            userAudio = result.audio.localFile
            // The key is the audio name after its last slash, so a/b/c.wav gives c.wav; a null
            // name gives a null key.
            userAudioKey = result.audio.getName()?.substringAfterLast('/')
        }
        // A missing previous record counts as 0.
        val passedBefore = (data.record?.score ?: 0) >= PASS_SCORE
        data.record = record
        // Taken before the new record goes in, so the finish dialog appears only on the scoring
        // that completes the set, not on rescoring later.
        val wasDone = global.sentences.all { global.records.containsKey(it.sequence) }
        global.records.put(record.sequence, record)
        // Progress rises only on a sentence's first pass: 65 then 80 adds 1; 75 then 90 adds
        // nothing; 80 then 50 adds nothing, though the lower record replaces the higher.
        if (result.score >= PASS_SCORE && !passedBefore) {
            global.progress.process++
            val success = SuccessProgressHandler(global.progress.process, this)
            // The success handler runs when the card invokes its userRecordCallback.
            data.userRecordCallback = { success.invoke(it) }
        }
        data.recordingState = 0
        refresh(data, "recognized")
        // Queued before sync so this record is among those posted.
        pending.add(SyncRecord(global.lesson.id, record))
        sync(global)
        // sync has already set progress.score, which the dialog shows.
        if (!wasDone && global.sentences.all { global.records.containsKey(it.sequence) }) showFinish(global)
    }

    /** Every sentence has a record: the run's sentence count and score; its button goes on to the next lesson unless the lesson plays alone. */
    private fun showFinish(data: UserData) {
        val binding = BizListenLearningDialogLayoutSpeakFinishBinding.inflate(layoutInflater)
        binding.tvNumberOfSentences.text = data.sentences.size.toString()
        binding.tvScore.text = data.progress.score.toString()
        val dialog = EasyDialog.Builder(requireActivity()).setContentView(binding.root).build()
        val next = CalculateScoreNextAction(data.lesson.isSinglePlay, this)
        binding.tvFinish.setOnClickListener { dialog.dismiss(); next.invoke() }
        dialog.show()
    }

    /** Posts the records not yet synced, then saves the lesson's speaking progress. */
    private fun sync(data: UserData) {
        var total = 0
        // Integer mean over all records: scores 80, 75 and 90 give 245 / 3 = 81; no records give
        // 0.
        for (i in 0 until data.records.size()) total += data.records.valueAt(i).score
        data.progress.score = if (data.records.size() == 0) 0 else total / data.records.size()
        // REPEAT saves as 0 and SPEAK as 1.
        data.progress.mode = data.setting.speakMode.ordinal
        // Posts a copy of the queue one record at a time (concatMap); each leaves pending only
        // after its upload succeeds, so failures stay queued for the next sync or reload.
        subscriptions.add(Observable.just<Iterable<SyncRecord>>(pending.toList())
            .flatMap { records: Iterable<SyncRecord> -> SyncRecordsMapper.invoke(records) }
            .concatMap { synced: SyncRecord ->
                api.uploadLessonSpeakRecord(synced.lessonId, synced.record).doOnNext { pending.remove(synced) }
            }
            .subscribeOn(Schedulers.io())
            .subscribe(IgnoringJsonSubscriber()))
        // Progress upload errors are dropped.
        subscriptions.add(api.uploadSpeakTrainProgress(data.lesson.id, data.progress)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { }))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial only shows a toast.
        if (requestCode == REQUEST_RECORD && grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(requireContext(), "请允许录音权限")
        }
    }

    override fun onPause() {
        super.onPause()
        // A clip stops when the page leaves the foreground.
        stopPlayback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // pending survives: it belongs to the fragment, not its view.
        engine?.cancel()
        engine = null
        animator?.cancel()
        subscriptions.clear()
        // Cleared so a recreated view loads the lesson again.
        loadedLessonId = null
    }

    companion object {
        /** Progress points one perfect run flies into the title bar's progress. */
        const val speakLevel = 3

        /** Every this-many passed sentences the title bar plays its perfect run. */
        @JvmStatic
        fun perfectInterval() = 5

        /** The training sentences' mode for speaking (listen practice uses 1, 2 and 4). */
        private const val SPEAK_TRAINING_MODE = 8
        /**
         * A score of 70 or more passes.
         */
        private const val PASS_SCORE = 70
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val REQUEST_RECORD = 0x5e
        private const val MEMBERSHIP_URL = "https://web.vendor.example/grammy/landing/membership"
    }
}
