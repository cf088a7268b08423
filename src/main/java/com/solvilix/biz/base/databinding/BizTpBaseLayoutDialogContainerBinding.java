/*
 * Holds the views of a dialog container layout whose RelativeLayout root holds a mask view and a
 * LinearLayout panel. inflate builds the layout and passes it to bind, which checks the two
 * children by id and fails with the name of the first one missing.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutDialogContainerBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final RelativeLayout prettyDialogContainer;

  @NonNull
  public final View prettyDialogMaskView;

  @NonNull
  public final LinearLayout prettyDialogPanel;

  private BizTpBaseLayoutDialogContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout prettyDialogContainer, @NonNull View prettyDialogMaskView,
      @NonNull LinearLayout prettyDialogPanel) {
    this.rootView = rootView;
    this.prettyDialogContainer = prettyDialogContainer;
    this.prettyDialogMaskView = prettyDialogMaskView;
    this.prettyDialogPanel = prettyDialogPanel;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params; attaching is done by the addView below
    // and needs a non-null parent.
    View view = inflater.inflate(LayoutIdRes.biz_tp_base_layout_dialog_container, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BizTpBaseLayoutDialogContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The container is the root itself, so it is cast rather than searched; findChildViewById
      // looks only below the root and would not match it.
      RelativeLayout prettyDialogContainer = (RelativeLayout) rootView;

      id = ResourceIds.pretty_dialog_mask_view;
      View prettyDialogMaskView = ViewBindings.findChildViewById(rootView, id);
      if (prettyDialogMaskView == null) {
        break missingId;
      }

      id = ResourceIds.pretty_dialog_panel;
      LinearLayout prettyDialogPanel = ViewBindings.findChildViewById(rootView, id);
      if (prettyDialogPanel == null) {
        break missingId;
      }

      // All checks passed; the root is cast again for rootView, so two fields refer to one view.
      return new BizTpBaseLayoutDialogContainerBinding((RelativeLayout) rootView,
          prettyDialogContainer, prettyDialogMaskView, prettyDialogPanel);
    }
    // The mask view is checked first, so if both children are absent the message names
    // pretty_dialog_mask_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
