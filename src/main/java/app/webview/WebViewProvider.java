/*
 * Supplies web views and shared settings to the webview host interface. The default factory builds
 * a system-backed view, and the provider keeps the client factory and listener that callers set.
 * Cookie clearing and the Chrome version go through CookieSync and UserAgent, and debugging is set
 * on the WebView class.
 */
package app.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.solvilix.lib.webview.sys.BaySysWebView;
import com.solvilix.lib.webview.sys.BaySysWebViewAdapter;

import java.util.HashMap;
import java.util.Map;

import webview.IWebView;
import webview.WebViewHost;

@SuppressWarnings("unused")
public class WebViewProvider implements WebViewHost {

    private static class DefaultViewFactory implements ViewFactory {
        @Override
        public IWebView createView(@NonNull Context context) {
            // Cookies are copied into the WebView cookie store before the view exists, so its
            // first load can send them.
            CookieSync.syncCookies(context);
            BaySysWebView view = new BaySysWebView(compatContext(context));
            // The user agent is read only once, from the first view created, and cached for
            // getSysInfo.
            if (TextUtils.isEmpty(UserAgent.getChromeVersion())) {
                UserAgent.updateChromeVersion(view.getSettings().getUserAgentString());
            }
            return new BaySysWebViewAdapter(view);
        }
    }

    //兼容处理
    public static Context compatContext(Context context) {
        // Below API 23 the view gets a context built from a fresh Configuration instead of the
        // caller's own context.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                context.createConfigurationContext(new Configuration()) : context;
    }

    private final ViewFactory viewFactory;
    private WebViewClientFactory client;
    private WebViewListener listener;

    public WebViewProvider() {
        this(new DefaultViewFactory());
    }

    public WebViewProvider(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    @Override
    public void setClient(WebViewClientFactory client) {
        this.client = client;
    }

    @Override
    public WebViewListener getListener() {
        return this.listener;
    }

    @Override
    public ViewFactory getViewFactory() {
        return this.viewFactory;
    }

    @Override
    public Map<String, String> getSysInfo(Context context) {
        Map<String, String> result = new HashMap<>();
        // This value stays null until updateChromeVersion has run, which the default factory does
        // when it creates its first view.
        result.put("sys_chromium_version", UserAgent.getChromeVersion());
        return result;
    }

    @Override
    public WebViewClientFactory getClient() {
        return this.client;
    }

    @Override
    public void clearCookies(Context context) {
        CookieSync.clearCookies(context);
    }

    @Override
    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDebuggable(boolean bool) {
        // The setting applies to the whole process, so it affects every WebView rather than a
        // single instance.
        WebView.setWebContentsDebuggingEnabled(bool);
    }
}
