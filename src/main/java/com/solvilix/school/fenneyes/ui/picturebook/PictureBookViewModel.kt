/*
 * Loads one picture book's article directory and its video list from the repository, and publishes
 * each as a state flow that starts as Loading and later becomes Success or Error. Construction
 * starts both loads at once in separate coroutines on the scope, so the two flows settle
 * independently and in either order. Article items are built by joining the directory with the
 * user's per-article records by id. Calling a load again relaunches it and overwrites the flow
 * when it finishes, without first resetting it to Loading.
 */
package com.solvilix.school.fenneyes.ui.picturebook

import android.util.Log
import com.solvilix.school.fenneyes.ui.textbook.TextbookArticleItem
import com.solvilix.school.fenneyes.util.ViewModelScopes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import numbering.ArticleNumbers
import repository.ArticleRepository

class PictureBookViewModel(
    private val repository: ArticleRepository,
    private val bookId: Int
) {

    // 创建一个属于当前 ViewModel 的 CoroutineScope
    private val scope = ViewModelScopes.create()

    /**
     * Only loadArticles writes this flow after construction, and each run ends by setting either
     * Success or Error.
     */
    private val _articles = MutableStateFlow<ArticlesState>(ArticlesState.Loading)
    val articles: StateFlow<ArticlesState> = _articles.asStateFlow()

    private val _videos = MutableStateFlow<VideosState>(VideosState.Loading)
    val videos: StateFlow<VideosState> = _videos.asStateFlow()

    init {
        Log.d("FenneyesPB", "VM.init bookId=$bookId hash=${hashCode()}")
        loadArticles(bookId)
        loadVideos(bookId)
    }

    /**
     * The bookId argument may differ from the constructor's, but the result lands in the same
     * flow, so with overlapping calls the last one to finish wins.
     */
    fun loadArticles(bookId: Int) {
        Log.d("FenneyesPB", "VM.loadArticles START bookId=$bookId")
        scope.launch {
            try {
                // 先短暂挂起一下再开始请求
                delay(1)

                val result = repository.getArticlesDirectory(bookId)
                Log.d("FenneyesPB", "VM.loadArticles got articles size=${result.size} ids=${result.map { it.id }}")
                // The two requests run one after the other, and a failure in either jumps to the
                // catch, so the whole article list becomes Error rather than partial.
                val userArticles = repository.getUserArticles(bookId)
                Log.d("FenneyesPB", "VM.loadArticles got userArticles size=${userArticles.size}")

                // Numbering follows directory order and is 1-based, so the third article gets
                // format(3), whatever its id.
                val items = result.mapIndexed { index, article ->
                    val userArticle = userArticles.find { it.articleId == article.id }
                    // This is true only when a matching record exists with status
                    // SPEAKING_FINISHED, which is why averageScore can use !! on userArticle;
                    // unmatched or unfinished articles get score 0.
                    val isFinished = userArticle?.status == "SPEAKING_FINISHED"
                    TextbookArticleItem(
                        index = ArticleNumbers.format(index + 1),
                        article = article,
                        userArticle = userArticle,
                        completed = isFinished,
                        averageScore = if (isFinished) userArticle!!.averageScore else 0,
                    )
                }
                Log.d("FenneyesPB", "VM.loadArticles SUCCESS items=${items.size}")
                _articles.value = ArticlesState.Success(items)
            } catch (e: Exception) {
                Log.e("FenneyesPB", "VM.loadArticles ERROR", e)
                _articles.value = ArticlesState.Error
            }
        }
    }

    fun loadVideos(bookId: Int) {
        Log.d("FenneyesPB", "VM.loadVideos START bookId=$bookId")
        scope.launch {
            try {
                // 同上：先短暂挂起一下再开始请求
                delay(1)
                val result = repository.getVideos(bookId)
                Log.d("FenneyesPB", "VM.loadVideos SUCCESS size=${result.size} names=${result.map { it.videoName }}")
                _videos.value = VideosState.Success(result)
            } catch (e: Exception) {
                Log.e("FenneyesPB", "VM.loadVideos ERROR", e)
                _videos.value = VideosState.Error
            }
        }
    }
}
