package com.solvilix.school.fenneyes.ui.report

import com.solvilix.school.fenneyes.model.ArticleReport

sealed class ReportState {
    object Loading : ReportState()
    data class Success(val article: ArticleView) : ReportState()
    object Error : ReportState()
}

/** What the report shows: the book's cover, the article's title, the learner and the report. */
data class ArticleView(
    val coverUrl: String,
    val title: String,
    val nickname: String,
    val avatarUrl: String,
    val report: ArticleReport
)
