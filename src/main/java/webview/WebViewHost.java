/*
 * Host-level contract for a web view engine. A client factory supplies cookie records and extra
 * headers, a view factory builds IWebView instances, and a listener receives console messages. The
 * host also exposes engine facts, clears cookies and switches debugging.
 */
package webview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.core.ConsoleMessage;

import app.cookie.CookieRecord;

import java.util.List;
import java.util.Map;

public interface WebViewHost {

    void setClient(WebViewClientFactory client);

    WebViewListener getListener();

    ViewFactory getViewFactory();

    /**
     * Facts about the web view engine, such as its Chromium version.
     */
    Map<String, String> getSysInfo(Context context);

    /**
     * Null until a client factory has been set with setClient.
     */
    @Nullable
    WebViewClientFactory getClient();

    void clearCookies(Context context);

    void setListener(WebViewListener listener);

    // 调试模式
    void setDebuggable(boolean debuggable);

    interface WebViewClientFactory {
        /**
         * May be null when the client supplies no cookie records.
         */
        @Nullable
        List<CookieRecord> getInterceptors();
        /**
         * May be null when no extra headers are to be sent.
         */
        @Nullable
        Map<String, String> getHeaders();
    }

    interface ViewFactory {
        /**
         * Builds a new IWebView for the given non-null context.
         */
        IWebView createView(@NonNull Context context);
    }

    interface WebViewListener {
        /**
         * Also receives the page URL and the current debugger flag.
         */
        void onConsoleMessage(final String pageURL, final ConsoleMessage consoleMessage, final boolean enableDebugger);
    }
}
