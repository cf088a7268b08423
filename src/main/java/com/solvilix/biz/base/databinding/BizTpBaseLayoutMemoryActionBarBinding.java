/*
 * Wraps the memory action bar layout so callers get its FrameLayout root and one ImageView without
 * repeated lookups. Both inflate overloads inflate the layout and hand the new view to bind, which
 * finds the child and builds the instance. bind can also be called on its own with a view that is
 * already inflated.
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

public final class BizTpBaseLayoutMemoryActionBarBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bizPgWsPanelIvIndicator;

  private BizTpBaseLayoutMemoryActionBarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bizPgWsPanelIvIndicator) {
    this.rootView = rootView;
    this.bizPgWsPanelIvIndicator = bizPgWsPanelIvIndicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutMemoryActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutMemoryActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_memory_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutMemoryActionBarBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id on the lookup that failed, so the message below names
    // that exact resource.
    missingId: {
      id = ResourceIds.biz_pg_ws_panel_iv_indicator;
      ImageView bizPgWsPanelIvIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bizPgWsPanelIvIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new BizTpBaseLayoutMemoryActionBarBinding((FrameLayout) rootView,
          bizPgWsPanelIvIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
