/*
 * Splash page for a cached advert image, shown only when today's read state has changed. attach
 * keeps the host and container and starts preloading future splashes. checkCondition declines when
 * the read state for today is unchanged or no user is logged in. Otherwise it loads today's local
 * splash, refreshes it from the server with a 1500 ms timeout, and keeps the result in splash and
 * date. render must follow a positive checkCondition, because it binds those fields into a new
 * SplashAdvertView and passes that view's finish on.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;
import com.solvilix.lib.runtime.ui.Renderable;

import app.env.UserStore;
import logging.FileLogger;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import startup.splash.AdvertSplashLoader;
import ui.SplashView;

public class SplashAdvert implements AdvertPage {

    private SplashView host;
    private ViewGroup container;

    private CachedAdvertSplash splash;
    private String date;
    private SplashAdvertView splashView;

    private void preloadSplash() {
        // PreloadHandler only logs the outcome of the preload; nothing on this page waits for it.
        AdvertSplashLoader.preloadFutureSplash(host.getContext()).subscribe(new PreloadHandler());
    }

    @Override
    public void attach(SplashView host, ViewGroup container) {
        this.host = host;
        this.container = container;
        preloadSplash();
    }

    @Override
    public void render(final FinishCallback callback) {
        FileLogger.info("PokerAdvert", "render advert splash");
        splashView = new SplashAdvertView(host, container);
        splashView.setFinishCallback(new FinishCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
        splashView.bind(splash, date);
    }

    @Override
    public void checkCondition(final ResultCallback callback) {
        final String today = AdvertSplashLoader.getTodayDate();
        FileLogger.info("PokerAdvert", "Today date: " + today);

        final Context context = host.getContext();
        // If either test fails, the check ends without loading anything.
        if (!AdvertSplashLoader.isReadStateChanged(context, today) ||
            !UserStore.hasUser(context)) {
            callback.onResult(false);
            return;
        }

        // flatMap passes the cached local splash into the remote fetch, and the 1500 ms timeout
        // applies to that step; the whole chain runs on the io scheduler and delivers on the main
        // thread.
        Subscription loading = AdvertSplashLoader.loadLocalSplash(context, today)
                .flatMap(new rx.functions.Func1<CachedAdvertSplash, Observable<CachedAdvertSplash>>() {
                    @Override
                    public Observable<CachedAdvertSplash> call(CachedAdvertSplash splash) {
                        return AdvertSplashLoader.fetchRemoteWithTimeout(context, splash, today, 1500);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<CachedAdvertSplash>() {
                    @Override
                    public void onSuccess(CachedAdvertSplash data) {
                        // A null splash means there is nothing to show today, so it is reported as
                        // a decline.
                        if (data != null) {
                            splash = data;
                            date = today;

                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public boolean on401(RespException error) {
                        FileLogger.warn("PokerAdvert", "Fetch advert splash with auth failed. Now render daily quote");
                        callback.onResult(false);
                        return true;
                    }

                    // Any other failure is logged with its stack trace and declines as well.
                    @Override
                    public void onFailure(com.solvilix.base.http.exception.RespException error) {
                        FileLogger.warn("PokerAdvert", "Fetch advert splash with exception. Now render daily quote");
                        FileLogger.warn("PokerAdvert", error.getMessage());
                        error.printStackTrace();
                        callback.onResult(false);
                    }
                });

        host.notifyState(Renderable.State.DESTROY, new Renderable.SubscriptionStateListener(loading));
    }

    @Override
    public boolean isShowing() {
        // Reports isFinished, which the view sets only after an ad click has opened its URL, so
        // hasActiveAdvert sees that the ad was followed.
        return splashView != null && splashView.isFinished();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdvertDispatch.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        return AdvertDispatch.dispatchBackPressed(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return AdvertDispatch.dispatchKeyDown(this, keyCode, event);
    }

    /**
     * Logs completion, failures and auth failures, and keeps no state; being static, it cannot
     * reach the page's fields.
     */
    private static class PreloadHandler extends SBRespHandler<CachedAdvertSplash> {
        @Override
        public void onCompleted() {
            FileLogger.info("BaseSplashActivity", "Preload finish.");
        }

        @Override
        public void onFailure(com.solvilix.base.http.exception.RespException e) {
            FileLogger.logError("BaseSplashActivity", e);
        }

        @Override
        public boolean on401(RespException e) {
            FileLogger.info("BaseSplashActivity", "Preload failed with auth failed.");
            return true;
        }
    }
}
