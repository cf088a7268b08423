package com.solvilix.school.fenneyes.ui.read.text

import com.solvilix.school.fenneyes.model.ArticleSentence

sealed class LoadState {
    object Loading : LoadState()
    data class Success(val sentences: List<ArticleSentence>) : LoadState()
    object Error : LoadState()
}

sealed class ReadEvent {
    /**
     * A step is done: startedCount is how many (times read, words learnt) the server counts,
     * next the screen that follows.
     */
    data class Navigate(
        val startedCount: Int,
        val next: NextRoute,
        val thing: String = "课文",
        val unit: String = "遍"
    ) : ReadEvent() {
        val route: NextRoute get() = next
        val title: String get() = "太棒了！"
        val message: String get() = "你已学习$startedCount$unit$thing"
        val positiveText: String get() = if (next == NextRoute.WordPage) "学习单词" else "开始跟读"
        val negativeText: String get() = "稍后再说"
    }
}
