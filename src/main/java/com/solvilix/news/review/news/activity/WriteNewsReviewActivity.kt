/*
 * Shows a text box filled with any existing review content and, on send, posts the trimmed text
 * together with the article and review ids through ParagraphService. Blank input is rejected with
 * a toast before any request is made. A successful write sets RESULT_OK and finishes, so the
 * opening screen can tell a review was saved. A failure shows the error message and leaves the
 * screen open for another try. onDestroy unsubscribes the held subscription.
 */
package com.solvilix.news.review.news.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.annotation.Keep
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.ParagraphService
import com.solvilix.news.common.model.ArticleReview
import newsres.ViewIds
import newsres.LayoutIds
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** Writes (or rewrites) the user's review of a news article; opened from the news review list. */
class WriteNewsReviewActivity : NewsActivity() {

    /** The article reviewed, and the user's review of it when one is written already. */
    @Keep
    class ReviewDraft(@JvmField val articleId: String?, @JvmField val reviewId: String?, @JvmField val content: String?)

    /**
     * Holds the request from the latest send tap; onDestroy unsubscribes that one.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_write_review_record)
        val input = findViewById<EditText>(ViewIds.write_review_record_input)
        // A null extra leaves the box empty, which is the case for a new review.
        input.setText(intent.getStringExtra(EXTRA_CONTENT))
        findViewById<android.view.View>(ViewIds.tv_send).setOnClickListener {
            // Trimming makes input of only spaces count as empty, and the text sent has no leading
            // or trailing whitespace.
            val content = input.text.toString().trim()
            if (content.isEmpty()) {
                showToast("请输入读后感")
                return@setOnClickListener
            }
            // The review id extra is null when the draft had none, and it is passed on unchanged
            // together with the article id.
            subscription = ParagraphService.getInstance(this)
                .writeReview(intent.getStringExtra(EXTRA_ARTICLE_ID), intent.getStringExtra(EXTRA_REVIEW_ID), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<ArticleReview>() {
                    override fun onSuccess(data: ArticleReview) {
                        // RESULT_OK is set before finish so the result reaches the opening screen.
                        setResult(RESULT_OK)
                        finish()
                    }

                    override fun onFailure(error: RespException) {
                        // Shows the exception's message; the input keeps its text, so the user can
                        // send again.
                        showToast(error.message)
                    }
                })
        }
    }

    override fun onDestroy() {
        subscription?.unsubscribe()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ARTICLE_ID = "write_news_review_article_id"
        private const val EXTRA_REVIEW_ID = "write_news_review_review_id"
        private const val EXTRA_CONTENT = "write_news_review_content"

        @JvmStatic
        fun createIntent(context: Context, draft: ReviewDraft): Intent =
            Intent(context, WriteNewsReviewActivity::class.java)
                .putExtra(EXTRA_ARTICLE_ID, draft.articleId)
                .putExtra(EXTRA_REVIEW_ID, draft.reviewId)
                .putExtra(EXTRA_CONTENT, draft.content)
    }
}
