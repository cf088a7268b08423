/*
 * Decides which splash to show today. It asks SplashService for today's advert and treats a 404 as
 * no advert, then hands the result to RemoteSplashComparer together with the locally cached
 * splash. If no answer arrives within timeout milliseconds, it emits the cached splash instead.
 * RemoteSplashComparer reads its context and day fields when it downloads a new image.
 */
package startup.splash;

import android.content.Context;

import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;

import app.startup.SplashService;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Func1;

class RemoteFetcher implements Func1<CachedAdvertSplash, Observable<CachedAdvertSplash>> {
    final Context context;
    final String day;
    /**
     * Milliseconds; because the timeout sits after the flatMap, it also bounds any image download
     * started by RemoteSplashComparer.
     */
    final int timeout;

    RemoteFetcher(Context appCtx, String date, int timeoutMs) {
        context = appCtx;
        day = date;
        timeout = timeoutMs;
    }

    @Override
    public Observable<CachedAdvertSplash> call(CachedAdvertSplash cached) {
        // The fallback is built from cached on each call, so a timeout yields the local splash, or
        // null when nothing was cached.
        return SplashService.getInstance(context)
                .fetchTodayAdvertSplash()
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends AdvertSplash>>() {
                        // 404 表示当前没有广告。
                        // 统一为无广告处理
                        @Override
                        public Observable<? extends AdvertSplash> call(Throwable t) {
                            if (t instanceof HttpException) {
                                HttpException err = (HttpException) t;
                                if (err.code() == 404) {
                                    // just(null) emits one null item, which RemoteSplashComparer
                                    // turns into a null result instead of an error.
                                    return Observable.just(null);
                                }
                            }
                            // Any other failure, including other HTTP codes, stays an error for
                            // the subscriber.
                            return Observable.error(t);
                        }
                    })
                .flatMap(new RemoteSplashComparer(this, cached))
                // 超时则回退到本地缓存的开屏。
                .timeout(timeout, TimeUnit.MILLISECONDS, Observable.just(cached)
                        .doOnNext(new Action1<CachedAdvertSplash>() {
                            @Override
                            public void call(CachedAdvertSplash cached) {
                                AdvertSplashLoader.logInfo("fetch real advert splash timeout");
                            }
                        })
                );
    }
}
