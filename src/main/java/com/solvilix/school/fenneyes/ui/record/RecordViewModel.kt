/*
 * Drives a sentence-by-sentence speaking exercise: it loads an article's sentences merged with the
 * user's earlier scored recordings, plays reference audio or the user's own recording through one
 * shared player, records a new attempt and sends it for scoring. All UI-facing state lives in
 * StateFlows: uiState holds the item list, whose per-item RecordStatus moves Idle → Recording →
 * Idle or Scored, while selectedIndex, playingIndex and recordPlayIndex track the selection and
 * which source the player is using. The expected order is loadData first, then startRecord
 * followed by stopAndEvaluate (called directly or by the 30-second timer) or by
 * cancelRecordingIfAny. stopAndEvaluate hands the file to evaluateAndSubmit, which runs evaluation
 * and upload concurrently and combines them into one submit. One-shot navigation and error
 * messages go out through SharedFlows, and release tears down the recorder and player.
 */
package com.solvilix.school.fenneyes.ui.record

import android.util.Log

import com.solvilix.school.fenneyes.api.HiVoiceApi
import com.solvilix.school.fenneyes.model.Sentence
import com.solvilix.school.fenneyes.util.AudioPlayerManager
import com.solvilix.school.fenneyes.util.AudioRecorder
import com.solvilix.school.fenneyes.util.OssUploader
import com.solvilix.school.fenneyes.util.ViewModelScopes

import java.io.File
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import repository.ArticleRepository
import scoring.ArticleView
import sentences.RecordStatus
import sentences.SentenceItem

/**
 * 录音页 ViewModel。UI 层通过 StateFlow/SharedFlow 观察结果。
 *
 * 负责：
 * - 录音管理 (AudioRecorder)
 * - 音频播放 (AudioPlayerManager)
 * - 发音评测 (HiVoiceApi.evaluate)
 * - OSS 上传 (OssUploader)
 * - 句子数据加载与状态管理
 */
