package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import webview.ContextMenuController;
import webview.IWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import logging.Logger;

public class ContextMenuListener extends WebViewListenerAdapter {

  private static final Pattern MENU_PATTERN =
      Pattern.compile("^solvilix.native.app://menuitems/set");
  private IWebView webView;

  // page url without query -> uri of the native call that set its menu items
  private final HashMap<String, Uri> menuItems = new HashMap<>();

  protected ContextMenuListener(ActivityDelegate activityDelegate) {
    super(activityDelegate);
  }

  @Override
  public boolean checkNativeCall(String url) {
    // On versions before M the call is not claimed, so it falls through to the other listeners.
    return MENU_PATTERN.matcher(url).find() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /**
   * Accepts a call with neither title nor action, which later clears the menu. It also accepts one
   * with both present and the same number of non-empty comma-separated entries; title=A,B&action=f
   * gives 2 against 1 and is rejected. Only the last value of a repeated key counts.
   */
  private boolean checkParams(String pageUrl, String url) {
    if (TextUtils.isEmpty(pageUrl)) {
      return false;
    }

    Uri uri = Uri.parse(url);

    String title = getLastQueryParameter(uri, "title");
    String action = getLastQueryParameter(uri, "action");
    // both null is valid
    if (title == null && action == null) {
      Logger.info("ContextMenuListener", "param check passed. " + url);
      return true;
    }
    if ((title != null && action == null) || (title == null && action != null)) {
      Logger.error("ContextMenuListener", "params null error. " + url);
      return false;
    }

    String[] titles = filterEmpty(title.split(","));
    String[] actions = filterEmpty(action.split(","));

    if (titles.length != actions.length) {
      Logger.error("ContextMenuListener", "params size error. " + url);
      return false;
    }

    Logger.info("ContextMenuListener", "param check passed. " + url);
    return true;
  }

  @Nullable
  private String getLastQueryParameter(@NonNull Uri uri, String key) {
    List<String> titles = uri.getQueryParameters(key);
    if (titles.isEmpty()) {
      return null;
    }
    return titles.get(titles.size() - 1);
  }

  /**
   * The url may still carry a query; it is stripped here so the lookup matches the key that
   * storeMenuItems used.
   */
  private void applyContextMenu(String url) {
    @SuppressWarnings("ConstantConditions")
    String pageUrl = Uri.parse(url).buildUpon()
                        .clearQuery()
                        .build()
                        .toString();
    Uri uri = menuItems.get(pageUrl);
    ContextMenuController menuManager = webView.getWebViewContextMenuManager();
    // menuItems 里没有该 url 或者是 query 为空(清空 menu)
    if (uri == null || TextUtils.isEmpty(uri.getQuery())
        || getLastQueryParameter(uri, "title") == null) {
      menuManager.disable();
      return;
    }
    // Titles and actions have equal lengths here, because checkParams refused to store any call
    // where they differ.
    menuManager.clear();
    final String[] titles = filterEmpty(getLastQueryParameter(uri, "title").split(","));
    final String[] actions = filterEmpty(getLastQueryParameter(uri, "action").split(","));

    // 避免重复添加相同的菜单项
    final Map<String, String> actionMap = new HashMap<>();
    for (int i = 0; i < titles.length; i++) {
      String title = titles[i];
      String action = actions[i];
      // With title=A,A&action=f,g, the first A is removed and added again, and the map ends with A
      // mapped to g, so the last action for a title wins.
      if (actionMap.containsKey(title)) {
        menuManager.remove(title);
      }
      menuManager.add(title);
      actionMap.put(title, action);
    }

    menuManager.setCallback(new ContextMenuController.ContextMenuCallback() {
      @Override
      public boolean onItemClick(final String title) {
        // Clicking an item titled Share whose action is doShare evaluates doShare() in the page.
        String s = actionMap.get(title) + "()";
        webView.evaluateJavascript(s);
        return false;
      }
    });
    menuManager.enable();
  }

  /**
   * Removes empty entries, so a,,b splits into three strings and leaves two; a null array comes
   * back as null.
   */
  private String[] filterEmpty(String[] src) {
    if (src == null) {
      return null;
    }
    if (src.length == 0) {
      return src;
    }
    List<String> res = new ArrayList<>();
    for (String str : src) {
      if (!TextUtils.isEmpty(str)) {
        res.add(str);
      }
    }
    return res.toArray(new String[0]);
  }

  private void storeMenuItems(String pageUrl, String contextUrl) {
    String page = Uri.parse(pageUrl).buildUpon()
                     .clearQuery()
                     .build()
                     .toString();
    // A later call for the same page replaces the earlier one; a call without titles therefore
    // clears that page's menu.
    menuItems.put(page, Uri.parse(contextUrl));
  }

  @Override
  public void onCreate(IWebView mWebView, @Nullable Bundle savedInstanceState) {
    super.onCreate(mWebView, savedInstanceState);
    webView = mWebView;
  }

  @Override
  public void onPageStarted(String url) {
    super.onPageStarted(url);
    if (webView == null) {
      return;
    }
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Uri uri = Uri.parse(url);
    String pageUrl = uri
                        .buildUpon()
                        .clearQuery()
                        .build()
                        .toString();
    applyContextMenu(pageUrl);
  }

  @Override
  public boolean onUrlLoading(@Nullable String url) {
    if (webView == null) {
      return false;
    }
    if (!checkNativeCall(url)) {
      return false;
    }
    // check params before store context menu
    if (!checkParams(webView.getUrl(), url)) {
      // An invalid call is still consumed, so it changes nothing and is neither passed on nor
      // loaded.
      return true;
    }
    storeMenuItems(webView.getUrl(), url);
    applyContextMenu(webView.getUrl());
    return true;
  }
}
