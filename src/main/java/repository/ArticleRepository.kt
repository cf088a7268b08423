/*
 * Declares suspend calls that read a user's books and, per book or article, the articles, videos,
 * sentences, words and reports. It also declares calls that write article status, listening
 * duration and submitted sentences. Every member is suspend, so each must be called from a
 * coroutine, and the implementation decides where the data comes from.
 */
package repository

import com.solvilix.school.fenneyes.model.Article
import com.solvilix.school.fenneyes.model.ArticleReport
import com.solvilix.school.fenneyes.model.ArticleSentence
import com.solvilix.school.fenneyes.model.Sentence
import com.solvilix.school.fenneyes.model.UserArticle
import com.solvilix.school.fenneyes.model.UserBook
import com.solvilix.school.fenneyes.model.UserSentence
import com.solvilix.school.fenneyes.model.Video
import com.solvilix.school.fenneyes.model.Word

/** Where the textbook screens read books, articles and progress from and write progress to. */
interface ArticleRepository {
    suspend fun getUserBooks(): List<UserBook>
    suspend fun getArticlesDirectory(bookId: Int): List<Article>
    suspend fun getVideos(bookId: Int): List<Video>
    suspend fun getUserArticles(bookId: Int): List<UserArticle>
    /**
     * The return type is non-null, so an implementation cannot answer "no such article" with null
     * and must throw instead.
     */
    suspend fun getUserArticle(articleId: Int): UserArticle
    suspend fun getArticleSentences(articleId: Int): List<ArticleSentence>
    suspend fun getSentences(articleId: Int): List<Sentence>
    suspend fun getWords(articleId: Int): List<Word>
    suspend fun getUserSentences(articleId: Int): List<UserSentence>
    suspend fun getArticleReport(articleId: Int): ArticleReport
    suspend fun updateArticleStatus(articleId: Int, status: String): UserArticle
    suspend fun updateListeningDuration(articleId: Int, duration: Int)
    /**
     * The payload is an untyped map, so no compiler checks its keys or value types; they must
     * match what the implementation passes on.
     */
    suspend fun submitUserSentence(payload: Map<String, Any?>): UserSentence
}