class RecordViewModel(
    private val repository: ArticleRepository,
    private val articleId: Int,
    private val audioRecorderManager: AudioRecorder,
    private val totalCount: Int,
    private val hiVoiceApiService: HiVoiceApi,
    private val ossUploader: OssUploader,
    private val audioPlayer: AudioPlayerManager?,
    private val initialIndex: Int,
    private val isLastArticle: Boolean
) {
    /**
     * Every coroutine here (loading, the auto-stop timer, evaluation, doneAll) is launched in this
     * scope.
     */
    private val viewModelScope = ViewModelScopes.create()

    // ---- StateFlow ----

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * Starts as Loading; each list change publishes a new Success built from a copied list rather
     * than mutating the old one, so collectors always receive a new value.
     */
    val uiStateFlow: StateFlow<UiState> = _uiState

    /**
     * Seeded with initialIndex before any data arrives; nothing clamps it to the list size, so
     * most readers look items up with getOrNull.
     */
    private val _selectedIndex = MutableStateFlow(initialIndex)
    val selectedIndexFlow: StateFlow<Int> = _selectedIndex

    /**
     * Reset to 0f when a recording starts or is cancelled.
     */
    private val _recordProgress = MutableStateFlow(0f)
    val recordProgressFlow: StateFlow<Float> = _recordProgress

    /** "下一句" 按钮可用性；null = 不改变现状，true = 启用，false = 禁用 */
    private val _nextEnabled = MutableStateFlow<Boolean?>(null)
    /**
     * Written only by updateNextEnabled.
     */
    val nextEnabledFlow: StateFlow<Boolean?> = _nextEnabled

    /**
     * Set true by startRecord even when the recorder fails to start; cleared by stopRecord,
     * cancelRecordingIfAny and release, and doneAll ignores calls while it is true.
     */
    private val _isRecording = MutableStateFlow(false)
    val isRecordingFlow: StateFlow<Boolean> = _isRecording

    /** 当前播放中的原句索引。-1 = 未播放。 */
    private val _playingIndex = MutableStateFlow(-1)
    /**
     * Every play path sets recordPlayIndex back to -1 when it sets this, so at most one of the two
     * indices is non-negative at a time.
     */
    val playingIndexFlow: StateFlow<Int> = _playingIndex

    /** 当前回放录音的句索引。-1 = 非回放。 */
    private val _recordPlayIndex = MutableStateFlow(-1)
    val recordPlayIndexFlow: StateFlow<Int> = _recordPlayIndex

    // ---- SharedFlow（一次性事件） ----

    private val _navigationEvents = MutableSharedFlow<NavEvent>(extraBufferCapacity = 1)
    /**
     * With no replay and one extra buffer slot, tryEmit never suspends; an event emitted while
     * nobody collects, or while the slot is still full, is lost.
     */
    val navigationEventsFlow: SharedFlow<NavEvent> = _navigationEvents

    private val _errorEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val errorEventsFlow: SharedFlow<String> = _errorEvents

    // ---- 内部状态 ----

    private var recordJob: Job? = null
    /**
     * Updated only when stopRecord stops an active recorder and cleared by cancelRecordingIfAny;
     * lastRecordIndex keeps the sentence it was recorded for, and togglePlayRecording prefers it
     * over the server copy only for that sentence.
     */
    private var lastRecordFile: File? = null
    private var lastRecordIndex: Int = -1

    /** 将评测/提交异常映射为提示文案：网络类异常提示检查连接，其余提示重新录音。 */
    private fun toErrorMessage(throwable: Throwable): String = when (throwable) {
        is UnknownHostException,
        is ConnectException,
        is SocketTimeoutException,
        is InterruptedIOException -> "网络异常，请检查连接后重试"
        else -> "评分失败，请重新录音"
    }

    // ---- 初始化 ----

    init {
        // Registered once at construction; when either source finishes playing on its own, both
        // indices return to -1 so no row stays marked as playing.
        audioPlayer?.setOnCompletion {
            _playingIndex.value = -1
            _recordPlayIndex.value = -1
        }
    }

    // ---- 业务方法 ----

    fun loadData(articleId: Int) {
        // Any exception from either repository call reaches the catch below and turns the state
        // into Error; there is no retry.
        viewModelScope.launch {
            try {
                // 先挂起一次，再并发加载句子与用户录音
                delay(1)
                // Both requests start before either is awaited, so the total wait is roughly the
                // slower of the two.
                val sentencesDeferred = async { repository.getSentences(articleId) }
                val userSentencesDeferred = async { repository.getUserSentences(articleId) }
                val sentences = sentencesDeferred.await()
                val userSentences = userSentencesDeferred.await()
                // Matching is by sentenceId with firstOrNull, so when several user records share a
                // sentence the first in repository order wins; e.g. a sentence with a stored
                // record of star 2 starts as Scored(2), and one without a record starts Idle.
                val items = sentences.map { sentence ->
                    val us = userSentences.firstOrNull { it.sentenceId == sentence.id }
                    SentenceItem(
                        sentence = sentence,
                        userSentence = us,
                        status = if (us != null) RecordStatus.Scored(us.star) else RecordStatus.Idle
                    )
                }
                _uiState.value = UiState.Success(items)
                // Must run after Success is set, because updateNextEnabled does nothing in any
                // other state.
                updateNextEnabled()
                // Only the starting sentence's first audio URL is auto-played; with no URL nothing
                // plays and playingIndex stays -1.
                val urlToPlay = items.getOrNull(initialIndex)?.sentence?.audioUrls?.firstOrNull()
                if (urlToPlay != null) {
                    audioPlayer?.play(urlToPlay)
                    _playingIndex.value = initialIndex
                }
            } catch (e: Exception) {
                _uiState.value = UiState.Error
            }
        }
    }

    /** 暂停播放并清空播放 / 回放态。 */
    fun pausePlayback() {
        audioPlayer?.pause()
        _playingIndex.value = -1
        _recordPlayIndex.value = -1
    }

    fun playSentence(index: Int) {
        // Does nothing before data loads, for an out-of-range index, or when the sentence has no
        // audio URL; unlike selectSentence it leaves the selection unchanged.
        val currentState = _uiState.value as? UiState.Success ?: return
        val item = currentState.items.getOrNull(index) ?: return
        val url = item.sentence.audioUrls.firstOrNull() ?: return
        audioPlayer?.play(url)
        _playingIndex.value = index
        _recordPlayIndex.value = -1
    }

    /** 原句 / 回放录音互斥播放。再次点击正在回放的录音则停止回放。 */
    fun togglePlayRecording() {
        val idx = _selectedIndex.value
        // Tapping the recording that is already playing back (for example recordPlayIndex 3 with
        // sentence 3 selected) stops it; otherwise playback starts and replaces any reference
        // audio.
        if (_recordPlayIndex.value == idx) {
            audioPlayer?.stop()
            _recordPlayIndex.value = -1
            return
        }
        // A local file counts only if it was recorded for this sentence, exists and is non-empty;
        // otherwise the selected sentence's first server record URL is used.
        val fromMemory = lastRecordFile?.takeIf { lastRecordIndex == idx && it.exists() && it.length() > 0 }?.absolutePath
        val fromServer = (_uiState.value as? UiState.Success)
            ?.items?.getOrNull(idx)?.userSentence?.recordUrls?.firstOrNull()
        val playSrc = fromMemory ?: fromServer
        if (playSrc.isNullOrEmpty()) {
            Log.w("FenneyesRec", "playRecordedAudio: no source available for idx=$idx")
            return
        }
        audioPlayer?.play(playSrc)
        _playingIndex.value = -1
        _recordPlayIndex.value = idx
    }

    fun release() {
        // The pending auto-stop is cancelled first so it cannot call stopAndEvaluate after
        // teardown; a recording in progress is stopped here but its file is not stored in
        // lastRecordFile or evaluated.
        recordJob?.cancel()
        recordJob = null
        if (audioRecorderManager.isRecording) audioRecorderManager.stopRecording()
        _isRecording.value = false
        audioPlayer?.release()
        _playingIndex.value = -1
        _recordPlayIndex.value = -1
    }

    fun selectSentence(index: Int) {
        // 点句子时切换选中
        _selectedIndex.value = index
        // Runs before the early returns below, so the button state follows the new selection even
        // when no audio plays.
        updateNextEnabled()
        // 点句子时自动播放音频
        val currentState = _uiState.value as? UiState.Success ?: return
        val item = currentState.items.getOrNull(index) ?: return
        val url = item.sentence.audioUrls.firstOrNull() ?: return
        audioPlayer?.play(url)
        _playingIndex.value = index
        _recordPlayIndex.value = -1
    }

    /** 响应式更新 nextEnabledFlow。Success 时推导，非 Success 不动。 */
    private fun updateNextEnabled() {
        // Example with 5 items: index 4 selected and all scored gives false; index 2 scored gives
        // true; index 2 unscored, or index 4 while another item is unscored, gives null.
        val currentState = _uiState.value as? UiState.Success ?: return
        val items = currentState.items
        val idx = _selectedIndex.value
        val current = items.getOrNull(idx) ?: return
        val isScored = current.status is RecordStatus.Scored
        val allScored = items.all { it.status is RecordStatus.Scored }
        val isLast = idx == items.size - 1
        _nextEnabled.value = when {
            isLast && allScored -> false        // 最后一句且全部已评分 → 禁用
            !isLast && isScored -> true         // 非末尾 + 已评分 → 启用
            else -> null                         // 保持 UI 默认态（null = 不改）
        }
    }

    fun startRecord() {
        val currentState = _uiState.value
        // Recording is refused until loadData has published a Success list.
        if (currentState !is UiState.Success) {
            Log.w("FenneyesRec", "startRecord: aborted, uiState is not Success ($currentState)")
            return
        }

        // 用户开始录音 → 立即停掉当前全部播放（原句 / 回放）+ 状态归零
        audioPlayer?.stop()
        _playingIndex.value = -1
        _recordPlayIndex.value = -1

        val items = currentState.items.toMutableList()
        val currentIndex = _selectedIndex.value
        // Indexes directly rather than with getOrNull, so selectedIndex must lie within the list
        // here.
        val current = items[currentIndex]
        items[currentIndex] = current.copy(status = RecordStatus.Recording)
        _uiState.value = UiState.Success(items)
        _isRecording.value = true

        // The name comes from the current time in milliseconds, placed in the JVM temp directory,
        // with "/tmp" used when that property is unset.
        val recordFile = File(
            System.getProperty("java.io.tmpdir", "/tmp"),
            "recording_${System.currentTimeMillis()}.wav"
        )
        Log.d("FenneyesRec", "startRecord: idx=$currentIndex sentenceId=${current.sentence.id} output=${recordFile.absolutePath}")
        audioRecorderManager.startRecording(recordFile)
        Log.d("FenneyesRec", "startRecord: recorder.isRecording=${audioRecorderManager.isRecording} after startRecording()")
        // A failed start is only logged: the item still shows Recording, and the later stopRecord
        // will leave lastRecordFile unchanged.
        if (!audioRecorderManager.isRecording) {
            Log.e("FenneyesRec", "startRecord: recorder FAILED to start — stopAndEvaluate will have no file")
        }
        _recordProgress.value = 0f

        // Cancelling first keeps a single 30-second auto-stop pending; when it fires it takes the
        // same path as a manual stop.
        recordJob?.cancel()
        recordJob = viewModelScope.launch {
            delay(30_000)
            Log.d("FenneyesRec", "startRecord: 30s auto-stop timer fired")
            stopAndEvaluate()
        }
    }

    fun stopAndEvaluate() {
        // stopRecord runs first, so the item is back to Idle before any check; each failed check
        // below only logs and returns, with no error event.
        val wasRecording = audioRecorderManager.isRecording
        stopRecord()
        val currentState = _uiState.value
        if (currentState !is UiState.Success) {
            Log.w("FenneyesRec", "stopAndEvaluate: aborted, uiState is not Success ($currentState)")
            return
        }
        val item = currentState.items.getOrNull(_selectedIndex.value) ?: run {
            Log.w("FenneyesRec", "stopAndEvaluate: aborted, no item at idx=${_selectedIndex.value}")
            return
        }
        val recordFile = lastRecordFile?.takeIf { wasRecording } ?: run {
            Log.e("FenneyesRec", "stopAndEvaluate: aborted, lastRecordFile is null — did the recorder ever start?")
            return
        }
        if (!recordFile.exists() || recordFile.length() <= 0) {
            Log.e("FenneyesRec", "stopAndEvaluate: file invalid path=${recordFile.absolutePath} exists=${recordFile.exists()} length=${recordFile.length()}")
            return
        }
        Log.d("FenneyesRec", "stopAndEvaluate: launching evaluation for sentenceId=${item.sentence.id} file=${recordFile.absolutePath} (${recordFile.length()} bytes)")
        evaluateAndSubmit(recordFile, item.sentence)
    }

    fun stopRecord() {
        recordJob?.cancel()
        recordJob = null
        _isRecording.value = false
        Log.d("FenneyesRec", "stopRecord: recorder.isRecording=${audioRecorderManager.isRecording}")
        // The recorder's returned file replaces lastRecordFile only when the recorder reports
        // itself active.
        if (audioRecorderManager.isRecording) {
            lastRecordFile = audioRecorderManager.stopRecording()
            lastRecordIndex = _selectedIndex.value
            Log.d("FenneyesRec", "stopRecord: saved file=${lastRecordFile?.absolutePath} exists=${lastRecordFile?.exists()} length=${lastRecordFile?.length()}")
        } else {
            Log.w("FenneyesRec", "stopRecord: recorder not recording — lastRecordFile NOT updated (currently=${lastRecordFile?.absolutePath})")
        }
        val currentState = _uiState.value
        if (currentState is UiState.Success) {
            val idx = _selectedIndex.value
            val item = currentState.items.getOrNull(idx) ?: return
            // Only an item still in Recording is reset, so a stray call leaves Scored items
            // untouched.
            if (item.status is RecordStatus.Recording) {
                val items = currentState.items.toMutableList()
                items[idx] = items[idx].copy(status = RecordStatus.Idle)
                _uiState.value = UiState.Success(items)
            }
        }
    }

    /** 若正在录音则取消：停录、删临时文件、复位录音状态，当前句状态回 Idle。 */
    fun cancelRecordingIfAny() {
        // Returns early only when both the flag and the recorder report idle, so cleanup still
        // runs when just one of them says recording.
        if (!_isRecording.value && !audioRecorderManager.isRecording) return
        recordJob?.cancel(); recordJob = null
        // Failures from stopping and from deleting are logged and swallowed so the state reset
        // below always runs.
        val recordFile = try {
            if (audioRecorderManager.isRecording) audioRecorderManager.stopRecording() else null
        } catch (e: Exception) {
            Log.e("FenneyesRec", "cancelRecordingIfAny: stopRecording threw", e); null
        }
        try {
            if (recordFile?.exists() == true && !recordFile.delete())
                Log.w("FenneyesRec", "cancelRecordingIfAny: failed to delete ${recordFile.absolutePath}")
        } catch (e: Exception) {
            Log.e("FenneyesRec", "cancelRecordingIfAny: delete threw", e)
        }
        // Clearing lastRecordFile makes togglePlayRecording fall back to the server copy.
        lastRecordFile = null; _isRecording.value = false; _recordProgress.value = 0f
        val currentState = _uiState.value
        if (currentState is UiState.Success) {
            val idx = _selectedIndex.value
            val item = currentState.items.getOrNull(idx) ?: return
            if (item.status is RecordStatus.Recording) {
                val items = currentState.items.toMutableList()
                items[idx] = items[idx].copy(status = RecordStatus.Idle)
                _uiState.value = UiState.Success(items)
                updateNextEnabled()
            }
        }
    }

    /** 完成本篇：更新文章状态后发出导航事件。 */
    fun doneAll() {
        if (_isRecording.value) return   // 录音中不处理
        // The last article navigates immediately with Finished and never updates the article
        // status.
        if (isLastArticle) {
            _navigationEvents.tryEmit(NavEvent.Exit)
            return
        }
        viewModelScope.launch {
            // A failed status update is logged and navigation still happens with Complete.
            try {
                repository.updateArticleStatus(articleId, "SPEAKING_FINISHED")
            } catch (e: Exception) {
                Log.e("FenneyesRec", "doneAll: updateArticleStatus failed (continuing to navigate)", e)
            }
            _navigationEvents.tryEmit(NavEvent.ToScore(totalCount, articleId))
        }
    }

    // ---- 评测与提交 ----

    fun evaluateAndSubmit(recordFile: File, sentence: Sentence) {
        // Every failure from evaluation, upload, JSON parsing or submit ends in the outer catch
        // and becomes one error event; the item status is left as it was.
        viewModelScope.launch {
            Log.d("FenneyesRec", "evaluateAndSubmit: START sentenceId=${sentence.id} text='${sentence.content}'")

            // 并发：评测 + OSS 上传同时进行，同时等
            val hiVoiceDeferred = async {
                try {
                    hiVoiceApiService.evaluate(recordFile, sentence.content).also {
                        Log.d("FenneyesRec", "HiVoice OK: score=${it.score} lines=${it.lines.size} result=$it")
                    }
                } catch (e: Exception) {
                    // Rethrown so the await below fails and the outer catch emits a message.
                    Log.e("FenneyesRec", "HiVoice FAILED", e); throw e
                }
            }
            val recordKeyDeferred = async {
                try {
                    ossUploader.upload(recordFile, articleId).also {
                        Log.d("FenneyesRec", "OSS OK: key='$it'")
                    }
                } catch (e: Exception) {
                    // Rethrown for the same reason as the evaluation failure above.
                    Log.e("FenneyesRec", "OSS FAILED", e); throw e
                }
            }
            try {
                // Both calls are already running; the first await that throws skips the submit
                // entirely.
                val evalResult = hiVoiceDeferred.await()
                val recordKey = recordKeyDeferred.await()

                // toInt truncates, so a score of 87.9 becomes 87 both in the body and as the
                // StarRating input.
                val scoreInt = evalResult.score.toInt()
                val star = ArticleView.toStar(scoreInt)
                Log.d("FenneyesRec", "evaluateAndSubmit: combined score=$scoreInt → star=$star")

                // Only the first line's fluency, pronunciation and integrity are sent, each
                // truncated to Int; with no lines all three are 0.
                val line = evalResult.lines.firstOrNull()
                @Suppress("UNCHECKED_CAST")
                val submitBody = mapOf(
                    "sentence_id" to sentence.id,
                    "record_name" to recordKey,
                    "score" to scoreInt,
                    "fluency" to (line?.fluency ?: 0f).toInt(),
                    "pronunciation" to (line?.pronunciation ?: 0f).toInt(),
                    "integrity" to (line?.integrity ?: 0f).toInt(),
                    "sentence_json" to
                        if (evalResult.rawJson.isNotEmpty()) com.google.gson.Gson().fromJson(evalResult.rawJson, Map::class.java) as Map<String, Any> else emptyMap<String, Any>()
                )
                // sentence_json carries the raw evaluation JSON parsed into a map, or an empty map
                // when rawJson is empty.
                Log.d("FenneyesRec", "submitUserSentence REQUEST body=$submitBody")
                try {
                    repository.submitUserSentence(submitBody)
                } catch (e: Exception) {
                    // Rethrown so a failed submit never marks the item Scored.
                    Log.e("FenneyesRec", "submitUserSentence FAILED", e); throw e
                }
                Log.d("FenneyesRec", "submitUserSentence OK")

                // State is read again after the network calls, and the item updated is the one
                // holding the evaluated sentence.
                val cur = _uiState.value
                if (cur is UiState.Success) {
                    val items = cur.items.toMutableList()
                    val idx = items.indexOfFirst { it.sentence.id == sentence.id }
                    if (idx >= 0) items[idx] = items[idx].copy(status = RecordStatus.Scored(star))
                    _uiState.value = UiState.Success(items)
                    updateNextEnabled()
                    Log.d("FenneyesRec", "evaluateAndSubmit: DONE idx=$idx star=$star")
                } else {
                    Log.w("FenneyesRec", "evaluateAndSubmit: uiState no longer Success ($cur) — UI will not transition to Scored")
                }
            } catch (e: Exception) {
                Log.e("FenneyesRec", "evaluateAndSubmit: ABORTED (see HiVoice/OSS/submit log above for root cause)", e)
                // For example, a SocketTimeoutException yields the check-connection message, while
                // a parse or server error yields the re-record message.
                _errorEvents.tryEmit(toErrorMessage(e))
            }
        }
    }
}
