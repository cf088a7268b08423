package com.solvilix.biz.payment;

import android.content.Context;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;

import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.Cookie;

/** A signed-in user's session cookie in the app's cookie store, as sign-in leaves it. */
public final class PaymentTestSession {

    public static Backend signIn(Context context, String userId) throws Exception {
        Backend backend = Backend.shared();
        // What the start's NetworkModule does, until the Application runs it.
        SolvilixUserAgent.init("15", "school", "1.0", "test", "robolectric", "robolectric", "4.8");
        Cookie cookie = new Cookie.Builder().name(Backend.AUTH_COOKIE).value(backend.openSession(userId))
                .domain("127.0.0.1").path("/").build();
        PersistentCookieStore.getIntance(context).add(URI.create(backend.url()), new SBCookie(cookie));
        return backend;
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    static void idleUntil(BooleanSupplier condition, boolean idleMain) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            if (idleMain) {
                ShadowLooper.idleMainLooper();
            }
            Thread.sleep(10);
        }
    }
}
