/*
 * Implements ArticleRepository by forwarding each call, with its arguments unchanged, to
 * FenneyesApiService and returning the result as is. Nothing is cached, retried or caught, so each
 * call reaches the service anew and any exception it throws goes straight to the caller.
 */
package repository

import com.solvilix.school.fenneyes.api.FenneyesApiService

/** The textbook data from the app's API (FenneyesApiService). */
class RemoteSentenceRepository(private val service: FenneyesApiService) : ArticleRepository {
    /**
     * These expression bodies take their return types from the service. The compiler accepts them
     * only while those types match or narrow the interface's types, so a change to a service
     * signature surfaces here as a build error.
     */
    override suspend fun getUserBooks() = service.getUserBooks()
    override suspend fun getArticlesDirectory(bookId: Int) = service.getArticlesDirectory(bookId)
    override suspend fun getVideos(bookId: Int) = service.getVideos(bookId)
    override suspend fun getUserArticles(bookId: Int) = service.getUserArticles(bookId)
    override suspend fun getUserArticle(articleId: Int) = service.getUserArticle(articleId)
    override suspend fun getArticleSentences(articleId: Int) = service.getArticleSentences(articleId)
    override suspend fun getSentences(articleId: Int) = service.getSentences(articleId)
    override suspend fun getWords(articleId: Int) = service.getWords(articleId)
    override suspend fun getUserSentences(articleId: Int) = service.getUserSentences(articleId)
    override suspend fun getArticleReport(articleId: Int) = service.getArticleReport(articleId)
    override suspend fun updateArticleStatus(articleId: Int, status: String) = service.updateArticleStatus(articleId, status)
    override suspend fun updateListeningDuration(articleId: Int, duration: Int) = service.updateListeningDuration(articleId, duration)
    override suspend fun submitUserSentence(payload: Map<String, Any?>) = service.submitUserSentence(payload)
}
