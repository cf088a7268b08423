/*
 * Maps today's remote splash to the one to display: null when the server has none, the cached
 * splash when cached.isEqual reports a match, and otherwise a freshly downloaded one saved under
 * the fetcher's day.
 */
package startup.splash;

import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;

import rx.Observable;

import rx.functions.Func1;

class RemoteSplashComparer implements Func1<AdvertSplash, Observable<CachedAdvertSplash>> {
    final RemoteFetcher fetcher;
    final CachedAdvertSplash cached;

    RemoteSplashComparer(RemoteFetcher fetcher, CachedAdvertSplash cached) {
        this.fetcher = fetcher;
        this.cached = cached;
    }

    @Override
    public Observable<CachedAdvertSplash> call(AdvertSplash remote) {
        // remote: Nullable
        if (remote == null) {
            AdvertSplashLoader.logInfo("No remote advert splash");
            // A null remote means there is no advert today, so the cached splash is dropped rather
            // than shown.
            return Observable.just(null);
        } else if (cached != null && cached.isEqual(remote)) {
            // 当前有广告，并且和本地缓存广告广告相同，直接使用缓存即可。
            AdvertSplashLoader.logInfo("Use local cached advert splash");
            return Observable.just(cached);
        }

        // 当前有广告，但与本地缓存不同，先加载广告图片。

        return AdvertSplashLoader.prefetchCoverImage(fetcher.context, remote, fetcher.day);
    }
}
