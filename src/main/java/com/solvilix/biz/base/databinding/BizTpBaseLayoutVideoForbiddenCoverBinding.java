/*
 * Inflates a layout whose LinearLayout root contains two TextViews and binds them into final
 * fields. inflate delegates to bind, which finds both children by id in order and builds the
 * binding only when both exist. Otherwise bind throws a NullPointerException that names the first
 * child missing.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutVideoForbiddenCoverBinding implements ViewBinding {
  /**
   * Exposed through getRoot and typed as LinearLayout because bind casts the passed root to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forbiddenCoverDesc;

  @NonNull
  public final TextView forbiddenCoverJumpBtn;

  private BizTpBaseLayoutVideoForbiddenCoverBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forbiddenCoverDesc, @NonNull TextView forbiddenCoverJumpBtn) {
    this.rootView = rootView;
    this.forbiddenCoverDesc = forbiddenCoverDesc;
    this.forbiddenCoverJumpBtn = forbiddenCoverJumpBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutVideoForbiddenCoverBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutVideoForbiddenCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the parent only supplies layout params. The addView below does
    // the attaching, and it throws NullPointerException if attachToParent is true with a null
    // parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_video_forbidden_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutVideoForbiddenCoverBinding bind(@NonNull View rootView) {
    int id;
    // Example: if forbidden_cover_desc is absent, id still holds it at the break and the second
    // lookup never runs. A layout missing both views is therefore reported by the first id only.
    missingId: {
      id = ResourceIds.forbidden_cover_desc;
      TextView forbiddenCoverDesc = ViewBindings.findChildViewById(rootView, id);
      if (forbiddenCoverDesc == null) {
        break missingId;
      }

      id = ResourceIds.forbidden_cover_jump_btn;
      TextView forbiddenCoverJumpBtn = ViewBindings.findChildViewById(rootView, id);
      if (forbiddenCoverJumpBtn == null) {
        break missingId;
      }

      // ClassCastException comes from here, not the missing-view error, when the root is not a
      // LinearLayout; both children have already been found by then.
      return new BizTpBaseLayoutVideoForbiddenCoverBinding((LinearLayout) rootView,
          forbiddenCoverDesc, forbiddenCoverJumpBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
