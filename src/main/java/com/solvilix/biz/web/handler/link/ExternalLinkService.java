package com.solvilix.biz.web.handler.link;

import android.content.Context;

import com.solvilix.base.http.SBClient;

public class ExternalLinkService {

    private static ExternalLinkService instance;

    private final ExternalLinkApi api;

    public ExternalLinkService(ExternalLinkApi api) {
        this.api = api;
    }

    public static synchronized  ExternalLinkService getInstance(Context context) {
        if (instance == null) {
            instance = new ExternalLinkService(SBClient.getInstance(context, System.getProperty("solvilix.base_api_url", "https://api.cdn.example")).getClient().create(ExternalLinkApi.class));
        }
        return instance;
    }

    public rx.Observable<ExternalLinkWhiteList> getWhiteList(){
        return api.fetchWhiteList();
    }
}
