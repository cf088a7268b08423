package com.solvilix.news.common.api.service;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.news.common.api.NewsV3Api;

import rx.Observable;

/** The news articles' v3 service (NewsV3Api) through one shared instance. */
public class ParagraphService {

    private static ParagraphService instance;

    private final NewsV3Api api;

    private ParagraphService(NewsV3Api api) {
        this.api = api;
    }

    public static synchronized ParagraphService getInstance(Context context) {
        if (instance == null) {
            instance = new ParagraphService(SBClient.getInstanceV3(context.getApplicationContext()).getClient().create(NewsV3Api.class));
        }
        return instance;
    }

    /** The article's study-diary (sharing) page settings, among them the page's address. */
    public Observable<HandBookSettingsBean> fetchHandBookSettings(String articleId) {
        return api.fetchHandBookPageSettings(articleId);
    }
}
