/*
 * Routes read-sdk deep links to the reader. A book review link opens the named article, or resumes
 * the book where the user left off when no article id is given, and a passage link opens a
 * passage. intercept tries the book review pattern before the passage pattern and returns false
 * when neither matches. Resuming a book combines its details and catalog into BookReadData, and a
 * permission check then chooses between the saved position and the catalog's first article.
 */
package com.solvilix.news.boot

import android.content.Context
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.reading.api.service.ReadingApi
import com.solvilix.biz.reading.model.api.CatalogDetailRes
import com.solvilix.biz.reading.model.api.ChapterRecordInfo
import com.solvilix.biz.reading.model.api.UserBookPermission
import com.solvilix.lib.runtime.ui.Renderable
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.readingmodel.api.BookDetailResp
import logging.Logger
import router.ReaderRouter
import app.interceptor.UrlInterceptor
import rx.Observable
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import java.util.regex.Pattern

class NewsSdkInterceptor : UrlInterceptor() {
    companion object {
        /**
         * Each parameter is optional but must keep the order book_id, article_id, paragraph_id.
         * For example, ...?book_id=7&paragraph_id=2 gives group 1 "7", group 2 null and group 3
         * "2".
         */
        private val bookReviewPattern = Pattern.compile(
            "solvilix.native.app://read-sdk/book/review\\?" +
                "(?:&?book_id=([^&]*))?" +
                "(?:&?article_id=([^&]*))?" +
                "(?:&?paragraph_id=([^&]*))?"
        )
        /**
         * article_id is required and must come first; paragraph_id, when present, takes the rest
         * of the URL, including any later parameters.
         */
        private val passagePattern = Pattern.compile(
            "solvilix.native.app://read-sdk/passage\\?" +
                "article_id=([^&]*)" +
                "(?:&paragraph_id=(.*))?"
        )
    }

    override fun matches(renderable: Renderable, url: String): Boolean {
        return url.startsWith("solvilix.native.app://read-sdk")
    }

    override fun intercept(renderable: Renderable, url: String): Boolean {
        var matcher = bookReviewPattern.matcher(url)
        if (matcher.find()) {
            val bookId = matcher.group(1) ?: ""
            val articleId = matcher.group(2)
            val paragraphId = matcher.group(3) ?: ""
            // A missing or empty article_id marks a book-level link, so the reading position is
            // looked up remotely.
            if (articleId.isNullOrEmpty()) {
                getBookReadData(renderable.context, bookId)
            } else {
                ReaderRouter.openArticle(renderable.context, articleId, paragraphId)
            }
            // Returns true as soon as routing starts, even though the book branch finishes
            // asynchronously.
            return true
        }

        matcher = passagePattern.matcher(url)
        if (matcher.find()) {
            val articleId = matcher.group(1) ?: ""
            val paragraphId = matcher.group(2) ?: ""
            ReaderRouter.openPassage(renderable.context, articleId, paragraphId)
            return true
        }

        return false
    }

    /**
     * Requests the book details and the catalog for bookId and combines them, using an empty
     * firstArticleId when the catalog is empty. Failures are only logged.
     */
    private fun getBookReadData(context: Context, bookId: String) {
        val bookDetailObs = ReadV3ApiService.instance.fetchBookDetails(bookId)
            .subscribeOn(Schedulers.io())
        val catalogObs = ReadingApi.getInstance(context).fetchCatalogDetail(bookId)
            .subscribeOn(Schedulers.io())
        Observable.zip(
            bookDetailObs, catalogObs
        ) { bookDetailResp: BookDetailResp, catalogDetailRes: CatalogDetailRes ->
            BookReadData(
                bookId = bookId,
                currReadPosition = bookDetailResp.userBook.currReadPosition,
                firstArticleId = catalogDetailRes.catalogs.firstOrNull()?.targetArticleId ?: ""
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bookReadData -> checkArticlePermission(context, bookReadData) },
                { logError(it) }
            )
    }

    /**
     * Opens the saved article and paragraph, unless the permission status is 3; then it opens the
     * catalog's first article with an empty paragraph id.
     */
    private fun checkArticlePermission(
        context: Context,
        bookReadData: BookReadData
    ) {
        ReadingApi.getInstance(context)
            .fetchBookPermission(null, bookReadData.currReadPosition.articleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SBRespController.create(null, object : SBRespHandler<UserBookPermission>() {
                    override fun onSuccess(data: UserBookPermission) {
                        var articleId = bookReadData.currReadPosition.articleId
                        var paragraphId = bookReadData.currReadPosition.paragraphId
                        if (data.permissionStatus == 3) {
                            articleId = bookReadData.firstArticleId
                            paragraphId = ""
                        }
                        ReaderRouter.openArticle(context, articleId, paragraphId)
                    }
                })
            )
    }

    private fun logError(throwable: Throwable) {
        Logger.e("NewsSdkInterceptor", "getBookReadData failed", throwable)
    }

    data class BookReadData(
        val bookId: String,
        val currReadPosition: ChapterRecordInfo,
        val firstArticleId: String
    )
}
