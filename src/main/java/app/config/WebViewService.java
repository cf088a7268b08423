/*
 * A process-wide WebViewHost that forwards its calls to a delegate supplied through initDelegate
 * or setDelegate. The static init step sets the WebView data-directory suffix and creates the
 * cookie sync manager. initDelegate marks the singleton as initialized. Until then, setClient,
 * getViewFactory, getClient and clearCookies throw, and setDebuggable does nothing.
 */
package app.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.solvilix.kit.BayUtilMisc;

import webview.WebViewHost;

import java.util.Map;

/**
 * 这里保存了一个WebView的服务,
 *
 * 需要先调用
 *
 * 1. {@link WebViewService#init(Context)}
 * <p/>
 * 这里设置了WebView的数据目录和存储cookie的manager
 * <p/>
 * 2. {@link WebViewService#initDelegate(WebViewHost, WebViewHost.WebViewClientFactory)}
 * <p/>
 * 这里设置了WebView的具体实现, 和WebView使用的client
 * <p/>
 * 初始化完成之后就可以调用{@link WebViewService#getInstance()}来获取服务进行使用
 * <p/>
 */
public class WebViewService implements WebViewHost {


    private static void initCookieManager(Context context) {
        CookieSyncManager.createInstance(context);
    }

    /**
     * Holder is initialized on the first call, so the JVM's class initialization builds the
     * instance once, at that moment.
     */
    public static WebViewService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 设置WebView的数据目录, 并初始化存储cookie的manager
     */
    public static void init(Context applicationContext) {
        setupDataDirectory(applicationContext);
        initCookieManager(applicationContext);
    }

    /**
     * 在Android P及以上, 非主进程使用进程名作为WebView数据目录的后缀
     * @param applicationContext context from the application
     */
    public static void setupDataDirectory(Context applicationContext) {
        // Below API 28 the default data directory is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return;

        String processName = BayUtilMisc.getCurrentProcessName(applicationContext);
        // The main process, whose name equals the package name, keeps the default directory; any
        // other process uses its full process name as the suffix.
        if (!TextUtils.equals(applicationContext.getPackageName(), processName))
            WebView.setDataDirectorySuffix(processName);
    }

    private static class Holder {
        private static final WebViewService INSTANCE = new WebViewService();
    }

    /**
     * Null until initDelegate or setDelegate runs.
     */
    private WebViewHost delegate;

    /**
     * Set only by initDelegate and never reset.
     */
    private boolean initialized = false;

    @Override
    public void setClient(WebViewClientFactory factory) {
        checkInitialized();
        delegate.setClient(factory);
    }

    @Override
    public WebViewListener getListener() {
        return delegate.getListener();
    }

    @Override
    public ViewFactory getViewFactory() throws RuntimeException {
        checkInitialized();
        return delegate.getViewFactory();
    }

    @Override
    public Map<String, String> getSysInfo(Context context) {
        return delegate.getSysInfo(context);
    }

    @Override
    public WebViewClientFactory getClient() {
        checkInitialized();
        return delegate.getClient();
    }

    @Override
    public void clearCookies(Context context) {
        checkInitialized();
        delegate.clearCookies(context);
    }

    @Override
    public void setListener(WebViewListener callback) {
        delegate.setListener(callback);
    }

    @Override
    public void setDebuggable(boolean enabled) {
        // Before initialization the call is ignored rather than throwing.
        if (!isInitialized())
            return;
        delegate.setDebuggable(enabled);
    }

    public WebViewHost getDelegate() {
        return delegate;
    }

    public void setDelegate(WebViewHost delegate) {
        // Passes a null client factory on to the new delegate's setClient.
        initDelegate(delegate, null);
    }

    public void initDelegate(WebViewHost delegate, WebViewClientFactory client) {
        this.delegate = delegate;
        this.delegate.setClient(client);
        // Set after delegate.setClient, so if that call throws the field stays false even though
        // delegate has already been replaced.
        initialized = true;
    }

    private void checkInitialized() {
        if (!isInitialized()) {
            throw new RuntimeException("webservice not initialized, call BayWebViewService init first");
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    private WebViewService() {
    }
}
