/*
 * Turns a MiApi deep link response into its link string. A lazily created shared instance builds
 * its MiApi from the V3 client of SBClient, while the public constructor lets callers supply their
 * own MiApi.
 */
package com.solvilix.biz.market.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import rx.Observable;

import rx.functions.Func1;

public class MiDeepLinkRepository {

    private static MiDeepLinkRepository instance;
    private final MiApi miApi;

    public MiDeepLinkRepository(MiApi miApi) {
        this.miApi = miApi;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context is used
     * only on the creating call and is ignored afterward.
     */
    public static synchronized MiDeepLinkRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MiDeepLinkRepository(
                    SBClient.getInstanceV3(context)
                            .getClient()
                            .create(MiApi.class)
            );
        }

        return instance;
    }

    /**
     * Emits only the deeplink field of each response; request errors pass through the map
     * unchanged.
     */
    public Observable<String> fetchDeepLink(String appId, String packageName, String detailStyle) {
        return miApi.getMiDeepLink(appId, packageName, detailStyle)
                .map(new Func1<MiApi.MiDeepLink, String>() {
                    @Override
                    public String call(MiApi.MiDeepLink miDeepLink) {
                        return miDeepLink.deeplink;
                    }
                });
    }
}
