/*
 * Builds the Intent that opens SolvilixWebPageActivity, filling extras through chained setters.
 * build requires the url and handler extras. It fills is_night_mode from NightModeUtils only when
 * no setter has set it.
 */
package com.solvilix.biz.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.BaseWebViewListener;

/**
 * 用于构建 Intent 的工具类，目前只构建通用Web页面 intent
 *
 */
public class WebPageIntentBuilder {

  private Intent intent;

  /**
   * Every intent built here targets SolvilixWebPageActivity.
   */
  public WebPageIntentBuilder(Context context) {
    this.intent = new Intent(context, SolvilixWebPageActivity.class);
  }

  /**
   * 追加UA
   */
  public WebPageIntentBuilder appendUa(String userAgent) {
    String[] userAgents = new String[] { userAgent};
    // Each call replaces the array, so only the last user agent passed is kept.
    this.intent.putExtra("appended_ua", userAgents);
    return this;
  }

  /**
   * 添加额外参数
   */
  public WebPageIntentBuilder putExtra(String key, CharSequence value) {
    this.intent.putExtra(key, value);
    return this;
  }

  /**
   * 构建 intent
   */
  public Intent build() {

    // Setters may be called in any order; the checks run only here, so a missing url or handler
    // shows up at build time.
    if (TextUtils.isEmpty(this.intent.getStringExtra("url"))) {
      throw new IllegalArgumentException("must specify url");
    }
    if (TextUtils.isEmpty(this.intent.getStringExtra("handler"))) {
      throw new IllegalArgumentException("must specify handler");
    }

    if (!this.intent.hasExtra("is_night_mode")) {
      // The default is read at build time, not at construction.
      this.setNightMode(NightModeUtils.isNightModeEnabled());
    }

    // Returns the builder's own Intent, so setters called afterwards change an intent that was
    // already built.
    return this.intent;
  }

  /**
   * 设置页面布局
   */
  public WebPageIntentBuilder setLayout(@LayoutRes int layout) {
    this.intent.putExtra("layout", layout);
    return this;
  }
  /**
   * 设置自定义 WebViewListener
   * 继承自 {@link com.solvilix.biz.web.handler.BaseWebViewListener}
   */
  public WebPageIntentBuilder setHandler(Class<? extends BaseWebViewListener> webViewListenerType) {
    // Stores the class's canonical name as a string, the form build checks for.
    this.intent.putExtra("handler", webViewListenerType.getCanonicalName());
    return this;
  }

  /**
   * 设置夜间模式
   * 如果没有主动调用此方法，默认使用 {@link NightModeUtils#isNightModeEnabled()} 获取结果
   */
  public WebPageIntentBuilder setNightMode(boolean nightMode) {
    this.intent.putExtra("is_night_mode", nightMode);
    return this;
  }

  /**
   * 设置 URL，为空或者空字符串时忽略
   */
  public WebPageIntentBuilder setUrl(@NonNull String url) {
    if (TextUtils.isEmpty(url)) {
      return this;
    }
    // replace swaps every occurrence, so ...?bay_is_oinwv=true becomes ...?bay_is_oinwv=false
    // before it is stored.
    if (url.contains("bay_is_oinwv=true")) {
      url = url.replace("bay_is_oinwv=true", "bay_is_oinwv=false");
    }
    this.intent.putExtra("url", url);
    return this;
  }

  public static PageArgs createOptions() {
    return null;
  }

  public static class PageArgs {
  }

}
