/*
 * Lazily built singleton for the update API, whose base URL is chosen once at first use: a debug
 * override from HttpDebugUtil, else the app-provided API base URL, else SBClient's default v3 URL.
 */
package com.solvilix.lib.appupdater.api;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;

import apibase.BaseApiService;
import app.res2.AppInfoProvider;

import okhttp3.ResponseBody;

import rx.Observable;

public class AppUpdateClient extends BaseApiService {
    private static volatile AppUpdateClient instance;

    private final AppUpdateApi api;

    private AppUpdateClient(AppUpdateApi api) {
        this.api = api;
    }

    /**
     * Synchronized as a whole, so only one thread builds the instance; later calls return it and
     * their context and URL settings are ignored.
     */
    public static synchronized AppUpdateClient getInstance(Context context) {
        if (instance == null) {
            String customBaseUrl = HttpDebugUtil.getApiV3BaseUrl(context);
            String baseUrl;
            // TextUtils.isEmpty treats null and empty alike, so either falls through to the next
            // source. Example: no override and a non-empty app URL selects the app URL; both empty
            // selects BASE_API_V3_URL.
            if (!TextUtils.isEmpty(customBaseUrl)) {
                baseUrl = customBaseUrl;
            } else {
                String webBaseUrl = AppInfoProvider.getInstance().getApiBaseUrl();
                baseUrl = TextUtils.isEmpty(webBaseUrl) ? SBClient.BASE_API_V3_URL : webBaseUrl;
            }
            instance = new AppUpdateClient(SBClient.getInstance(context, baseUrl).getClient().create(AppUpdateApi.class));
        }
        return instance;
    }

    public Observable<ResponseBody> downloadApk(String apkUrl) {
        return api.downloadApk(apkUrl);
    }

    public Observable<AppUpdateApi.AppUpdateInfo> fetchAppUpdateInfo(String flavor) {
        return api.fetchAppUpdateInfo(flavor);
    }
}
