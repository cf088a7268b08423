/*
 * Holds two TextViews, enDefinition and enDefinitionPos, beneath a LinearLayout root. The inflate
 * overloads produce the tree and call bind, which finds en_definition and then en_definition_pos
 * and wraps them with the root. If either child is absent, no binding is built and an exception
 * names the child.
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

public final class BizLayoutSearchPanelEnDefinitionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView enDefinition;

  @NonNull
  public final TextView enDefinitionPos;

  private BizLayoutSearchPanelEnDefinitionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView enDefinition, @NonNull TextView enDefinitionPos) {
    this.rootView = rootView;
    this.enDefinition = enDefinition;
    this.enDefinitionPos = enDefinitionPos;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutSearchPanelEnDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutSearchPanelEnDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, so the parent, if any, only lends layout params; addView
    // below is the only attaching step, and it requires a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_layout_search_panel_en_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutSearchPanelEnDefinitionBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.en_definition;
      // Lookups run in field order, so if both children are absent the error names en_definition.
      TextView enDefinition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enDefinition == null) {
        break missingId;
      }

      id = ViewIds.en_definition_pos;
      TextView enDefinitionPos = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enDefinitionPos == null) {
        break missingId;
      }

      return new BizLayoutSearchPanelEnDefinitionBinding((LinearLayout) rootView, enDefinition,
          enDefinitionPos);
    }
    // The message carries the resource name of id, the child that ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
