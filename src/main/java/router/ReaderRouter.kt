package router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.solvilix.biz.common.utils.UrlHandlers
import com.solvilix.news.article.BookReadingActivity
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.lib.runtime.ui.Renderable

/**
 * Opens the reader screens: a book's article in the book reader (BookReadingActivity.newIntent) and
 * a short article (passage) in the news article reader (NewsArticleWebActivity.createIntentWithHighlight); and a book product through the app's read-sdk book link (NewsSdkInterceptor), which
 * resumes the book where the user left off.
 */
object ReaderRouter {

    @JvmStatic
    fun buildIntent(context: Context, articleId: String?, paragraphId: String?, highlightParagraph: Boolean): Intent =
        BookReadingActivity.newIntent(context, articleId, paragraphId, highlightParagraph)

    @JvmStatic
    fun openArticle(context: Context, articleId: String?, paragraphId: String?, highlightParagraph: Boolean): Intent =
        buildIntent(context, articleId, paragraphId, highlightParagraph)

    /** Starts the book reader at the paragraph, highlighting it when one is given. */
    @JvmStatic
    fun openArticle(context: Context, articleId: String?, paragraphId: String?) {
        start(context, buildIntent(context, articleId, paragraphId, !paragraphId.isNullOrEmpty()))
    }

    /** A passage is a short article: the news article reader, at the paragraph when one is given. */
    @JvmStatic
    fun openPassage(context: Context, articleId: String?, paragraphId: String?) {
        start(context, NewsArticleWebActivity.createIntentWithHighlight(context, articleId, paragraphId ?: "", !paragraphId.isNullOrEmpty()))
    }

    @JvmStatic
    fun openBookProduct(context: Context, bookId: String?) {
        if (bookId.isNullOrEmpty() || context !is Renderable) return
        UrlHandlers.openUrl(context, "solvilix.native.app://read-sdk/book/review?book_id=" + Uri.encode(bookId))
    }

    /** A book from where the user left off (its read-sdk book link). */
    @JvmStatic
    fun openBook(context: Context, bookId: String?) = openBookProduct(context, bookId)

    /** The next chapter of a book, in the book reader. */
    @JvmStatic
    fun openNextChapter(context: Context, articleId: String?) = openArticle(context, articleId, null)

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
