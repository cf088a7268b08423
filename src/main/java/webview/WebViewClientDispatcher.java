package webview;

/**
 * Static helpers that route events to a WebEventListener.
 */
public final class WebViewClientDispatcher {
  // These dispatch helpers currently do nothing.
  public static void dispatchPageStarted(WebView2.WebEventListener client,
      WebView2 webView,
      String url) {
  }

  public static void dispatchLoadingChanged(WebView2.WebEventListener client,
      WebView2 webView,
      boolean readyState) {
  }

  /**
   * Always returns null, meaning no replacement response, so the engine loads the request itself.
   */
  public static ResourceResponse dispatchInterceptRequest(WebView2.WebEventListener client,
      WebView2 view,
      ResourceRequest req) {
    return null;
  }

}
