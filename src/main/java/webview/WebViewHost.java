package webview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.core.ConsoleMessage;

import app.cookie.CookieRecord;

import java.util.List;
import java.util.Map;

/**
 * Global configuration for embedded web views: view creation, extra headers, debug mode and
 * console forwarding.
 */
public interface WebViewHost {

    // 初始化webview
    void init(Context context);

    ViewFactory getWebViewFactory();

    void setWebView(WebViewClientFactory factory);

    @Nullable
    WebViewClientFactory getWebView();

    // 调试模式
    void setDebugMode(boolean debugMode);

    /**
     * Headers computed per context, separate from the factory's own headers.
     */
    Map<String, String> getExtraHeaders(Context context);

    void setConsoleListener(WebViewListener listener);

    WebViewListener getConsoleListener();

    /**
     * Both getters may return null, so callers must treat null as none configured.
     */
    interface WebViewClientFactory {
        @Nullable
        List<CookieRecord> getInterceptors();
        @Nullable
        Map<String, String> getHeaders();
    }

    interface ViewFactory {
        WebView2 create(@NonNull Context context);
    }

    interface WebViewListener {
        void onConsoleMessage(final String pageURL, final ConsoleMessage consoleMessage, final boolean enableDebugger);
    }
}
