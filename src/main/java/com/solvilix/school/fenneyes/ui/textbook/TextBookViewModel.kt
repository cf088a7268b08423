/*
 * Merges a book's article directory with the user's progress into numbered items and publishes
 * them through a StateFlow that starts as Loading. The init block runs the first load, and each
 * loadArticles call launches a coroutine that ends in Success or Error.
 */
package com.solvilix.school.fenneyes.ui.textbook

import com.solvilix.school.fenneyes.util.ViewModelScopes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import numbering.ArticleNumbers
import repository.ArticleRepository

/* TextBookVM 中 会有
    1 对应的textbook对应的article状态
    2 对应的article的学习状态
 */
class TextBookViewModel(
    private val repository: ArticleRepository,
    private val bookId: Int
) {

    private val scope = ViewModelScopes.create()
    private val mutableState = MutableStateFlow<TextBookState>(TextBookState.Loading)
    val state: StateFlow<TextBookState> = mutableState.asStateFlow()


    init {
        loadArticles(bookId)
    }


    /*
        作用是实际加载对应具体的 book 下面内容
     */
    fun loadArticles(bookId: Int) {
        scope.launch {
            try {
                delay(1)
                val directory = repository.getArticlesDirectory(bookId)
                val userArticles = repository.getUserArticles(bookId)
                // Articles are numbered from one, so the third article gets format(3). A user
                // record is matched by article id, and if there are duplicates the first one wins.
                val items = directory.mapIndexed { index, article ->
                    val userArticle = userArticles.firstOrNull { it.articleId == article.id }
                    val completed = userArticle?.status == "SPEAKING_FINISHED"
                    // The !! holds because completed is true only when userArticle is non-null,
                    // and articles that are not finished score 0.
                    val score = if (completed) userArticle!!.averageScore else 0
                    TextbookArticleItem(
                        index = ArticleNumbers.format(index + 1),
                        article = article,
                        userArticle = userArticle,
                        completed = completed,
                        averageScore = score
                    )
                }
                mutableState.value = TextBookState.Success(items)
            } catch (_: Exception) {
                mutableState.value = TextBookState.Error
            }
        }
    }
}
