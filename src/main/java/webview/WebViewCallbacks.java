package webview;

import android.webkit.WebView;

/** Callbacks of a reading web page held by a WebViewHolder. */
public final class WebViewCallbacks {

    private WebViewCallbacks() {
    }

    /** Told when the holder's page has finished loading. */
    public interface Listener {
        void onPageFinished(WebView view, String url);
    }
}
