package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import webview.IWebView;

import java.util.regex.Pattern;

public class BackListener extends WebViewListenerAdapter {

  private static final Pattern BACK_PATTERN = Pattern.compile("^solvilix.native.app://webview/back");
  private IWebView webView;

  protected BackListener(ActivityDelegate activityDelegate) {
    super(activityDelegate);
  }

  @Override
  public boolean checkNativeCall(String url) {
    // find() with the leading ^ makes this a prefix match, so anything appended after "back" still
    // matches.
    return BACK_PATTERN.matcher(url).find();
  }

  @Override
  public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
    super.onCreate(webView, savedInstanceState);
    this.webView = webView;
  }

  @Override
  public boolean onUrlLoading(String url) {
    if (!checkNativeCall(url)) {
      return false;
    }

    // Before onCreate there is no WebView, so the call is left unconsumed for other listeners.
    if (webView == null) {
      return false;
    }

    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      mWebViewHost.getActivity().finish();
    }
    return true;
  }
}
