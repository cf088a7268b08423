/*
 * At boot in the main process, initializes one-tap login when the privacy notice has been shown,
 * and starts preloading the user detail in the background. A static PreloadCache links that
 * preload to fetchUserDetail: initialize either stores a detail or marks the cache empty, and
 * readers that arrive early wait on a latch for up to 2000 ms. refreshPrelogin re-initializes the
 * login SDK if needed and runs pre-login for users who are not logged in.
 */
package com.solvilix.biz.skeleton.boot.module;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.shanyan.ShanYanService;
import com.solvilix.kit.BayUtilMisc;

import account.AccountService;
import app.env.UserStore;
import logging.FileLogger;
import privacypolicy.PrivacyPreferences;
import app.registry.ServiceLocator;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class AuthModule implements BootModule {

    /**
     * Static so the static fetchUserDetail sees what any instance's initialize stored.
     */
    private static final PreloadCache preloadCache = new PreloadCache();
    private final String appId;
    private final String appKey;
    /**
     * The two-argument constructor sets this to true.
     */
    private final boolean usePrelogin;

    public AuthModule(@NonNull String appId, @NonNull String appKey) {
        this(appId, appKey, true);
    }

    public AuthModule(@NonNull String appId, @NonNull String appKey, boolean usePrelogin) {
        this.appId = appId;
        this.appKey = appKey;
        this.usePrelogin = usePrelogin;
    }

    /**
     * If loading has finished, it emits right away. Because take() clears the stored detail, only
     * the first caller after loading gets it; later calls emit null.
     */
    public static Observable<UserDetail> fetchUserDetail() {
        PreloadCache loader = preloadCache;
        if (loader.isLoaded()) {
            UserDetail detail = loader.take();
            logAuth("get from preload: " + detail);

            return Observable.just(detail);
        }
        // Otherwise the subscribing thread blocks for up to 2000 ms on the latch, then emits
        // whatever is stored, which is null after a timeout or an empty mark.
        return Observable.create(new Observable.OnSubscribe<UserDetail>() {
            @Override
            public void call(Subscriber<? super UserDetail> subscriber) {
                subscriber.onStart();
                UserDetail detail = loader.await(2000);
                logAuth("get from preload, but wait: " + detail);

                subscriber.onNext(detail);
                subscriber.onCompleted();
            }
        });
    }

    public static void logAuth(String msg) {
        FileLogger.info("AuthService", msg);
    }

    @Override
    public void initialize(Context context) {
        if (!TextUtils.equals(
                context.getPackageName(), BayUtilMisc.getCurrentProcessName(context))) {
            return;
        }

        // 已展示隐私提示才初始化闪验
        if (PrivacyPreferences.isNoticeShown(context)) {
            ShanYanService.init(context, appId, appKey);
        }

        // Without a stored user, markEmpty releases any waiter at once with null.
        boolean loggedIn = UserStore.hasUser(context);
        if (!loggedIn) {
            logAuth("no login info");

            preloadCache.markEmpty();
        } else {
            // Runs on the io scheduler with a 2000 ms timeout. A timeout or failure reaches
            // onError, which marks the cache empty so waiters are released with null.
            ServiceLocator.getInstance()
                    .get(AccountService.class)
                    .fetchUserDetail(context)
                    .subscribeOn(Schedulers.io())
                    .timeout(2000, TimeUnit.MILLISECONDS)
                    .subscribe(new Subscriber<UserDetail>() {
                        @Override
                        public void onNext(UserDetail detail) {
                            preloadCache.put(detail);
                        }

                        @Override
                        public void onError(Throwable e) {
                            preloadCache.markEmpty();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void refreshPrelogin(Context context) {
        if (!TextUtils.equals(
                context.getPackageName(), BayUtilMisc.getCurrentProcessName(context))) {
            return;
        }

        if (!ShanYanService.isInitialized()) {
            ShanYanService.init(context, appId, appKey);
        }

        // if not login
        boolean hasUser = UserStore.hasUser(context);

        // Pre-login runs only when no user is stored and usePrelogin is on.
        if (!hasUser && usePrelogin) {
            ShanYanService.preLogin();
        }
    }

    /**
     * loaded only ever flips to true. The latch has a count of 1, so the first put or markEmpty
     * releases every waiter; later calls overwrite detail but do not block or release anything
     * further.
     */
    private static class PreloadCache {

        private final CountDownLatch latch = new CountDownLatch(1);

        private UserDetail detail;
        private boolean loaded;

        private synchronized boolean isLoaded() {
            return loaded;
        }

        public synchronized void markEmpty() {
            loaded = true;
            detail = null;
            latch.countDown();
        }

        public synchronized void put(UserDetail d) {
            loaded = true;
            detail = d;
            latch.countDown();
        }

        /**
         * Clearing on read makes each stored detail a one-shot value.
         */
        public synchronized UserDetail take() {
            UserDetail r = detail;
            detail = null;
            return r;
        }

        /**
         * Waits on the latch without holding the cache lock, so put/markEmpty can complete while
         * waiting. Interruption or failure is logged, then whatever detail exists is returned.
         */
        public UserDetail await(long timeout) {
            try {
                latch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (Throwable any) {
                FileLogger.error("AuthService", any);
            }
            return take();
        }
    }
}
