/*
 * Static helpers that take a WebEventListener, the web view and the event data for page start,
 * loading-state change and request interception.
 */
package webview;

public final class WebViewClientDispatcher {
  // These dispatch helpers currently do nothing.
  public static void dispatchPageStarted(IWebView.WebEventListener client,
      IWebView webView,
      String url) {
  }

  public static void dispatchLoadingChanged(IWebView.WebEventListener client,
      IWebView webView,
      boolean readyState) {
  }

  public static ResourceResponse dispatchInterceptRequest(IWebView.WebEventListener client,
      IWebView view,
      ResourceRequest req) {
    return null;
  }

}
