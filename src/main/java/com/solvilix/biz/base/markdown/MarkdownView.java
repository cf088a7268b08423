/*
 * A web view subclass that holds flexmark HTML renderer options and a tables extension shared by
 * every instance. It overrides scrolling so the view stays pinned at the origin. Each constructor
 * builds identical options, so both construction paths render alike.
 */
package com.solvilix.biz.base.markdown;

import android.content.Context;
import android.util.AttributeSet;

import com.solvilix.lib.webview.BayWebView;
import com.vladsch.flexmark.ext.tables.TablesExtension;
import com.vladsch.flexmark.html.HtmlRenderer;
import com.vladsch.flexmark.util.data.DataHolder;
import com.vladsch.flexmark.util.data.MutableDataSet;
import com.vladsch.flexmark.util.misc.Extension;

import java.util.Collections;
import java.util.List;

public class MarkdownView extends BayWebView {

  /**
   * Static and immutable, so every instance shares this one-element list holding only the tables
   * extension.
   */
  private static final List<Extension> extensions =
      Collections.singletonList(TablesExtension.create());
  /**
   * Final, so each constructor must assign it; the two constructors set the same two options.
   */
  private final DataHolder markdownOptions;

  public MarkdownView(Context context) {
    super(context);
    // Soft line breaks render as nothing, and code fences without a language get the nohighlight class.
    markdownOptions = new MutableDataSet().set(HtmlRenderer.SOFT_BREAK, "").set(
        HtmlRenderer.FENCED_CODE_NO_LANGUAGE_CLASS, "nohighlight");
  }

  public MarkdownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    markdownOptions = new MutableDataSet().set(HtmlRenderer.SOFT_BREAK, "").set(
        HtmlRenderer.FENCED_CODE_NO_LANGUAGE_CLASS, "nohighlight");
  }

  // 始终停留在左上角，忽略传入的滚动位置
  @Override
  public void scrollTo(int x, int y) {
    // Both arguments are discarded, so no caller can move the content away from the origin.
    super.scrollTo(0, 0);
  }
}
