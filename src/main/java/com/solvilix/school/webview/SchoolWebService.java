/*
 * Sets up the app's web view stack: it picks the system or X5 web view provider, installs a client
 * factory that adds a screen-width cookie, and registers global listeners and reporters.
 * initWebView and initX5WebView are two guarded entry points. For a given isX5Enabled result only
 * one of them installs a provider, and that same one registers the listeners. Blank pages and
 * console errors from the app's own domain are reported as tracking events with system information
 * attached.
 */
package com.solvilix.school.webview;

import android.content.Context;

import com.solvilix.biz.bytedance.audio.ASRWebListener;
import com.solvilix.biz.bytedance.audio.TTSWebListener;
import com.solvilix.biz.web.WebConfig;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.blankchecker.BlankCheckListener;
import com.solvilix.lib.webview.core.ConsoleMessage;
import com.solvilix.lib.webview.x5.X5WebViewProvider;
import com.solvilix.school.media.AudioWebListener;

import app.cookie.CookieRecord;
import cookie.SolvilixCookie;

import webview.WebViewHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.WebViewService;
import app.tracking2.Event;
import app.tracking2.KibTracker;
import app.tracking2.Tracker;
import app.webview.WebViewProvider;

import app.ui.common.ScreenUtils;

import x5.SettingsPrefs;
import x5.X5Support;

/**
 * Web配置
 *
 */
public class SchoolWebService {

    /**
     * Web Cookie管理
     */
    private static WebViewHost.WebViewClientFactory createCookieConfig(final Context context) {
        // getInterceptors builds a new cookie on every call, so the width reflects the screen at
        // that moment.
        return new WebViewHost.WebViewClientFactory() {
            @Override
            public List<CookieRecord> getInterceptors() {
                // Width in density-independent pixels: 1080 physical pixels at density 3.0 gives
                // 360, and the int cast drops any fraction.
                int screenWidth = (int) (ScreenUtils.getScreenWidth(context) / context.getResources().getDisplayMetrics().density);
                final SolvilixCookie webVersion = new SolvilixCookie("web.solvilix.com", screenWidth);
                // Anonymous-subclass initializer that builds a list holding just the cookie
                // created above.
                return new ArrayList<CookieRecord>() {{
                    add(webVersion);
                }};
            }

            @Override
            public Map<String, String> getHeaders() {
                return null;
            }
        };
    }

    public static void initWebView(Context context) {
        // Runs only when X5 is not in use, so this method and initX5WebView never both install a
        // provider for the same setting.
        if (!isX5Enabled(context)) {
            WebViewProvider delegate = new WebViewProvider();
            WebViewHost.WebViewClientFactory config = createCookieConfig(context);
            WebViewService.getInstance().initDelegate(delegate, config);
            registerWebViewListeners(context);
        }
    }

    private static void registerWebViewListeners(final Context context) {
        // Debugging is only switched on here when the web config asks for it; it is never switched
        // off.
        if (WebConfig.isDebugWebView(context)) {
            WebViewService.getInstance().setDebuggable(true);
        }
        initWebEnvironment(context);
        registerConsoleErrorReporter(context);
        DefaultWebViewListener.addGlobalWebViewListener(BlankCheckListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(ASRWebListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(TTSWebListener.class);

        // Each blank-page report becomes an arch-webview_blank event tagged with the provider
        // kind, the URL, every system info entry and the check messages.
        BlankCheckListener.setReportCallback(new BlankCheckListener.ReportCallback() {
            @Override
            public void report(String checkVersion, String url, String errorMsg, String consoleMsg, String renderProcessMsg) {
                Event event = Tracker.getInstance(KibTracker.class).createEvent("arch-webview_blank");
                // The provider kind is read at report time from the installed delegate:
                // X5WebViewProvider gives x5, anything else gives sys.
                boolean isX5 = WebViewService.getInstance().getDelegate() instanceof X5WebViewProvider;
                event.put("webview_type", isX5 ? "x5" : "sys");
                event.put("url", url);
                Map<String, String> sysInfos = WebViewService.getInstance().getSysInfo(context);
                for (Map.Entry<String, String> info : sysInfos.entrySet()) {
                    event.put(info.getKey(), info.getValue());
                }
                event.put("errorMsg", errorMsg);
                event.put("consoleMsg", consoleMsg);
                event.put("renderProcessMsg", renderProcessMsg);
                event.put("checkVersion", checkVersion);
                event.send();
            }
        });

        DefaultWebViewListener.addGlobalWebViewListener(SchoolHomeWebViewListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(SchoolListenGrammyListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(SchoolProfileUpdatedWebViewListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(SchoolMediaWebViewListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(AudioWebListener.class);
    }


    /**
     * Mirror of initWebView, used when X5 is both available and enabled.
     */
    public static void initX5WebView(Context context) {
        if (isX5Enabled(context)) {
            X5WebViewProvider delegate = new X5WebViewProvider(context);
            WebViewHost.WebViewClientFactory client = createCookieConfig(context);
            WebViewService.getInstance().initDelegate(delegate, client);
            registerWebViewListeners(context);
        }
    }

    /**
     * 上报 javascript 的 console.error
     */
    private static void registerConsoleErrorReporter(final Context context) {
        WebViewService.getInstance().setListener(new WebViewHost.WebViewListener() {
            @Override
            public void onConsoleMessage(String url, ConsoleMessage consoleMessage, boolean xwalk) {
                // 只上报 solvilix.com 域名下 error 级别的日志
                if (!xwalk && consoleMessage != null && consoleMessage.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
                    String msgContent = consoleMessage.message();
                    if (url != null && url.contains("solvilix.com")
                        && msgContent != null && !msgContent.contains("Failed to fetch")) {
                        // Any failure while building or sending the event is swallowed, so
                        // reporting cannot break console message handling.
                        try {
                            Event event = Tracker.getInstance(KibTracker.class).createEvent("arch-webview_load_error");
                            // bayservice carries the simple class name of the current provider,
                            // for example X5WebViewProvider.
                            event.put("bayservice", WebViewService.getInstance().getDelegate().getClass().getSimpleName());
                            event.put("url", url);
                            Map<String, String> sysInfos = WebViewService.getInstance().getSysInfo(context);
                            for (Map.Entry<String, String> info : sysInfos.entrySet()) {
                                event.put(info.getKey(), info.getValue());
                            }
                            event.put("errorMsg", consoleMessage.message());
                            event.put("errorSource", consoleMessage.sourceId());
                            event.send();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        });
    }

    public static void initWebEnvironment(Context context) {
        X5Support.initEnvironment(context);
    }

    public static boolean isX5Enabled(Context context) {
        // X5 is used only when the library reports it available and the stored setting also
        // enables it; if either is false, the system web view is used.
        return X5Support.isX5Available(context) && SettingsPrefs.isX5Enabled(context);
    }
}
