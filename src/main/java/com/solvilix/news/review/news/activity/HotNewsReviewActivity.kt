/*
 * Builds its screen in code as a single RecyclerView backed by a NewsReviewAdapter, then fetches
 * hot reviews for the article id passed in the intent. The request runs on the io scheduler and
 * delivers on the main thread. There, each review object in the returned page is wrapped in
 * ReviewInfo and handed to the adapter. The subscription is kept so that onDestroy can unsubscribe
 * before the screen goes away. createIntent writes the two extras that onCreate reads.
 */
package com.solvilix.news.review.news.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.base.http.SBRespHandler
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.model.ArticleReviewPage
import com.solvilix.news.review.news.model.NewsReviewModelImpl
import reviewadapter.NewsReviewAdapter
import reviewinfo.ReviewInfo
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** The most-voted reviews of a news article (one page), opened from the news review list. */
class HotNewsReviewActivity : NewsActivity() {

    @Keep
    class ReviewArgs(@JvmField val articleId: String?, @JvmField val title: String?)

    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = NewsReviewAdapter(this)
        list.adapter = adapter
        setContentView(list)
        // Falls back to a fixed default title when no title extra was given.
        title = intent.getStringExtra(EXTRA_TITLE) ?: "热门读后感"
        subscription = NewsReviewModelImpl(this).fetchHotReviews(intent.getStringExtra(EXTRA_ARTICLE_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<ArticleReviewPage>() {
                override fun onSuccess(data: ArticleReviewPage) {
                    // A page whose objects list is null gives the adapter an empty list instead of
                    // failing.
                    adapter.setItems(data.objects.orEmpty().map { ReviewInfo(it) })
                }
            })
    }

    override fun onDestroy() {
        // Stops delivery of a response that arrives after the activity is destroyed.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ARTICLE_ID = "hot_review_article_id"
        private const val EXTRA_TITLE = "hot_review_title"

        @JvmStatic
        fun createIntent(context: Context, args: ReviewArgs): Intent =
            Intent(context, HotNewsReviewActivity::class.java)
                .putExtra(EXTRA_ARTICLE_ID, args.articleId)
                .putExtra(EXTRA_TITLE, args.title)
    }
}
