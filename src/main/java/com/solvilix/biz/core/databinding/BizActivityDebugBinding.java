/*
 * Binds the debug layout, a ScrollView root holding one LinearLayout, to a typed holder. inflate
 * builds the tree and passes its root to bind, which finds debug_container and wraps both views.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import app.res3.LayoutIds;

public final class BizActivityDebugBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout debugContainer;

  private BizActivityDebugBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout debugContainer) {
    this.rootView = rootView;
    this.debugContainer = debugContainer;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated ScrollView, not the parent, reaches bind.
    // Attaching is done by hand just after and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityDebugBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.debug_container;
      LinearLayout debugContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new BizActivityDebugBinding((ScrollView) rootView, debugContainer);
    }
    // Only a failed lookup reaches here, so the message carries the resource name of
    // debug_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
