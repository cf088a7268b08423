/*
 * Supplies the review screen's presenter with data by passing each request to a backend service
 * singleton and returning its Observable unchanged, without subscribing, caching or choosing
 * threads. Reviews, votes and the daily task go through the paragraph service, and reading
 * progress through the news v3 service. Check-in data goes through the check-in service found in
 * the service manager, and permissions through the reading API.
 */
package com.solvilix.news.review.news.model;

import android.content.Context;

import app.registry.ServiceLocator;

import com.google.gson.JsonElement;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.reading.api.service.ReadingApi;
import com.solvilix.biz.listen.grammy.model.UserPermission;
import com.solvilix.news.common.api.service.KtNewsV3ApiService;
import com.solvilix.news.common.api.service.ParagraphService;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.StatsRes;

import rx.Observable;

import reviewmodel.NewsReviewModel;

public class NewsReviewModelImpl extends SBMvpModel implements NewsReviewModel {

    public NewsReviewModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<ArticleReviewPage> fetchHotReviews(String articleId) {
        // Hot reviews are the vote-ordered listing and always request page 1, so this list is
        // never paged.
        return ParagraphService.getInstance(context).fetchArticleReviews(articleId, "vote", 1);
    }

    @Override
    public Observable<ArticleReviewPage> fetchLatestReviews(String articleId, int page) {
        // Latest reviews use the time ordering and pass the caller's page straight through, so the
        // presenter keeps the page counter.
        return ParagraphService.getInstance(context).fetchArticleReviews(articleId, "time", page);
    }

    @Override
    public Observable<StatsRes> fetchNewsProgress() {
        return KtNewsV3ApiService.getInstance().fetchNewsProgressOrDefault();
    }

    @Override
    public Observable<DailyTaskRes> fetchDailyTaskStatus() {
        return ParagraphService.getInstance(context).fetchDailyTaskStatus();
    }

    @Override
    public Observable<CheckinStatus> fetchCheckinStatus() {
        // The check-in service is looked up again on every call rather than held in a field, and
        // both check-in methods hand the model's context to it.
        return ServiceLocator.getInstance().get(CheckinService.class).fetchCheckinStatus(context);
    }

    @Override
    public Observable<CheckinDaysNum> fetchCheckinDaysNum() {
        return ServiceLocator.getInstance().get(CheckinService.class).fetchCheckinDaysNum(context);
    }

    @Override
    public Observable<JsonElement> postReviewsVote(String reviewId) {
        return ParagraphService.getInstance(context).postReviewsVote(reviewId);
    }

    @Override
    public Observable<JsonElement> deleteReviewsVote(String reviewId) {
        return ParagraphService.getInstance(context).deleteReviewsVote(reviewId);
    }

    @Override
    public Observable<UserPermission> fetchUserPermission(String appName) {
        return ReadingApi.getInstance(context).fetchUserPermission(appName);
    }
}
