package com.solvilix.news.review.news.activity

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.solvilix.news.common.NewsActivity

/**
 * The reviews of a news article (the news counterpart of ReaderReviewActivity2), opened with the
 * article's ReviewParams as JSON. Its screen (NewsReviewViewImpl and its presenter) is not in the
 * build yet; see the README.
 */
class NewsReviewActivity : NewsActivity() {

    /** What the review screen is opened with: the article read. */
    @Keep
    class ReviewParams {
        @JvmField var articleId: String? = null
        @JvmField var titleEn: String? = null
        @JvmField var titleCn: String? = null
    }

    companion object {
        const val EXTRA_REVIEW_PARAMS = "extras_review_page_data"

        @JvmStatic
        fun createIntent(context: Context, reviewParams: String): Intent =
            Intent(context, NewsReviewActivity::class.java).putExtra(EXTRA_REVIEW_PARAMS, reviewParams)

        @JvmStatic
        fun createReviewIntent(context: Context, reviewParams: String): Intent = createIntent(context, reviewParams)
    }
}
