/*
 * Loads an article's sentences and the user's results for them, then publishes the outcome as a
 * state flow that starts at Loading. Construction triggers the first load. Each later loadData
 * call launches another load in the view model's own scope, and whichever load finishes last sets
 * the state.
 */
package com.solvilix.school.fenneyes.ui.score

import com.solvilix.school.fenneyes.util.ViewModelScopes
import repository.ArticleRepository
import grading.GradeCalculator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ScoreViewModel(
    private val repository: ArticleRepository,
    private val articleId: Int
) {
    private val scope = ViewModelScopes.create()
    private val mutableState = MutableStateFlow<ScoreUiState>(ScoreUiState.Loading)

    val state: StateFlow<ScoreUiState> = mutableState

    init {
        loadData()
    }

    fun loadData() {
        scope.launch {
            try {
                delay(1)
                val sentences = repository.getSentences(articleId)
                val userSentences = repository.getUserSentences(articleId)
                // Each sentence is paired with the user result that has the same id, and sentences
                // without one get 0 stars. Indices are 1-based, so the third sentence gets index
                // 3.
                val scores = sentences.mapIndexed { index, sentence ->
                    val userSentence = userSentences.find { it.sentenceId == sentence.id }
                    SentenceScore(
                        index = index + 1,
                        text = sentence.content,
                        stars = userSentence?.star ?: 0
                    )
                }
                // Scores are truncated to Int before totalling, so 7.9 counts as 7.
                val grade = GradeCalculator.grade(GradeCalculator.total(userSentences.map { it.score.toInt() }))
                mutableState.value = ScoreUiState.Success(scores, grade)
            } catch (e: Exception) {
                mutableState.value = ScoreUiState.Error
            }
        }
    }

}
