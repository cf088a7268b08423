/*
 * Entry point for the privacy shield. init counts how many of the app's activities are resumed,
 * and isForeground turns that count into a yes or no that the clipboard proxy checks on every
 * call. wrap turns any Context into a ShieldContext, whose package manager, clipboard and
 * application context are filtered. init must run with the Application before isForeground
 * reflects the real state; until then only the test flag can make it true.
 */
package com.solvilix.lib.shield;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.solvilix.lib.shield.core.ShieldContext;

import java.util.concurrent.atomic.AtomicInteger;

public class Shield {
    /**
     * Resumed minus paused activity count; it is nonzero while at least one activity sits between
     * onResume and onPause.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private static boolean sForegroundForTest = false;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Each resume is matched by a later pause of the same activity, so the count goes
                // back to zero once all resumed activities have paused.
                COUNT.incrementAndGet();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                COUNT.decrementAndGet();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public static boolean isForeground() {
        // The test flag can only force true; setting it false falls back to the real count.
        return sForegroundForTest || COUNT.get() != 0;
    }


    @VisibleForTesting
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setForegroundForTest(boolean foreground) {
        sForegroundForTest = foreground;
    }

    /**
     * create a proxy context of the original one
     *
     * @param context original context
     * @return proxy context
     */
    public static Context wrap(Context context, @NonNull String tag) {
        return wrap(context, tag, false);
    }

    /**
     * create a proxy context of the original one
     *
     * @param context   original context
     * @param tag       tag for trace
     * @param useClipboardWhenForeground whether the real clipboard is used while the app is in foreground
     * @return proxy context
     */
    public static Context wrap(Context context, @NonNull String tag, boolean useClipboardWhenForeground) {
        // An already shielded context is returned as is, so proxies never stack; the existing
        // wrapper's tag and clipboard flag are kept and the new arguments are ignored.
        if (context instanceof ShieldContext) {
            return context;
        }
        return new ShieldContext(context, tag, useClipboardWhenForeground);
    }
}
