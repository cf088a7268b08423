/*
 * Binds a layout rooted in a LinearLayout with one child looked up by ID, a TextView, plus a
 * container field that is the root itself. inflate builds the tree from the layout resource and
 * passes it to bind, which makes the one lookup and throws a NullPointerException naming the ID if
 * it fails.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Wrapping the inflated layout with View-Binding
 * Layout: LayoutResIds.layout_ws_listen_word_panel_normal
 */
public final class LayoutWsListenWordPanelNormalBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cnDef;

  /**
   * Same object as rootView, typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout containerCnDef;

  private LayoutWsListenWordPanelNormalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cnDef, @NonNull LinearLayout containerCnDef) {
    this.rootView = rootView;
    this.cnDef = cnDef;
    this.containerCnDef = containerCnDef;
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
  public static LayoutWsListenWordPanelNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutResIds.layout_ws_listen_word_panel_normal, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutWsListenWordPanelNormalBinding bind(@NonNull View rootView) {
    int id;

    missingId: {
      id = ViewIds.cn_def;
      TextView cnDef = ViewBindings.findChildViewById(rootView, id);
      // This is the only lookup, so on failure id is always ViewIds.cn_def and the message names
      // that resource.
      if (cnDef == null) {
        break missingId;
      }

      // The root layout itself serves as the definition container
      LinearLayout containerCnDef = (LinearLayout) rootView;

      // Both this cast and the container cast above require a LinearLayout root and throw
      // ClassCastException otherwise.
      return new LayoutWsListenWordPanelNormalBinding((LinearLayout) rootView, cnDef,
          containerCnDef);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
