package com.solvilix.school.fenneyes.ui.score

sealed class ScoreUiState {
    object Loading : ScoreUiState()
    data class Success(val sentences: List<SentenceScore>, val grade: Int) : ScoreUiState()
    object Error : ScoreUiState()
}

/** A sentence's row: its number (from 1), text and stars. */
data class SentenceScore(val index: Int, val text: String, val stars: Int)
