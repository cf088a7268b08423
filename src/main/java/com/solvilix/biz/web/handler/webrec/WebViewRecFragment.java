/*
 * A FrameLayout subclass that adds no behaviour of its own. Its four constructors pass straight to
 * FrameLayout, so it can be created in code or inflated from XML. WebRecListener.initWebView
 * checks whether the main web view's parent is of this type to decide whether it still needs
 * wrapping.
 */
package com.solvilix.biz.web.handler.webrec;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WebViewRecFragment extends FrameLayout {
  public WebViewRecFragment(@NonNull Context context) {
    super(context);
  }

  public WebViewRecFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public WebViewRecFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public WebViewRecFragment(
      @NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
