package com.solvilix.biz.base.markdown;

import android.content.Context;
import android.util.AttributeSet;

import com.solvilix.lib.webview.BayWebView;
import com.vladsch.flexmark.util.options.e_2;

import java.util.Collections;
import java.util.List;

import mdcore.MarkdownExtension;
import mdextension.ExtensionFactory;
import mdhtml.HtmlOptionKeys;

/**
 * WebView that renders markdown with one shared extension list and per-instance flexmark options.
 */
public class MarkdownView extends BayWebView {

  private static final List<MarkdownExtension> extensions =
      Collections.singletonList(ExtensionFactory.create());
  private final com.vladsch.flexmark.util.options.a_2 markdownOptions;

  public MarkdownView(Context context) {
    super(context);
    // Soft line breaks render as nothing, and code fences get a nohighlight attribute.
    markdownOptions = new e_2().a(HtmlOptionKeys.SOFT_BREAK, "").a(
        HtmlOptionKeys.CODE_FENCE_ADDITIONAL_ATTRIBUTES, "nohighlight");
  }

  public MarkdownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    markdownOptions = new e_2().a(HtmlOptionKeys.SOFT_BREAK, "").a(
        HtmlOptionKeys.CODE_FENCE_ADDITIONAL_ATTRIBUTES, "nohighlight");
  }

  // 始终停留在左上角，忽略传入的滚动位置
  @Override
  public void scrollTo(int x, int y) {
    // Every scroll request is pinned to the origin, so the view never scrolls programmatically.
    super.scrollTo(0, 0);
  }
}
