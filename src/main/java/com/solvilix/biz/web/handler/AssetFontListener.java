/*
 * Serves top-level app asset files for requests whose scheme is solvilix.native.proxy and whose
 * host is font. The constructor builds a FontResourceInterceptor from the activity, and onCreate
 * registers it on the WebView as an event listener, so interception starts only after onCreate.
 * The listener itself claims no native call; all the work happens in shouldInterceptRequest.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import app.config.DefaultWebViewCallback;

import webview.IWebView;
import webview.ResourceRequest;
import webview.ResourceResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves font files from the app assets for requests to solvilix.native.proxy://font/...
 */
public class AssetFontListener extends WebViewListenerAdapter {

  private IWebView webView;
  private final FontResourceInterceptor fontInterceptor;

  protected AssetFontListener(ActivityDelegate activityDelegate) {
    super(activityDelegate);
    fontInterceptor = new FontResourceInterceptor(activityDelegate.getActivity());
  }

  private static class FontResourceInterceptor extends DefaultWebViewCallback {

    private final Context context;

    public FontResourceInterceptor(Context context) {
      this.context = context;
    }

    /**
     * Only the asset root is listed, so a name matches only a file placed directly in the assets
     * folder, compared by exact equality. A listing failure is printed and counts as absent.
     */
    private boolean hasAsset(Context context, String filename) {
      AssetManager assets = context.getAssets();
      try {
        String[] list = assets.list("");
        for (String value : list) {
          if (value.equals(filename)) {
            return true;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final String url) {
      return false;
    }

    @Override
    public ResourceResponse shouldInterceptRequest(final IWebView view, final ResourceRequest request) {
      try {
        if (view == null || request == null) {
          return super.shouldInterceptRequest(view, request);
        }
        if (!TextUtils.equals(request.getUrl().getScheme(), "solvilix.native.proxy")) {
          return super.shouldInterceptRequest(view, request);
        }
        if (!TextUtils.equals(request.getUrl().getHost(), "font")) {
          return super.shouldInterceptRequest(view, request);
        }
        // Only the first path segment is used, so font/a.ttf looks up "a.ttf" and any later
        // segments are ignored. An empty path makes get(0) throw, and the catch below turns that
        // into the default response.
        String filename = request.getUrl().getPathSegments().get(0);
        if (!hasAsset(context, filename)) {
          // A missing asset returns null here instead of deferring to the superclass.
          return null;
        }
        InputStream inputStream = context.getAssets().open(filename);
        // The MIME type comes from the extension of the full request URL; an extension MimeTypeMap
        // does not know yields a null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(request.getUrl().toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Map<String, String> map = new HashMap<>();
        // Any origin may read the response, and the stream opened above is handed to the response
        // without being read here.
        map.put("Access-Control-Allow-Origin", "*");
        map.put("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept");
        return new ResourceResponse(mimeType, "UTF-8", 200, "OK", map, inputStream);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
        Log.e("AssetFontListener", "intercept font resource failed: " + throwable.getMessage());
        Log.e("AssetFontListener", "request is : " + request.getUrl());
        return super.shouldInterceptRequest(view, request);
      }
    }
  }
  @Override
  public void onCreate(IWebView mWebView, @Nullable Bundle savedInstanceState) {
    super.onCreate(mWebView, savedInstanceState);
    webView = mWebView;
    webView.addEventListener(fontInterceptor);
  }

  @Override
  public boolean checkNativeCall(String url) {
    return false;
  }

}
