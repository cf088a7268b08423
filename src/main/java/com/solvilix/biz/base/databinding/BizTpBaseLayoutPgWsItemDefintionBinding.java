/*
 * Binds a definition item layout, a LinearLayout root with two TextViews. bind finds both by id in
 * a fixed order and throws a NullPointerException naming the first one that is absent. inflate
 * only creates the view tree and forwards it to bind, optionally adding the root to a parent.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutPgWsItemDefintionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pgWsTvDefCn;

  @NonNull
  public final TextView pgWsTvDefPos;

  private BizTpBaseLayoutPgWsItemDefintionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pgWsTvDefCn, @NonNull TextView pgWsTvDefPos) {
    this.rootView = rootView;
    this.pgWsTvDefCn = pgWsTvDefCn;
    this.pgWsTvDefPos = pgWsTvDefPos;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPgWsItemDefintionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsItemDefintionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take layout params from it without
    // being added. The explicit addView below then attaches the root when requested, so parent
    // must be non-null in that case.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_ws_item_defintion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsItemDefintionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.pg_ws_tv_def_cn;
      TextView pgWsTvDefCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pgWsTvDefCn == null) {
        break missingId;
      }

      // Reached only after pg_ws_tv_def_cn was found. id is reset first, so a failure here reports
      // pg_ws_tv_def_pos rather than the earlier id.
      id = ResourceIds.pg_ws_tv_def_pos;
      TextView pgWsTvDefPos = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pgWsTvDefPos == null) {
        break missingId;
      }

      // Throws ClassCastException when the root given to bind is not a LinearLayout.
      return new BizTpBaseLayoutPgWsItemDefintionBinding((LinearLayout) rootView, pgWsTvDefCn,
          pgWsTvDefPos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
