/*
 * Binds the word panel action bar layout: a FrameLayout root holding one ImageView. bind does the
 * single lookup, and both inflate overloads call it on the newly inflated root. A layout lacking
 * the ImageView therefore fails at inflate time instead of on first use.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutPgWsActionBarBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bizPgWsPanelIvIndicator;

  private BizTpBaseLayoutPgWsActionBarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bizPgWsPanelIvIndicator) {
    this.rootView = rootView;
    this.bizPgWsPanelIvIndicator = bizPgWsPanelIvIndicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPgWsActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching happens by hand after inflation, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_ws_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.biz_pg_ws_panel_iv_indicator;
      ImageView bizPgWsPanelIvIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bizPgWsPanelIvIndicator == null) {
        break missingId;
      }

      return new BizTpBaseLayoutPgWsActionBarBinding((FrameLayout) rootView,
          bizPgWsPanelIvIndicator);
    }
    // Reached only by the break, with id holding the resource that was not found. getResourceName
    // turns that id into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
