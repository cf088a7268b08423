package com.solvilix.biz.quote.http;

import com.solvilix.biz.quote.sdk.Quote;
import com.solvilix.biz.quote.sdk.Quotes;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for the daily quote; each call returns a lazy Observable stream, so no request is
 * made until it is subscribed.
 */
public interface QuoteApi {

    /**
     * 获取指定日期的每日一句
     *
     * @param date 日期
     */
    @GET("weapps/dailyquote/quote/")
    Observable<Quote> fetchDailyQuote(@Query("date") String date);

    /**
     * 获取每日一句列表
     */
    @GET("weapps/dailyquote/quote/batch/")
    Observable<Quotes> fetchQuoteList();

    /**
     * 获取今天的每日一句
     */
    @GET("weapps/dailyquote/quote/")
    Observable<Quote> fetchTodayQuote();

    /**
     * 获取后台总开关状态
     */
    @GET("/weapps/dailyquote/quote/switch/")
    Observable<QuoteSwitch> fetchQuoteStatus();
}
