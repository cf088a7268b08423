/*
 * Engine-neutral contract for an embedded web view. It covers navigation and loading, JavaScript
 * injection and evaluation, cookies and settings, and snapshots of page regions. Page and UI
 * events reach callers through the nested listener interfaces, each set by its own setter.
 * FileChooserCallback is the one concrete type: it passes a chosen value to a JsValueCallback.
 */
package webview;

import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.solvilix.lib.webview.core.ISettings;

import java.io.File;
import java.util.Map;

public interface IWebView {
    void addJavascriptInterface(Object object, String name);
    /**
     * The callback may be null when the result is not wanted, as the one-argument overload shows.
     */
    void evaluateJavascript(String script, JsValueCallback callback);

    /**
     * Fire-and-forget form that discards the script's result by passing a null callback.
     */
    default void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }
    void release();
    boolean canGoBack();
    void goBack();

    /**
     * Loads the given URL
     */
    void loadUrl(String url);

    /**
     * set custom headers
     */
    void setCustomHeaders(Map<String, String> headers);

    /**
     * reload
     */
    void reload();

    /**
     * get current url
     */
    @Nullable
    String getUrl();

    String getOriginalUrl();

    String resolveUrl(String inputUrl);

    /**
     * The cookies the web view holds for the url, as one "name=value; name2=value2" string.
     */
    String getCookie(String url);

    ISettings getSettings();

    boolean canGoForward();

    void stopLoading();

    String getTitle();

    int getContentHeight();

    View getView();

    /**
     * Receives page lifecycle, navigation, error, download and request-interception events for a
     * view registered through addEventListener.
     */
    interface WebEventListener {
        /**
         * Called from page script through window.bayapp.checkNativeCall; true when a listener
         * takes the URL.
         */
        boolean checkNativeCall(String url);

        boolean shouldOverrideUrlLoading(String url);

        void onPageStarted(String url);

        void onPageFinished(String url);

        void onLoadResource(IWebView view, String url);

        void onReceivedError(IWebView webView, int errorCode, String description, String failingUrl);

        void onReceivedResourceError(IWebView view, ResourceRequest request, ResourceError error);

        void onRenderProcessGone(IWebView view, boolean didCrash);

        void onDownload(String url);

        ResourceResponse shouldInterceptRequest(IWebView webView, ResourceRequest request);

    }

    void addEventListener(WebEventListener listener);

    interface LoadingProcessListener {

        void onProgressChanged(int progress);

    }

    void setLoadingProcessListener(LoadingProcessListener listener);

    interface TitleListener {
        void onReceivedTitle(String title);
    }

    void setTitleListener(TitleListener listener);

    interface VideoListener2 {
        void onShowCustomView(View customView);

        void onHideCustomView();
    }

    void setVideoListener(VideoListener2 listener);

    interface FileChooserListener {
        boolean onShowFileChooser(View webView, FileChooserCallback<Uri[]> filePathCallback);

        void onOpenFile(FileChooserCallback<Uri> filePathCallback);
    }

    /**
     * Adapts a JsValueCallback so listeners can return the user's choice. T is Uri[] for
     * onShowFileChooser and a single Uri for onOpenFile.
     */
    class FileChooserCallback<T> {
        private final JsValueCallback<T> callback;
        public FileChooserCallback(JsValueCallback<T> callback) {
            this.callback = callback;
        }
        /**
         * Forwards the value as is; the callback given to the constructor must not be null,
         * because neither method checks it.
         */
        public void deliver(T value) {
            callback.onReceiveValue(value);
        }
    }

    void setFileChooserListener(FileChooserListener listener);

    /**
     * Must run on the UI thread; the outcome arrives through the SnapshotCallback, which hands
     * over a File on success.
     */
    @UiThread
    void hitTestRegion(int x, int y, int width, int height, int highlightStrokeColor,
                       SnapshotCallback callback);

    /**
     * UI-thread only; the nodeId is looked up by the implementation, and the result comes back
     * through the same SnapshotCallback shape as region hits.
     */
    @UiThread
    void requestImageUrl(int nodeId, SnapshotCallback callback);

    int getWebScrollY();

    float getScale();

    View getRawWebView();

    /**
     * Keeps the focused input above the soft keyboard.
     */
    void bindKeyboard();

    /**
     * onStart has an empty default, so implementers need only handle success, failure and
     * cancellation.
     */
    interface SnapshotCallback {
        default void onStart() {
        }

        void onSuccess(File file);

        void onFailure(Throwable error);

        void onCancel();
    }

    interface ConsoleLogListener {
        boolean onConsoleMessage(com.solvilix.lib.webview.core.ConsoleMessage consoleMessage);
    }

    void setConsoleLogListener(ConsoleLogListener listener);

    void setUserAgentString(String customUA);

    /**
     * Gives the controller for extra text-selection menu items on this view.
     */
    ContextMenuController getWebViewContextMenuManager();

    interface SnapshotRequest {
    }
}
