/*
 * Reads and writes two WebView settings, a base url and a debug flag, through static helpers.
 * setDebugWebView also applies the flag to WebViewService at once.
 */
package com.solvilix.biz.web;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.WebViewService;

/**
 * All values live in the private "solvilix_common" preferences file; a null context reads defaults
 * and writes nothing.
 */
public class WebConfig {
  public static String getWebBaseUrl(Context context) {
    if (context != null) {
      SharedPreferences sharedPreferences = context.getSharedPreferences(
          "solvilix_common", Context.MODE_PRIVATE);
      // An unset key reads as the empty string, the same value returned for a null context.
      return sharedPreferences.getString("web_base_url", "");
    }
    return "";
  }

  public static boolean isDebugWebView(Context context) {
    if (context != null) {
      SharedPreferences sharedPreferences = context.getSharedPreferences(
          "solvilix_common", Context.MODE_PRIVATE);
      return sharedPreferences.getBoolean("debug_webview", false);
    }
    return false;
  }

  public static void setWebBaseUrl(Context context, String url) {
    if (null != context) {
      SharedPreferences pref = context.getSharedPreferences(
          "solvilix_common", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = pref.edit();
      editor.putString("web_base_url", url);
      // apply writes to disk in the background, but reads see the new value at once.
      editor.apply();
    }
  }

  public static void setDebugWebView(Context context, boolean isDebug) {
    if (null != context) {
      SharedPreferences pref = context.getSharedPreferences(
          "solvilix_common", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = pref.edit();
      editor.putBoolean("debug_webview", isDebug);
      editor.apply();
    }
    // Runs even for a null context, so the runtime flag can change while the stored one does not.
    WebViewService.getInstance().setDebuggable(isDebug);
  }
}
