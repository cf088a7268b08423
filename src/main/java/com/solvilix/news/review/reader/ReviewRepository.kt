/*
 * Wraps each remote call the reader review screen needs as an Rx Observable without choosing
 * schedulers, so callers decide threads and when to subscribe. The reading API singleton serves
 * daily tasks, article review pages and votes. Check-in status comes from the CheckinService found
 * through ServiceLocator, and permissions come from the listen API client. The only state held is
 * the context.
 */
package com.solvilix.news.review.reader

import android.content.Context
import app.registry.ServiceLocator
import com.google.gson.JsonElement
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient
import com.solvilix.biz.listen.grammy.model.UserPermission
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.model.DailyTaskRes
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes
import rx.Observable

/** Where the reader review screen's data comes from: the reading, check-in and permission services. */
class ReviewRepository(private val context: Context) {

    fun dailyTask(): Observable<DailyTaskRes> = ReadV3ApiService.instance.fetchDailyTaskStatus()

    /**
     * The CheckinService is looked up on each call rather than held.
     */
    fun checkinStatus(): Observable<CheckinStatus> =
        ServiceLocator.getInstance().get(CheckinService::class.java).fetchCheckinStatus(context)

    fun userPermission(bizCode: String): Observable<UserPermission> =
        ListenV3ApiClient.getInstance(context).fetchUserPermission(bizCode)

    /**
     * The page number and article id are passed through unchanged, and the id may be null.
     */
    fun articleReviews(articleId: String?, page: Int): Observable<ArticleReviewsRes> =
        ReadV3ApiService.instance.fetchArticleReviews(articleId, page)

    /** Votes for a review, or takes the vote back when it was already voted. */
    fun vote(reviewId: String?, voted: Boolean): Observable<JsonElement> =
        if (voted) ReadV3ApiService.instance.cancelVoteReview(reviewId)
        else ReadV3ApiService.instance.voteReview(reviewId)
}
