/*
 * Exposes the splash API through a lazily created singleton. Both fetch methods return the API's
 * Observable unchanged.
 */
package app.startup;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.startup.api.SplashApi;
import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.FutureAdvertSplashPage;

import rx.Observable;

public class SplashService {
    private static volatile SplashService instance;
    private SplashApi splashApi;

    /**
     * Public, so instances can also be built around any SplashApi outside the singleton.
     */
    public SplashService(SplashApi splashApi) {
        this.splashApi = splashApi;
    }

    /**
     * Only the first call's Context is used to build the API client; later Contexts are ignored.
     */
    public static synchronized SplashService getInstance(Context context) {
        if (instance == null) {
            synchronized (SplashService.class) {
                if (instance == null) {
                    instance = new SplashService(SBClient.getInstanceV3(context).getClient().create(SplashApi.class));
                }
            }
        }
        return instance;
    }


    /**
     * 获取今日广告Splash
     */
    public Observable<AdvertSplash> fetchTodayAdvertSplash() {
        return splashApi.fetchTodayAdvertSplash();
    }

    /**
     * Passes through the API's Observable for upcoming splash adverts.
     */
    public Observable<FutureAdvertSplashPage> fetchFutureAdvertSplash() {
        return splashApi.fetchFutureAdvertSplash();
    }
}
