/*
 * Keeps one static, ordered list of URL interceptors, seeded in a static block and open to
 * additions. canHandleUrl only asks each interceptor whether it matches. openUrlWithFlag asks each
 * in turn to intercept and stops at the first that does. If none does, it opens the URL in a web
 * page activity, unless fallbackOrNot is true.
 */
package com.solvilix.biz.common.utils;

import android.content.Intent;

import app.interceptor.CheckinInterceptor;
import app.interceptor.ListenInterceptor;
import app.interceptor.MarketInterceptor;
import app.interceptor.NativeAppInterceptor;
import app.interceptor.NewsInterceptor;
import app.interceptor.NotificationInterceptor;
import app.interceptor.QuoteInterceptor;
import app.interceptor.TrackInterceptor;
import app.interceptor.UrlInterceptor;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.link.WhitelistHostHandler;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UrlHandlers {

    /**
     * The order is significant: the first interceptor that matches or intercepts a URL wins.
     */
    private static final List<UrlInterceptor> handlers = new ArrayList<>();

    static {
        handlers.add(new NativeAppInterceptor());
        handlers.add(new MarketInterceptor());
        handlers.add(new TrackInterceptor());
        handlers.add(new NewsInterceptor());
        handlers.add(new ListenInterceptor());
        handlers.add(new CheckinInterceptor());
        handlers.add(new QuoteInterceptor());
        handlers.add(new NotificationInterceptor());
        handlers.add(new WhitelistHostHandler());
    }

    /**
     * Added handlers go after the built-in ones, so they see only URLs the built-ins do not take.
     */
    public static void addHandler(UrlInterceptor handler) {
        handlers.add(handler);
    }

    /**{@see canHandleUrl(Renderable , String)} **/
    @Deprecated
    public static boolean handleActivityUrl(BizActivity activity, String url) {
        // This delegates to canHandleUrl, so it only checks the URL and does not open it.
        return canHandleUrl(activity, url);
    }

    /**
     * 判断一个URL是否能被处理
     */
    public static boolean canHandleUrl(Renderable render, String url) {
        // Only matches is called here, so no interceptor acts on the URL.
        for (UrlInterceptor handler : handlers) {
            if (handler.matches(render, url)) {
                return true;
            }
        }

        return false;
    }

    @Deprecated
    public static boolean handleActivityUrlWithFallback(BizActivity activity, String url) {
        // Passing false means a URL that no interceptor takes still opens in the web page.
        return handleActivityUrlWithFlag(activity, url, false);
    }

    @Deprecated
    public static boolean handleActivityUrlWithFlag(BizActivity activity, String url, boolean fallbackOrNot) {
        return openUrlWithFlag(activity, url, fallbackOrNot);
    }

    public static boolean openUrl(Renderable render, String url) {
        return openUrlWithFlag(render, url, false);
    }

    public static boolean openUrlWithFlag(Renderable render, String url, boolean fallbackOrNot) {
        // A blank URL returns false before any interceptor is consulted.
        if (StringUtils.isBlank(url)) return false;
        for (UrlInterceptor handler : handlers) {
            if (handler.intercept(render, url)) {
                return true;
            }
        }
        // With fallbackOrNot false, unmatched URLs open with DefaultWebViewListener and the method
        // returns true. With true, it returns false so the caller can handle the URL itself.
        if (!fallbackOrNot){
            Intent intent = new WebPageIntentBuilder(render.getContext()).setUrl(url).setHandler(DefaultWebViewListener.class).build();
            render.startActivity(intent);
            return true;
        }
        return false;
    }

}
