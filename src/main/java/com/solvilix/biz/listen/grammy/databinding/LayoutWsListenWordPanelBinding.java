/*
 * Binds a layout whose root is a LinearLayout and that has no child views to look up, so the
 * binding holds only the root. inflate creates the tree and hands it to bind, which checks for
 * null and casts.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wrapping the inflated layout with View-Binding
 * Layout: LayoutResIds.layout_ws_listen_word_panel
 */
public final class LayoutWsListenWordPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutWsListenWordPanelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutResIds.layout_ws_listen_word_panel, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutWsListenWordPanelBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException with the message
    // "rootView", since there is no lookup that would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutWsListenWordPanelBinding((LinearLayout) rootView);
  }
}
