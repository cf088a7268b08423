/*
 * Drives a text reading screen by loading an article's sentences, user progress, word list and
 * optional directory entry in parallel, then publishing them as state flows. Sentence audio plays
 * in sequence because the player's completion callback calls playNextSentence, which advances
 * currentIndex until the list ends. togglePlayback, playSentence and pause share currentIndex,
 * playing and currentAudioUrl to choose between resuming a clip and restarting it. The duration
 * counter runs while audio plays, and its total is saved by recordPlayDuration, which also runs in
 * onCleared.
 */
package com.solvilix.school.fenneyes.ui.read.text

import androidx.lifecycle.ViewModel
import state.ButtonState
import com.solvilix.school.fenneyes.util.AudioDurationCounter
import com.solvilix.school.fenneyes.util.AudioPlayerManager
import com.solvilix.school.fenneyes.util.ViewModelScopes
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.ArticleRepository

class TextReadViewModel(
    private val repository: ArticleRepository,
    private val audioPlayerManager: AudioPlayerManager,
    private val articleId: Int,
    private val audioDurationCounter: AudioDurationCounter = AudioDurationCounter(),
    private val bookId: Int = 0
) : ViewModel() {


    /**
     * Every launch in this class runs in this scope, including the eager sharing of buttonState.
     */
    private val coroutineScope = ViewModelScopes.create()

    private val mutableReadState = MutableStateFlow<LoadState>(LoadState.Loading)
    val readState = mutableReadState.asStateFlow()

    /**
     * -1 marks the title position, or nothing playing, and sentence indexes start at 0. Because
     * playNextSentence adds one, -1 moves to sentence 0.
     */
    private val mutableCurrentIndex = MutableStateFlow(-1)
    val currentIndex = mutableCurrentIndex.asStateFlow()

    private val mutablePlaying = MutableStateFlow(false)
    val playing = mutablePlaying.asStateFlow()

    private val mutableStatus = MutableStateFlow<String?>(null)

    private val mutableHasSentences = MutableStateFlow(false)

    private val mutableTitle = MutableStateFlow("")
    val title = mutableTitle.asStateFlow()

    /**
     * The order of the branches decides the result: a null status hides the button even when words
     * exist, and a non-empty word list beats any status. For example, READING_FINISHED with words
     * gives Playing, and without words it gives Finished.
     */
    val buttonState = combine(mutableStatus, mutableHasSentences) { status, hasSentences ->
        when {
            status == null -> ButtonState.Hidden
            hasSentences -> ButtonState.Playing
            status == "READING_FINISHED" -> ButtonState.Finished
            status == "SPEAKING_FINISHED" -> ButtonState.SpeakingFinished
            else -> ButtonState.Idle
        }
    }.stateIn(coroutineScope, SharingStarted.Eagerly, ButtonState.Hidden)

    init {
        // This is registered before loadData, so the end of the first clip, whether title or
        // sentence, always advances through playNextSentence.
        audioPlayerManager.setOnCompletion { playNextSentence() }
        loadData(articleId)
    }

    /**
     * Holds the four awaited results so that one statement can destructure them.
     */
    private data class Quad<A, B, C, D>(val a: A, val b: B, val c: C, val d: D)

    private fun loadData(articleId: Int) {
        coroutineScope.launch {
            try {
                delay(1)
                // The nested scope waits for all four children. A failure in getArticleSentences
                // cancels the others and reaches the catch, which sets Error. The other three
                // calls fall back to null or an empty list instead.
                val (sentences, userArticle, words, article) = kotlinx.coroutines.coroutineScope {
                    val sentencesDeferred = async { repository.getArticleSentences(articleId) }
                    val userArticleDeferred = async { runCatching { repository.getUserArticle(articleId) }.getOrNull() }
                    val wordsDeferred = async { runCatching { repository.getWords(articleId) }.getOrDefault(emptyList()) }
                    val articleDeferred = async {
                        // Without a positive bookId there is no directory to search, so the title
                        // and the title audio are absent.
                        if (bookId <= 0) return@async null
                        runCatching { repository.getArticlesDirectory(bookId).find { it.id == articleId } }
                            .getOrNull()
                    }
                    Quad(
                        sentencesDeferred.await(),
                        userArticleDeferred.await(),
                        wordsDeferred.await(),
                        articleDeferred.await()
                    )
                }

                mutableTitle.value = article?.title ?: ""
                mutableStatus.value = userArticle?.status
                mutableHasSentences.value = words.isNotEmpty()
                mutableReadState.value = LoadState.Success(sentences)
                // Title audio is preferred. When it exists, the index stays -1, so completion
                // moves to sentence 0. Otherwise the first sentence plays at index 0 and
                // completion moves to 1.
                val titleAudioUrl = article?.titleAudioUrls?.firstOrNull()
                val audioUrl = titleAudioUrl
                    ?: (sentences.firstOrNull()?.audioUrls?.firstOrNull())
                // When neither URL exists, nothing plays and currentIndex stays -1.
                if (audioUrl != null) {
                    mutableCurrentIndex.value = if (titleAudioUrl != null) -1 else 0
                    audioDurationCounter.start()
                    audioPlayerManager.play(audioUrl)
                    mutablePlaying.value = true
                }
            } catch (e: Exception) {
                mutableReadState.value = LoadState.Error
            }
        }
    }

    private val mutableTranslationVisible = MutableStateFlow(false)
    val translationVisible: StateFlow<Boolean> = mutableTranslationVisible

    fun isTranslationVisible(): Boolean = mutableTranslationVisible.value

    /**
     * Set only when togglePlayback pauses, so the next toggle can resume the same clip instead of
     * restarting it. It is cleared as soon as playback starts again.
     */
    private var currentAudioUrl: String? = null

    /**
     * Takes the first audio URL of the next sentence, passing over sentences without audio. At the
     * last sentence it clears playing and stops the duration counter, and currentIndex stays on
     * that sentence.
     */
    fun playNextSentence() {
        val sentences = (readState.value as? LoadState.Success)?.sentences ?: return
        val nextIndex = mutableCurrentIndex.value + 1
        if (nextIndex < sentences.size) {
            mutableCurrentIndex.value = nextIndex
            val nextUrl = sentences[nextIndex].audioUrls.firstOrNull()
            if (nextUrl != null) audioPlayerManager.play(nextUrl) else playNextSentence()
        } else {
            mutablePlaying.value = false
            audioDurationCounter.stop()
        }
    }

    fun pause() {
        audioPlayerManager.pause()
        mutablePlaying.value = false
        audioDurationCounter.stop()
    }

    /**
     * Pausing records the URL of the current sentence, treating index -1 as 0. Starting again
     * resumes if the URL matches and otherwise plays from the start. After pause() alone,
     * currentAudioUrl is null, so the sentence restarts.
     */
    fun togglePlayback() {
        if (mutablePlaying.value) {
            val sentence = (readState.value as? LoadState.Success)?.sentences
                ?.getOrNull(mutableCurrentIndex.value.coerceAtLeast(0))
            val audioUrl = sentence?.audioUrls?.firstOrNull()
            audioPlayerManager.pause()
            currentAudioUrl = audioUrl
            mutablePlaying.value = false
            audioDurationCounter.stop()
        } else {
            val sentences = (readState.value as? LoadState.Success)?.sentences ?: return
            val index = mutableCurrentIndex.value.coerceAtLeast(0)
            val audioUrl = sentences[index].audioUrls.firstOrNull() ?: return
            audioDurationCounter.start()
            if (currentAudioUrl == audioUrl) {
                audioPlayerManager.resume()
            } else {
                // Leaves the title position, so later completions continue from sentence 0.
                if (mutableCurrentIndex.value == -1) mutableCurrentIndex.value = 0
                audioPlayerManager.play(audioUrl)
            }
            currentAudioUrl = null
            mutablePlaying.value = true
        }
    }

    /**
     * The player is released and the counter stopped before the elapsed time is read, so the saved
     * value covers all playback. A failed save changes nothing here, and cancelling the scope does
     * not stop the save.
     */
    fun recordPlayDuration() {
        audioPlayerManager.release()
        mutablePlaying.value = false
        audioDurationCounter.stop()
        val elapsedMs = audioDurationCounter.elapsedMs()
        coroutineScope.launch(NonCancellable) {
            try {
                repository.updateListeningDuration(articleId, elapsedMs.toInt())
            } catch (e: Exception) {
                // Silent ignore
            }
        }
    }

    /**
     * Jumps straight to a sentence, and the completion callback then continues from index + 1. A
     * sentence without audio is ignored.
     */
    fun playSentence(index: Int) {
        val sentences = (readState.value as? LoadState.Success)?.sentences ?: return
        val audioUrl = sentences[index].audioUrls.firstOrNull() ?: return
        mutableCurrentIndex.value = index
        audioDurationCounter.start()
        audioPlayerManager.play(audioUrl)
        mutablePlaying.value = true
    }

    fun toggleTranslationVisible() {
        mutableTranslationVisible.value = !mutableTranslationVisible.value
    }

    /**
     * Saving the duration here means that clearing the view model always releases the player and
     * submits the elapsed time. The scope is then cancelled, so the buttonState collector and any
     * load or finish still running stop with the view model.
     */
    override fun onCleared() {
        super.onCleared()
        recordPlayDuration()
        coroutineScope.cancel()
    }

    /**
     * The one-slot buffer lets an emission complete without suspending while a collector is still
     * handling the previous event.
     */
    private val mutableNavEvents = MutableSharedFlow<ReadEvent>(extraBufferCapacity = 1)
    val navEvents = mutableNavEvents.asSharedFlow()

    private val mutableToastEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val toastEvents = mutableToastEvents.asSharedFlow()

    /**
     * The status update must succeed first. The word list then picks the route, WordPage when
     * words exist and RecordPage otherwise, and the count from the updated article is passed
     * along. Any failure emits a retry toast.
     */
    fun finishReading() {
        coroutineScope.launch {
            try {
                val article = repository.updateArticleStatus(articleId, "READING_FINISHED")
                mutableStatus.value = "READING_FINISHED"
                val words = repository.getWords(articleId)
                mutableHasSentences.value = words.isNotEmpty()
                val route = if (words.isNotEmpty()) NextRoute.WordPage else NextRoute.RecordPage
                mutableNavEvents.emit(ReadEvent.Navigate(article.count, route))
            } catch (e: Exception) {
                mutableToastEvents.tryEmit("操作失败，请重试")
            }
        }
    }

    /**
     * Returns false until loading succeeds, and true once any sentence has a non-empty trans.
     */
    fun hasTranslations(): Boolean {
        val sentences = (readState.value as? LoadState.Success)?.sentences ?: return false
        return sentences.any { !it.trans.isNullOrEmpty() }
    }
}
