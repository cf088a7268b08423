/*
 * Binds a layout whose root is a LinearLayout, finding a TextView and a nested LinearLayout among
 * its children and keeping them as final public fields. inflate creates the tree from the layout
 * resource and defers to bind; bind can also be called directly on an existing tree. Lookups run
 * in field order and stop at the first ID that is absent, which is then reported by resource name
 * in a NullPointerException.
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
 * Layout: LayoutResIds.layout_ws_listen_example_panel
 */
public final class LayoutWsListenExamplePanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout layoutExamplePanel;

  private LayoutWsListenExamplePanelBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull LinearLayout layoutExamplePanel) {
    this.rootView = rootView;
    this.label = label;
    this.layoutExamplePanel = layoutExamplePanel;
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
  public static LayoutWsListenExamplePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenExamplePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutResIds.layout_ws_listen_example_panel, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutWsListenExamplePanelBinding bind(@NonNull View rootView) {
    int id;

    missingId: {
      id = ViewIds.label;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup, which sends control to the error path.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.layout_example_panel;
      LinearLayout layoutExamplePanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutExamplePanel == null) {
        break missingId;
      }

      return new LayoutWsListenExamplePanelBinding((LinearLayout) rootView, label,
          layoutExamplePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
