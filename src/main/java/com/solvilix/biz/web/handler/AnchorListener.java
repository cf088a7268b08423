/*
 * Tags the host activity in ActivityStack with the URL's "anchor" query value, both when a page
 * starts and when a URL is about to load. It never claims a native call or consumes a URL.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;
import activity2.ActivityStack;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class AnchorListener extends WebViewListenerAdapter {

  protected AnchorListener(ActivityDelegate activityDelegate) {
    super(activityDelegate);
  }

  @Override
  public boolean checkNativeCall(String url) {
    return false;
  }

  private void handleAnchor(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    try {
      Uri uri = Uri.parse(url);
      String anchor = uri.getQueryParameter("anchor");
      // parseBoolean gives false for a missing parameter, so only an explicit bay_is_oinwv=true
      // skips tagging. For example, ?anchor=home tags the activity "home".
      boolean isOinwv = Boolean.parseBoolean(uri.getQueryParameter("bay_is_oinwv"));
      if (!TextUtils.isEmpty(anchor) && !isOinwv) {
        ActivityStack.getInstance().setActivityTag(mWebViewHost.getActivity(), anchor);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPageStarted(String url) {
    super.onPageStarted(url);
    handleAnchor(url);
  }

  @Override
  public boolean onUrlLoading(@Nullable String url) {
    handleAnchor(url);
    return false;
  }
}
