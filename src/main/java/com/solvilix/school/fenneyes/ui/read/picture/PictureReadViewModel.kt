/*
 * Runs a picture reading screen one sentence at a time. It loads an article's sentences, tracks
 * the current index, plays that sentence's first audio URL and exposes the parsed explanation,
 * panel flag and pause flag as StateFlows. Loading starts from init, and most actions return early
 * until state holds Success. When a sentence's audio completes, the next sentence plays, so
 * playback runs through the article until the last index. Finishing the article saves its status
 * through the repository and then emits a navigation event with the returned count.
 */
package com.solvilix.school.fenneyes.ui.read.picture

import androidx.lifecycle.ViewModel
import state.ButtonState
import com.solvilix.school.fenneyes.model.ArticleSentence
import com.solvilix.school.fenneyes.model.Explain
import com.solvilix.school.fenneyes.ui.read.text.NextRoute
import com.solvilix.school.fenneyes.ui.read.text.ReadEvent
import com.solvilix.school.fenneyes.util.AudioPlayerManager
import com.solvilix.school.fenneyes.util.ViewModelScopes
import explain.ExplainParser
import repository.ArticleRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class PictureReadViewModel(
    private val repository: ArticleRepository,
    private val audioPlayerManager: AudioPlayerManager,
    private val articleId: Int,
) : ViewModel() {
    private val scope = ViewModelScopes.create()
    private val _state = MutableStateFlow<ReadState>(ReadState.Loading)
    val state: StateFlow<ReadState> = _state.asStateFlow()
    private val _sentenceIndex = MutableStateFlow(0)
    val sentenceIndex: StateFlow<Int> = _sentenceIndex.asStateFlow()
    private val _isPanelVisible = MutableStateFlow(false)
    val isPanelVisible: StateFlow<Boolean> = _isPanelVisible.asStateFlow()
    private val _isAudioPlaying = MutableStateFlow(false)
    val isAudioPlaying: StateFlow<Boolean> = _isAudioPlaying.asStateFlow()
    private val _explains = MutableStateFlow<List<Explain>>(emptyList())
    val explains: StateFlow<List<Explain>> = _explains.asStateFlow()
    private val _isPaused = MutableStateFlow(false)
    val isPaused: StateFlow<Boolean> = _isPaused.asStateFlow()

    /**
     * True only once sentences are loaded, non-empty and the index equals lastIndex. With 3
     * sentences, index 2 gives true and index 1 gives false. Eager sharing keeps the value current
     * even with no collectors.
     */
    val isLastPage: StateFlow<Boolean> = combine(_sentenceIndex, _state) { index, state ->
        val sentences = (state as? ReadState.Success)?.sentences
        sentences != null && sentences.isNotEmpty() && index == sentences.lastIndex
    }.stateIn(scope, SharingStarted.Eagerly, false)

    private val _navigation = MutableSharedFlow<ReadEvent>()
    val navigation: SharedFlow<ReadEvent> = _navigation.asSharedFlow()
    private val _articleStatus = MutableStateFlow<String?>(null)
    /**
     * Branch order matters: a null status on the last page hides the button before any other
     * check. Any non-null status maps on every page. With a null status on a middle page the
     * result is Idle.
     */
    val buttonState: StateFlow<ButtonState> = combine(_articleStatus, isLastPage) { status, isLast ->
        when {
            status == null && isLast -> ButtonState.Hidden
            status == "READING_FINISHED" -> ButtonState.Finished
            status == "WORD_FINISHED" -> ButtonState.Finished
            status == "SPEAKING_FINISHED" -> ButtonState.SpeakingFinished
            else -> ButtonState.Idle
        }
    }.stateIn(scope, SharingStarted.Eagerly, ButtonState.Idle)

    // Audio URL paused by the user; playing it again resumes instead of restarting.
    private var currentAudioUrl: String? = null

    /**
     * Clears the playing flag before advancing. On the last sentence nextSentence does nothing, so
     * the flag stays false and playback stops there.
     */
    private fun onPlaybackCompleted() {
        _isAudioPlaying.value = false
        nextSentence()
    }

    init {
        // The callback is registered before loadData, so the audio that loading starts for the
        // first sentence already advances when it completes.
        audioPlayerManager.setOnCompletion { onPlaybackCompleted() }
        loadData(articleId)
    }

    /**
     * The index must be valid for the list. A null explain is parsed as an empty string.
     */
    private fun updateExplain(sentences: List<ArticleSentence>, index: Int) {
        val explainText = sentences[index].explain.orEmpty()
        _explains.value = ExplainParser.parse(explainText)
    }

    /**
     * Does nothing before loading or on the last sentence. Otherwise it clears the pause flag,
     * refreshes the explanation and starts the new sentence's audio.
     */
    fun nextSentence() {
        val sentences =
            (state.value as? ReadState.Success)?.sentences ?: return
        val next = _sentenceIndex.value + 1
        if (next < sentences.size) {
            _sentenceIndex.value = next
            _isPaused.value = false
            updateExplain(sentences, next)
            sentences[next].audioUrls.firstOrNull()?.let { url ->
                audioPlayerManager.play(url)
                _isAudioPlaying.value = true
            }
        }
    }

    /**
     * Ignores the current index and out-of-range indices. It pauses the player before starting the
     * chosen sentence's first URL.
     */
    fun selectSentence(index: Int) {
        if (index == _sentenceIndex.value) return
        val sentences =
            (state.value as? ReadState.Success)?.sentences ?: return
        if (index < 0 || index >= sentences.size) return
        audioPlayerManager.pause()
        _sentenceIndex.value = index
        _isPaused.value = false
        updateExplain(sentences, index)
        val url = sentences[index].audioUrls.firstOrNull()
        if (url != null) audioPlayerManager.play(url)
        _isAudioPlaying.value = url != null
    }

    fun pausePlayback() {
        audioPlayerManager.pause()
        _isAudioPlaying.value = false
    }

    /**
     * Pausing stores the current sentence's URL. A later toggle resumes only if that stored URL
     * still matches the current sentence; otherwise it plays from the start. Example: pause on a
     * sentence with URL A, move back to one with URL B, then toggle, and B plays from the
     * beginning.
     */
    fun togglePlayback() {
        val sentences = (state.value as? ReadState.Success)?.sentences ?: return
        val currentSentence = sentences.getOrNull(_sentenceIndex.value) ?: return
        val url = currentSentence.audioUrls.firstOrNull() ?: return
        if (_isAudioPlaying.value) {
            audioPlayerManager.pause()
            currentAudioUrl = url
            _isAudioPlaying.value = false
        } else {
            if (currentAudioUrl == url) {
                audioPlayerManager.resume()
            } else {
                audioPlayerManager.play(url)
            }
            // Cleared on every start, so only the next pause can record a URL to resume.
            currentAudioUrl = null
            _isAudioPlaying.value = true
        }
    }

    /**
     * Moves the index and explanation back one step without calling the player. Index 0 is left
     * unchanged.
     */
    fun previousSentence() {
        val sentences =
            (state.value as? ReadState.Success)?.sentences ?: return
        val prev = _sentenceIndex.value - 1
        if (prev >= 0) {
            _sentenceIndex.value = prev
            _isPaused.value = false
            updateExplain(sentences, prev)
        }
    }

    /**
     * Releases the player rather than pausing it. onCleared relies on this.
     */
    fun stopPlayback() {
        audioPlayerManager.release()
        _isAudioPlaying.value = false
    }

    /**
     * Flips the pause flag. Only a switch into paused while audio is playing pauses the player and
     * stores the URL, so togglePlayback can resume it later. Switching back out of paused does not
     * restart audio.
     */
    fun togglePaused() {
        val willPause = !_isPaused.value
        _isPaused.value = willPause
        if (willPause && _isAudioPlaying.value) {
            val sentences =
                (state.value as? ReadState.Success)?.sentences
            val url = sentences?.getOrNull(_sentenceIndex.value)?.audioUrls?.firstOrNull()
            audioPlayerManager.pause()
            currentAudioUrl = url
            _isAudioPlaying.value = false
        }
    }

    fun togglePanel() {
        _isPanelVisible.value = !_isPanelVisible.value
    }

    override fun onCleared() {
        super.onCleared()
        stopPlayback()
    }

    /**
     * Status and navigation change only after the repository call returns. An exception leaves
     * both unchanged. The emitted event carries the count from the updated article.
     */
    fun finishReading() {
        scope.launch {
            try {
                val updated = repository.updateArticleStatus(articleId, "READING_FINISHED")
                _articleStatus.value = "READING_FINISHED"
                _navigation.emit(ReadEvent.Navigate(updated.count, NextRoute.RecordPage))
            } catch (e: Exception) {
            }
        }
    }

    fun loadData(articleId: Int) {
        scope.launch {
            try {
                delay(1)
                val sentences = repository.getArticleSentences(articleId)
                // A failing user-article fetch leaves the status null while sentences still load.
                // A failing sentence fetch goes to the catch and becomes Failure with the message,
                // or an empty string if there is none.
                val article = runCatching { repository.getUserArticle(articleId) }.getOrNull()
                _articleStatus.value = article?.status
                _state.value = ReadState.Success(sentences)
                updateExplain(sentences, _sentenceIndex.value)
                // Audio starts automatically only when the first sentence has at least one URL.
                val firstAudio = sentences.firstOrNull()?.audioUrls?.firstOrNull()
                if (firstAudio != null) {
                    audioPlayerManager.play(firstAudio)
                    _isAudioPlaying.value = true
                }
            } catch (e: Exception) {
                _state.value = ReadState.Failure(e.message.orEmpty())
            }
        }
    }
}
