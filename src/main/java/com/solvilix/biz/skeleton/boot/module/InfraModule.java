/*
 * Wires core infrastructure on the Application in a fixed order. Core singletons (storage, global
 * env, Shield, context holder) come first, then the uncaught-exception handler and broadcast
 * compatibility, then the cookie and restart hooks. The cookie provider converts the persistent
 * cookie store into name/value Cookie objects on each request. A process restart switches file
 * logging to debug.
 */
package com.solvilix.biz.skeleton.boot.module;

import android.app.Application;
import android.content.Context;

import androidx.annotation.RestrictTo;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.lib.shield.Shield;

import app.broadcast.BroadcastCompat;
import cookie.Cookie;
import cookie.CookieDispatcher;
import app.runtime.AppRuntime;
import app.env.GlobalEnv;
import logging.FileLogger;
import restart.ProcessRestarter;
import restart.RestartListener;
import app.runtime2.UncaughtExceptionFilter;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class InfraModule implements BootModule {

    private static void initCookies(final Application app) {
        AppRuntime.addListener(new CookieDispatcher.CookieProvider() {
            @Override
            public List<Cookie> getCookies() {
                List<Cookie> cookies = new ArrayList<Cookie>();
                List<SBCookie> stored = PersistentCookieStore.getIntance(app).getCookies();
                if (stored == null) {
                    return cookies;
                }

                for (SBCookie sbc : stored) {
                    // Only each cookie's name and value carry over into the dispatched Cookie.
                    cookies.add(new Cookie(sbc.name(), sbc.value()));
                }
                return cookies;
            }
        });

        // 监听重启
        ProcessRestarter.setListener(new RestartListener() {
            // Runs when the restarter reports a restart; it turns on debug file logging with the
            // given reason unused.
            @Override
            public void onRestart(Context context, String reason) {
                // 开启日志
                FileLogger.setDebug(true);
            }
        });
    }

    private static void initServices(Application app) {
        UncaughtExceptionFilter.installHandler();
        BroadcastCompat.apply(app);
    }

    private static void initCore(Application app) {
        StorageUtils.init(app);
        GlobalEnv.init(app);
        Shield.init(app);
        AppContextHolder.init(app);
    }

    @Override
    public void initialize(Context context) {
        // The cast requires the application context to be an Application subclass, otherwise it
        // throws ClassCastException.
        Application app = (Application) context.getApplicationContext();

        initCore(app);
        initServices(app);
        initCookies(app);
    }
}
