/*
 * Loads the study report once, on construction, and publishes the result through a StateFlow. The
 * article report is fetched first and is required: if it fails, the state becomes Error and
 * nothing else runs. The book list and article directory are then fetched one after another; their
 * failures fall back to empty lists, so the report still shows, with a blank cover and title. The
 * pieces are merged into one ArticleView inside a Success state.
 */
package com.solvilix.school.fenneyes.ui.report

import android.util.Log
import com.solvilix.school.fenneyes.util.ViewModelScopes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.ArticleRepository
import retrofit2.HttpException

/**
 * 学习报告页面 ViewModel。
 *
 * 持有 Repository 引用，构造时加载一次数据，状态从 Loading 进入 Success 或 Error。
 *
 * 职责：
 * 1. 通过 getArticleReport(articleId) 获取 ArticleReport（含逐句分析列表）
 * 2. 通过 getUserBooks() 获取书籍列表，用于查找 coverUrl
 * 3. 通过 getArticlesDirectory(bookId) 获取文章标题
 * 4. 昵称取构造时传入的值，为空时回退到第一本书的书名
 * 5. 组装 ArticleView，推入 StateFlow
 */
class StudyReportViewModel(
    private val repository: ArticleRepository,
    private val articleId: Int,
    private val bookId: Int,
    private val userNickname: String,
    private val userAvatarUrl: String,
) {
    /**
     * Every load launches in this scope.
     */
    private val scope = ViewModelScopes.create()

    /** 状态流：初始为 Loading，加载后为 Success 或 Error。 */
    private val _uiState = MutableStateFlow<ReportState>(ReportState.Loading)
    /**
     * Collectors get a read-only view; only this class writes the state.
     */
    val uiState: StateFlow<ReportState> = _uiState

    init {
        // Construction alone starts the network work, so the repository and IDs must be ready when
        // the constructor is called.
        loadData()
    }

    /**
     * 加载文章报告、书籍封面和文章标题，组装后推入状态流。
     */
    fun loadData() {
        // Each call launches an independent coroutine, and overlapping calls each write their own
        // result to the state.
        scope.launch {
            // 1) 获取文章报告（含逐句分析列表）
            val report = runCatching { repository.getArticleReport(articleId) }
                .onFailure {
                    // The error body is read only for logging, and only for HTTP errors; other
                    // failures log null.
                    val body = (it as? HttpException)?.response()?.errorBody()?.string()
                    Log.e(TAG, "getArticleReport failed for articleId=$articleId errorBody=$body", it)
                }
                .getOrNull() ?: run {
                // A thrown failure and a null result both end here as Error.
                _uiState.value = ReportState.Error
                return@launch
            }

            // 2) 获取书籍列表 → 用 book_id 找 coverUrl
            val userBooks = runCatching { repository.getUserBooks() }
                .onFailure { Log.e(TAG, "getUserBooks failed", it) }
                .getOrNull() ?: emptyList()

            // 3) 获取文章目录 → 用 article_id 找文章标题
            val articles = runCatching { repository.getArticlesDirectory(bookId) }
                .onFailure { Log.e(TAG, "getArticlesDirectory failed", it) }
                .getOrNull() ?: emptyList()

            // 4) 组装 ArticleView.coverUrl：先查 userBooks 找对应 book 的 coverUrls first，缺省空串
            val book = userBooks.firstOrNull { it.id == bookId }
            // Empty when no book matches bookId or its cover list is null or empty.
            val coverUrl = book?.coverUrls?.firstOrNull().orEmpty()

            // 5) 标题从文章目录查找；昵称为空时回退到第一本书的书名
            val article = articles.firstOrNull { it.id == articleId }
            val articleTitle = article?.title.orEmpty()
            // Example: with an empty nickname and books [A named "X", B], the result is "X", even
            // when bookId refers to B.
            val bestNickname = userNickname.ifEmpty {
                userBooks.firstOrNull()?.name.orEmpty()
            }

            // 6) 合成 ArticleView
            _uiState.value = ReportState.Success(
                ArticleView(
                    coverUrl = coverUrl,
                    title = articleTitle,
                    nickname = bestNickname,
                    avatarUrl = userAvatarUrl,
                    report = report,
                )
            )
        }
    }

    companion object {
        private const val TAG = "FenneyesReport"
    }
}
