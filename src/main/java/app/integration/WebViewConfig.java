/*
 * Keeps process-wide channel and token strings and wires payment-related listeners and URL
 * handlers into global web view registries. Channel and token are plain static fields, so their
 * getters return null until the matching setter runs, and later calls overwrite earlier values.
 * registerWebViewListeners adds two listener classes and registerGlobalServices adds three newly
 * created interceptors; each call passes them again.
 */
package app.integration;

import app.interceptor.CoinsChargeInterceptor;
import app.interceptor.OrderPaymentInterceptor;
import app.interceptor.PayInterceptor;

import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.listener.PadPaySupportListener;
import com.solvilix.biz.web.listener.PurchaseWebEventListener;

public class WebViewConfig {

    private static String channel;
    private static String token;

    public static String getChannel() {
        return channel;
    }

    public static String getToken() {
        return token;
    }

    public static void registerWebViewListeners() {
        DefaultWebViewListener.addGlobalWebViewListener(
                PadPaySupportListener.class
        );
        DefaultWebViewListener.addGlobalWebViewListener(
                PurchaseWebEventListener.class
        );
    }

    public static void registerGlobalServices() {
        UrlHandlers.addHandler(new CoinsChargeInterceptor());
        UrlHandlers.addHandler(new PayInterceptor());
        UrlHandlers.addHandler(new OrderPaymentInterceptor());

    }

    public static void setChannel(String channel) {
        WebViewConfig.channel = channel;
    }

    public static void setToken(String token) {
        WebViewConfig.token = token;
    }
}
