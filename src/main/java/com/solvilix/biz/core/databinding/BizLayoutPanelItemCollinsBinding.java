/*
 * Binds the LayoutIds.biz_layout_panel_item_collins layout, a LinearLayout root with one required
 * TextView under the definition_content id. Both inflate overloads pass the inflated root to bind,
 * which finds that TextView and builds the holder. If the TextView is absent, bind throws a
 * NullPointerException naming the id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizLayoutPanelItemCollinsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView definitionContent;

  private BizLayoutPanelItemCollinsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView definitionContent) {
    this.rootView = rootView;
    this.definitionContent = definitionContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutPanelItemCollinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutPanelItemCollinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so this returns the inflated root itself; with attachToParent true, the
    // root is added to parent next, which must then be non-null.
    View root = inflater.inflate(LayoutIds.biz_layout_panel_item_collins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutPanelItemCollinsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.definition_content;
      TextView definitionContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (definitionContent == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException only once definition_content has been found.
      return new BizLayoutPanelItemCollinsBinding((LinearLayout) rootView, definitionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
