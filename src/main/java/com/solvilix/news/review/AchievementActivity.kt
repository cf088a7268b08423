/*
 * The achievement page, built on the hand-book sharing screen. Its intent carries the article id,
 * the book flag, the review data and the goReview flag. When goReview is set and the review data
 * is not empty, finishing first opens the review screen, choosing the book or news version by
 * isBookMode, and then closes this page.
 */
package com.solvilix.news.review

import android.content.Context
import android.content.Intent
import com.solvilix.news.common.web.NativeHandBookSharingActivity
import com.solvilix.news.review.news.activity.NewsReviewActivity
import com.solvilix.news.review.reader.ReaderReviewActivity2

/**
 * The achievement page after an article or chapter is finished (its sharing page). Opened with
 * goReview, leaving it leads on to the article's reviews (the book's or the news article's).
 */
class AchievementActivity : NativeHandBookSharingActivity() {

    override fun finish() {
        val reviewData = intent?.getStringExtra(EXTRA_REVIEW_DATA)
        // A null intent or a missing flag both count as false, and empty review data opens
        // nothing; super.finish runs in every case.
        if (intent?.getBooleanExtra(EXTRA_GO_REVIEW, false) == true && !reviewData.isNullOrEmpty()) {
            startActivity(
                if (isBookMode()) ReaderReviewActivity2.createIntent(this, reviewData)
                else NewsReviewActivity.createIntent(this, reviewData)
            )
        }
        super.finish()
    }

    companion object {
        private const val EXTRA_REVIEW_DATA = "extra_review_data"
        private const val EXTRA_GO_REVIEW = "extra_go_review"

        /**
         * A plain launch: goReview is false, so leaving the page only closes it.
         */
        @JvmStatic
        fun createIntent(context: Context, articleId: String?, reviewData: String?, fromBook: Boolean): Intent =
            createIntentWithReview(context, articleId, reviewData, fromBook, false)

        @JvmStatic
        fun createIntentWithReview(
            context: Context, articleId: String?, reviewData: String?, fromBook: Boolean, goReview: Boolean,
        ): Intent = Intent(context, AchievementActivity::class.java)
            .putExtra("extra_article_id", articleId)
            .putExtra("is_book", fromBook)
            .putExtra(EXTRA_REVIEW_DATA, reviewData)
            .putExtra(EXTRA_GO_REVIEW, goReview)
    }
}
