/*
 * Inflates the news review layout and parses the ReviewParams JSON from its intent extra. It then
 * hands a NewsReviewViewImpl and a NewsReviewModelImpl to a NewsReviewPresenter, which starts at
 * once. The activity keeps the presenter and the view so that onDestroy can detach the presenter
 * and then release the view, in that order. createIntent and createReviewIntent build the same
 * intent from an already serialised JSON string.
 */
package com.solvilix.news.review.news.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.solvilix.base.http.Model
import com.solvilix.school.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.review.news.model.NewsReviewModelImpl
import com.solvilix.news.review.news.view.NewsReviewViewImpl
import reviewpresenter.NewsReviewPresenter

/**
 * The reviews of a news article (the news counterpart of ReaderReviewActivity2), opened with the
 * article's ReviewParams as JSON: the screen is NewsReviewViewImpl, driven by NewsReviewPresenter.
 */
class NewsReviewActivity : NewsActivity() {

    private var presenter: NewsReviewPresenter? = null
    private var reviewView: NewsReviewViewImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_review)
        // When fromJson yields null, an empty ReviewParams is used instead, so the presenter never
        // receives null params; its fields may still all be null.
        val params = Model.fromJson(intent.getStringExtra(EXTRA_REVIEW_PARAMS), ReviewParams::class.java) ?: ReviewParams()
        // The Chinese title wins even when it is empty; the English title is used only when the
        // Chinese one is null.
        title = params.titleCn ?: params.titleEn
        val view = NewsReviewViewImpl(this)
        reviewView = view
        presenter = NewsReviewPresenter(view, NewsReviewModelImpl(this), params).also { it.start() }
    }

    override fun onDestroy() {
        // The presenter is detached before the view is released, so it no longer drives a view
        // that is being torn down.
        presenter?.detach()
        reviewView?.release()
        super.onDestroy()
    }

    /** What the review screen is opened with: the article read. */
    @Keep
    class ReviewParams {
        @JvmField var articleId: String? = null
        @JvmField var titleEn: String? = null
        @JvmField var titleCn: String? = null
    }

    companion object {
        /**
         * Public so other screens can put the JSON under the same key; createIntent does exactly
         * that.
         */
        const val EXTRA_REVIEW_PARAMS = "extras_review_page_data"

        @JvmStatic
        fun createIntent(context: Context, reviewParams: String): Intent =
            Intent(context, NewsReviewActivity::class.java).putExtra(EXTRA_REVIEW_PARAMS, reviewParams)

        @JvmStatic
        fun createReviewIntent(context: Context, reviewParams: String): Intent = createIntent(context, reviewParams)
    }
}
