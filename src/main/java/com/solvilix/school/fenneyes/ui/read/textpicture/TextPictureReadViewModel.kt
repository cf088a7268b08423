/*
 * Holds the state of a sentence-by-sentence reading screen for one article. Construction registers
 * a playback-completion listener and starts loading, which fills the sentence list, records the
 * user's article status and auto-plays the first sentence. The UI reads the exposed state flows
 * and calls the navigation and playback methods, which always play a sentence's first audio URL
 * and keep isPlaying in step. The duration counter runs while audio plays, and release turns its
 * total into seconds for the repository.
 */
package com.solvilix.school.fenneyes.ui.read.textpicture

import state.ButtonState
import com.solvilix.school.fenneyes.ui.read.text.NextRoute
import com.solvilix.school.fenneyes.ui.read.text.ReadEvent
import com.solvilix.school.fenneyes.util.AudioDurationCounter
import com.solvilix.school.fenneyes.util.AudioPlayerManager
import com.solvilix.school.fenneyes.util.ViewModelScopes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.ArticleRepository

class TextPictureReadViewModel(
    private val repository: ArticleRepository,
    private val audioPlayerManager: AudioPlayerManager,
    private val articleId: Int,
    private val audioDurationCounter: AudioDurationCounter = AudioDurationCounter(),
) {
    private val scope = ViewModelScopes.create()

    /**
     * Starts as Loading and is replaced only by loadData, with either Loaded or Failed.
     */
    private val _sentences = MutableStateFlow<ArticleSentencesState>(
        ArticleSentencesState.Loading,
    )
    val sentences: StateFlow<ArticleSentencesState> = _sentences.asStateFlow()

    private val _currentIndex = MutableStateFlow(0)
    val currentIndex: StateFlow<Int> = _currentIndex.asStateFlow()

    private val _translationVisible = MutableStateFlow(true)
    val translationVisible: StateFlow<Boolean> = _translationVisible.asStateFlow()

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    /**
     * True only for a loaded, non-empty list whose last index is current, e.g. 5 sentences at
     * index 4; Eagerly keeps the value current even when nothing collects it.
     */
    private val isLastPage: StateFlow<Boolean> = combine(_currentIndex, _sentences) { idx, state ->
        val items = (state as? ArticleSentencesState.Loaded)?.sentences
        items != null && items.isNotEmpty() && idx == items.lastIndex
    }.stateIn(scope, SharingStarted.Eagerly, initialValue = false)

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val _readEvents = MutableSharedFlow<ReadEvent>()
    val readEvents: SharedFlow<ReadEvent> = _readEvents.asSharedFlow()

    // Status of the user's article (null until known); drives the bottom button state.
    private val _userArticleStatus = MutableStateFlow<String?>(null)

    /**
     * A known status wins regardless of page, e.g. "WORD_FINISHED" gives Finished anywhere; with
     * no status the button hides on the last page, and an unrecognised status gives Idle.
     */
    val buttonState: StateFlow<ButtonState> = combine(_userArticleStatus, isLastPage) { status, lastPage ->
        when (status) {
            "SPEAKING_FINISHED" -> ButtonState.SpeakingFinished
            "READING_FINISHED", "WORD_FINISHED" -> ButtonState.Finished
            null -> if (lastPage) ButtonState.Hidden else ButtonState.Idle
            else -> ButtonState.Idle
        }
    }.stateIn(scope, SharingStarted.Eagerly, initialValue = ButtonState.Idle)

    init {
        // Registered before loadData so the auto-played first sentence also clears isPlaying when
        // it ends.
        audioPlayerManager.setOnCompletion {
            _isPlaying.value = false
            audioDurationCounter.stop()
        }
        loadData(articleId)
    }

    // Starts the duration counter and plays the current sentence's audio.
    fun playCurrentSentence() {
        val items = (sentences.value as? ArticleSentencesState.Loaded)?.sentences ?: return
        val audioUrl = items[_currentIndex.value].audioUrls.firstOrNull() ?: return
        audioDurationCounter.start()
        playAudio(audioUrl)
    }

    private fun playAudio(audioUrl: String) {
        audioPlayerManager.play(audioUrl)
        _isPlaying.value = true
    }

    fun pause() {
        audioPlayerManager.pause()
        _isPlaying.value = false
        audioDurationCounter.stop()
    }

    fun previousSentence() {
        val prevIndex = _currentIndex.value - 1
        // Does nothing at the first sentence; there is no wrap-around.
        if (prevIndex >= 0) {
            selectSentence(prevIndex)
        }
    }

    // Moves to the given sentence and plays it, unless it is already the current one.
    fun selectSentence(index: Int) {
        val loadedSentences = (sentences.value as? ArticleSentencesState.Loaded)?.sentences
        val isSameIndex = index == _currentIndex.value
        // The index is written before the same-index check, so selecting the current sentence
        // keeps it selected without restarting its audio.
        _currentIndex.value = index
        if (isSameIndex) return
        if (loadedSentences != null && index >= 0 && index < loadedSentences.size) {
            loadedSentences[index].audioUrls.firstOrNull()?.let { audioUrl ->
                if (!_isPlaying.value) audioDurationCounter.start()
                playAudio(audioUrl)
            }
        }
    }

    fun nextSentence() {
        val loadedSentences = (sentences.value as? ArticleSentencesState.Loaded)?.sentences
        if (loadedSentences != null) {
            val nextIndex = _currentIndex.value + 1
            // Does nothing on the last sentence or before sentences are loaded.
            if (nextIndex < loadedSentences.size) {
                selectSentence(nextIndex)
            }
        }
    }

    fun toggleTranslation() {
        _translationVisible.value = !_translationVisible.value
    }

    fun finishReading() {
        scope.launch {
            try {
                // The local status and the navigation event follow only a successful update, whose
                // count becomes startedCount; on failure neither changes.
                val totalCount = repository.updateArticleStatus(articleId, "READING_FINISHED").count
                _userArticleStatus.value = "READING_FINISHED"
                _readEvents.emit(
                    ReadEvent.Navigate(
                        startedCount = totalCount,
                        next = NextRoute.RecordPage,
                    ),
                )
            } catch (_: Exception) {
                // Ignore
            }
        }
    }

    fun release() {
        audioPlayerManager.release()
        _isPlaying.value = false
        // The counter is stopped before its total is read; integer division truncates, so 2999 ms
        // reports 2 seconds.
        audioDurationCounter.stop()
        val durationSeconds = (audioDurationCounter.elapsedMs() / 1000).toInt()
        // Reporting runs in the background, and a failed report is discarded.
        scope.launch {
            try {
                repository.updateListeningDuration(articleId, durationSeconds)
            } catch (_: Exception) {
                // Ignore
            }
        }
    }

    fun loadData(articleId: Int) {
        scope.launch {
            try {
                // Short delay before loading.
                delay(1)
                val sentences = repository.getArticleSentences(articleId)
                // A failed user-article fetch only leaves the status null, and the screen still
                // loads; only a sentence failure yields Failed.
                val userArticle = runCatching {
                    repository.getUserArticle(articleId)
                }.getOrNull()
                _userArticleStatus.value = userArticle?.status
                _sentences.value = ArticleSentencesState.Loaded(sentences)

                // Auto-play and the counter start only when the first sentence has at least one
                // audio URL.
                sentences.firstOrNull()?.audioUrls?.firstOrNull()?.let { audioUrl ->
                    audioDurationCounter.start()
                    playAudio(audioUrl)
                }
            } catch (e: Exception) {
                // A missing exception message becomes an empty string.
                _sentences.value = ArticleSentencesState.Failed(
                    message = e.message.orEmpty(),
                )
            }
        }
    }
}
