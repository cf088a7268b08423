/*
 * Inflates a layout whose LinearLayout root contains two required TextViews and binds them into
 * final fields. inflate delegates to bind, which looks up both children in order and builds the
 * binding only when both are found. The two ids it requires are the same ones that
 * BizTpBaseLayoutVideoForbiddenCoverBinding looks up, so this layout must define both.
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

public final class BizTpBaseLayoutVideoInteractiveTipCoverBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the passed root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forbiddenCoverDesc;

  @NonNull
  public final TextView forbiddenCoverJumpBtn;

  private BizTpBaseLayoutVideoInteractiveTipCoverBinding(@NonNull LinearLayout rootView,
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
  public static BizTpBaseLayoutVideoInteractiveTipCoverBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutVideoInteractiveTipCoverBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so the parent only shapes layout params; the addView
    // below attaches, and it throws NullPointerException for a null parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_video_interactive_tip_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutVideoInteractiveTipCoverBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it names the missing view.
    // Example: with forbidden_cover_jump_btn absent, the first lookup succeeds, id becomes
    // forbidden_cover_jump_btn, and the message names it.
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

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new BizTpBaseLayoutVideoInteractiveTipCoverBinding((LinearLayout) rootView,
          forbiddenCoverDesc, forbiddenCoverJumpBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
