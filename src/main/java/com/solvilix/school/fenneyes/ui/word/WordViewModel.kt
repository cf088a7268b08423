/*
 * Loads an article's word list and user status from the repository, auto-plays the first word's
 * audio, and then steps through the words one at a time. Flows expose the word list, the current
 * index, the playing index (-1 when nothing plays) and an end-button state built from a last-word
 * flag and the stored status string. The player's completion listener, set in init before loading
 * starts, clears the playing index. Stepping past the last word either reveals the end button or,
 * when reading is already finished, stores the word-finished status and emits a navigation event.
 */
package com.solvilix.school.fenneyes.ui.word

import com.solvilix.school.fenneyes.ui.read.text.NextRoute
import com.solvilix.school.fenneyes.ui.read.text.ReadEvent
import com.solvilix.school.fenneyes.util.AudioPlayerManager
import com.solvilix.school.fenneyes.util.ViewModelScopes
import state.ButtonState
import repository.ArticleRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WordViewModel(
    private val repository: ArticleRepository,
    private val audioPlayerManager: AudioPlayerManager,
    private val articleId: Int
) {
    private val scope = ViewModelScopes.create()

    private val mutableWordsState = MutableStateFlow<WordState>(WordState.Loading)
    val wordsState: StateFlow<WordState> = mutableWordsState

    private val mutableIndex = MutableStateFlow(0)
    val index: StateFlow<Int> = mutableIndex

    private val mutableAudioBusy = MutableStateFlow(false)
    val audioBusy: StateFlow<Boolean> = mutableAudioBusy

    private val mutableEvents = MutableSharedFlow<ReadEvent>()
    val events: SharedFlow<ReadEvent> = mutableEvents.asSharedFlow()

    private val mutableLastWord = MutableStateFlow(false)
    private val lastWord: StateFlow<Boolean> = mutableLastWord

    private val mutablePlayingIndex = MutableStateFlow(-1)
    val playingIndex: StateFlow<Int> = mutablePlayingIndex

    private val mutableStatus = MutableStateFlow<String?>(null)
    /**
     * Stays Idle until the last word is passed; after that, for example, "WORD_FINISHED" gives
     * Finished, while a null or unknown status still gives Idle. Eager sharing keeps the value
     * current even with no collectors.
     */
    val endButtonState: StateFlow<ButtonState> =
        combine(lastWord, mutableStatus) { isLast, status ->
            if (!isLast) return@combine ButtonState.Idle
            when (status) {
                "READING_FINISHED" -> ButtonState.Hidden
                "SPEAKING_FINISHED" -> ButtonState.SpeakingFinished
                "WORD_FINISHED" -> ButtonState.Finished
                else -> ButtonState.Idle
            }
        }
            .stateIn(scope, SharingStarted.Eagerly, ButtonState.Idle)

    init {
        // Registered before loadData runs, so playback of the first word also resets playingIndex
        // to -1 when it ends.
        audioPlayerManager.setOnCompletion {
            mutablePlayingIndex.value = -1
        }
        loadData()
    }

    private fun loadData() {
        scope.launch {
            try {
                delay(1)

                val loaded = repository.getWords(articleId)
                mutableWordsState.value = WordState.Success(loaded)
                // Auto-play needs a non-empty list whose first word has at least one URL;
                // otherwise playingIndex stays -1.
                if (loaded.isNotEmpty() && loaded[0].audioUrls.isNotEmpty()) {
                    audioPlayerManager.play(loaded[0].audioUrls.first())
                    mutablePlayingIndex.value = 0
                }
                val ua = try {
                    repository.getUserArticle(articleId)
                } catch (_: Exception) {
                    null
                }
                mutableStatus.value = ua?.status
            } catch (e: Exception) {
                mutableWordsState.value = WordState.Error
            }
        }
    }

    fun finishLearning() {
        scope.launch {
            try {
                // Status changes only after updateStatus returns; if it throws, neither the status
                // nor an event is emitted, so the button keeps its state.
                val result = repository.updateArticleStatus(articleId, "WORD_FINISHED")
                mutableStatus.value = "WORD_FINISHED"
                mutableEvents.emit(
                    ReadEvent.Navigate(
                        result.wordCount,
                        NextRoute.RecordPage,
                        "单词",
                        "个"
                    )
                )
            } catch (_: Exception) {
            }
        }
    }

    fun markAudioBusy() {
        mutableAudioBusy.value = true
    }

    fun playNextWord() {
        // Does nothing until the words have loaded successfully.
        val state = wordsState.value as? WordState.Success ?: return
        val words = state.words
        // With 3 words at index 2, next is 3, so the index stays put and the else branch marks the
        // last word.
        val next = index.value + 1
        if (next < words.size) {
            mutableIndex.value = next
            // Each new word starts not busy, until markAudioBusy sets the flag again.
            mutableAudioBusy.value = false
            if (words[next].audioUrls.isNotEmpty()) {
                audioPlayerManager.play(words[next].audioUrls.first())
                mutablePlayingIndex.value = next
            }
        } else {
            mutableLastWord.value = true
            // Finishes automatically only when reading was already finished; any other status
            // leaves the choice to the end button.
            if (mutableStatus.value == "READING_FINISHED") {
                finishLearning()
            }
        }
    }

    fun pauseAudio() {
        audioPlayerManager.pause()
        mutablePlayingIndex.value = -1
    }

    fun playUrl(url: String) {
        audioPlayerManager.play(url)
        // Marks the current index as playing, whichever word the URL belongs to.
        mutablePlayingIndex.value = index.value
    }

    fun nextWord() {
        playNextWord()
    }

    fun releaseAudio() {
        audioPlayerManager.release()
        mutablePlayingIndex.value = -1
    }
}
