/*
 * Binds the biz_tp_base_layout_pg_ws_not_found layout, whose FrameLayout root has one required
 * child, a label TextView. inflate creates the view tree and hands its root to bind. bind looks
 * the label up by id and either builds the binding or throws, naming the missing id.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutPgWsNotFoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bizEmptyPanelTvLabel;

  private BizTpBaseLayoutPgWsNotFoundBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bizEmptyPanelTvLabel) {
    this.rootView = rootView;
    this.bizEmptyPanelTvLabel = bizEmptyPanelTvLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPgWsNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself, which bind needs.
    // With attachToParent true, the parent must not be null.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_ws_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsNotFoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With only one lookup, id at the throw below is always biz_empty_panel_tv_label.
    missingId: {
      id = ResourceIds.biz_empty_panel_tv_label;
      TextView bizEmptyPanelTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (bizEmptyPanelTvLabel == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, even when the
      // label was found.
      return new BizTpBaseLayoutPgWsNotFoundBinding((FrameLayout) rootView, bizEmptyPanelTvLabel);
    }
    // Only reached through the break above; the resource name gives the message a readable id
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
