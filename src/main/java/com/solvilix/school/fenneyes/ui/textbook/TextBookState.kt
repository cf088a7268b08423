package com.solvilix.school.fenneyes.ui.textbook

import com.solvilix.school.fenneyes.model.Article
import com.solvilix.school.fenneyes.model.UserArticle

sealed class TextBookState {
    object Loading : TextBookState()
    data class Success(val articles: List<TextbookArticleItem>) : TextBookState()
    object Error : TextBookState()
}

/** One row of a book's list: its number, the article and the learner's progress on it. */
data class TextbookArticleItem(
    val index: String,
    val article: Article,
    val userArticle: UserArticle?,
    val completed: Boolean,
    val averageScore: Int
)
