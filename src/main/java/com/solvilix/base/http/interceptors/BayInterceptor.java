/*
 * Adds fixed client headers to every outgoing OkHttp request. When the cookie store holds a
 * csrftoken cookie for the base API URL, it also attaches that value as X-CSRFToken together with
 * a fixed Referer. The store is read again on each request, so a token saved from an earlier
 * response is used without rebuilding the interceptor.
 */
package com.solvilix.base.http.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BayInterceptor implements Interceptor {
    private final static String REFERER = "https://rest.wordbook.example";

    private final Context mContext;
    private final String mUserAgent;

    public BayInterceptor(Context context) {
        // Every method pairs MethodTrace.enter with an exit using the same id before each return,
        // so a new early return must call exit too.
        MethodTrace.enter(42939);
        // Keeps the application context, not the one passed in, so a short-lived context such as
        // an activity is not held.
        mContext = context.getApplicationContext();
        // Computed once here and reused for every request.
        mUserAgent = SolvilixUserAgent.get();
        MethodTrace.exit(42939);
    }

    private String getCsrfToken() {
        MethodTrace.enter(42941);
        PersistentCookieStore persistentCookieStore = PersistentCookieStore.getIntance(mContext);
        List<SBCookie> sbCookies = persistentCookieStore.get(URI.create(SBClient.BASE_API_URL));
        // An empty string, never null, means no token, and intercept then skips the CSRF headers.
        String token = "";
        if (sbCookies != null) {
            for (int i = 0; i < sbCookies.size(); i++) {
                SBCookie sbCookie = sbCookies.get(i);
                if (sbCookie != null) {
                    String name = sbCookie.name();
                    // The first cookie named csrftoken wins, and null entries in the list are
                    // skipped.
                    if (TextUtils.equals(name, "csrftoken")) {
                        token = sbCookie.value();
                        break;
                    }
                }
            }
        }
        MethodTrace.exit(42941);
        return token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        MethodTrace.enter(42940);
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        // header() replaces any value the caller already set under the same name rather than
        // adding a second one.
        builder.header("User-Agent", mUserAgent)
                .header("X-API-VERSION", "2.2")
                .header("Accept-Encoding", "identity");

        String csrfToken = this.getCsrfToken();
        if (!TextUtils.isEmpty(csrfToken)) {
            builder.header("X-CSRFToken", csrfToken)
                    .header("Referer", REFERER);
        }

        Response response = chain.proceed(builder.build());
        MethodTrace.exit(42940);
        return response;
    }
}
