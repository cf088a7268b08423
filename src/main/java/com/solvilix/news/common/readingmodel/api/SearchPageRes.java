/*
 * Search result payload: one page each of bundles, books and plans, plus the overall total, the
 * page number and ipp.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.BookInfo;
import com.solvilix.news.readplan.model.ReadPlan;
import com.solvilix.biz.listen.grammy.model.Page;

@Keep
public class SearchPageRes {

    // bundle
    public Page<TopicInfo> bundles;
    // 书
    public Page<BookInfo> books;
    // 计划
    public Page<ReadPlan> plans;

    public int total;
    public int page;
    public int ipp;
}
