package com.solvilix.school.fenneyes.ui.record

import sentences.SentenceItem

sealed class UiState {
    object Loading : UiState()
    data class Success(val items: List<SentenceItem>) : UiState()
    object Error : UiState()
}

sealed class NavEvent {
    /** Every sentence is read: on to the article's scores. */
    data class ToScore(val bookId: Int, val articleId: Int) : NavEvent()
    /** A re-recording is done: back to where it started. */
    object Exit : NavEvent()
}
