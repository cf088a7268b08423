/*
 * Binds the word detail layout, exposing a divider View, an inner LinearLayout and the root
 * LinearLayout. bind looks up the divider, then the inner layout, and only then builds the
 * instance. If either is absent, it throws with that id's name. Callers may inflate through this
 * class or pass a view they inflated themselves to bind.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutPgWsDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so the layout may use any view type for the divider without a cast
   * failure.
   */
  @NonNull
  public final View pgWsDetailDivider;

  @NonNull
  public final LinearLayout pgWsDetailLayout;

  /**
   * The same object that getRoot returns; bind assigns it from the root rather than finding it by
   * id.
   */
  @NonNull
  public final LinearLayout pgWsDetailLayoutViewRoot;

  private BizTpBaseLayoutPgWsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View pgWsDetailDivider, @NonNull LinearLayout pgWsDetailLayout,
      @NonNull LinearLayout pgWsDetailLayoutViewRoot) {
    this.rootView = rootView;
    this.pgWsDetailDivider = pgWsDetailDivider;
    this.pgWsDetailLayout = pgWsDetailLayout;
    this.pgWsDetailLayoutViewRoot = pgWsDetailLayoutViewRoot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPgWsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_ws_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.pg_ws_detail_divider;
      View pgWsDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (pgWsDetailDivider == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_detail_layout;
      // Reached only when the divider was found. If both views are absent, the message names
      // pg_ws_detail_divider, since that lookup runs first.
      LinearLayout pgWsDetailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pgWsDetailLayout == null) {
        break missingId;
      }

      LinearLayout pgWsDetailLayoutViewRoot = (LinearLayout) rootView;

      return new BizTpBaseLayoutPgWsDetailBinding((LinearLayout) rootView, pgWsDetailDivider,
          pgWsDetailLayout, pgWsDetailLayoutViewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
