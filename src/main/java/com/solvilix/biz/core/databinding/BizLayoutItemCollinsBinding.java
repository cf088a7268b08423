/*
 * Binds the LayoutIds.biz_layout_item_collins layout, a LinearLayout root with two required
 * TextView children, cn_definition and definition_content. Both inflate overloads pass the freshly
 * inflated root to bind, which finds the two children in that order and builds the holder only
 * when both exist.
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

public final class BizLayoutItemCollinsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cnDefinition;

  @NonNull
  public final TextView definitionContent;

  private BizLayoutItemCollinsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cnDefinition, @NonNull TextView definitionContent) {
    this.rootView = rootView;
    this.cnDefinition = cnDefinition;
    this.definitionContent = definitionContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutItemCollinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutItemCollinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call returns the inflated root rather than parent; the manual
    // addView then attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_layout_item_collins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutItemCollinsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.cn_definition;
      TextView cnDefinition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cnDefinition == null) {
        break missingId;
      }

      // Reached only when cn_definition was found; if definition_content is absent, id already
      // holds its value, so the thrown message names definition_content.
      id = ViewIds.definition_content;
      TextView definitionContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (definitionContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeeded.
      return new BizLayoutItemCollinsBinding((LinearLayout) rootView, cnDefinition,
          definitionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
