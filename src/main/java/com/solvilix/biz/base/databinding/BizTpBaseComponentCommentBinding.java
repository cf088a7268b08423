/*
 * Binds the comment component layout, whose FrameLayout root holds a checkbox switch, two
 * LinearLayout containers, an edit text, a send icon, a progress bar and a background view.
 * inflate builds the layout and delegates to bind. bind checks the required children one at a time
 * in a fixed order and stops at the first absent one, throwing a NullPointerException that names
 * it. The fields are final and set once by the private constructor, so a binding always refers to
 * the views of a single inflated tree.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseComponentCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox bizCommentCboxSwitch;

  /**
   * Not a child: bind stores the root view itself here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final FrameLayout bizCommentContainer;

  @NonNull
  public final LinearLayout bizCommentContainerEtc;

  @NonNull
  public final LinearLayout bizCommentContentContainer;

  @NonNull
  public final EditText bizCommentEditText;

  @NonNull
  public final ImageView bizCommentIvSend;

  @NonNull
  public final ProgressBar bizCommentSendLoading;

  @NonNull
  public final View bizCommentViewBg;

  private BizTpBaseComponentCommentBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox bizCommentCboxSwitch, @NonNull FrameLayout bizCommentContainer,
      @NonNull LinearLayout bizCommentContainerEtc,
      @NonNull LinearLayout bizCommentContentContainer, @NonNull EditText bizCommentEditText,
      @NonNull ImageView bizCommentIvSend, @NonNull ProgressBar bizCommentSendLoading,
      @NonNull View bizCommentViewBg) {
    this.rootView = rootView;
    this.bizCommentCboxSwitch = bizCommentCboxSwitch;
    this.bizCommentContainer = bizCommentContainer;
    this.bizCommentContainerEtc = bizCommentContainerEtc;
    this.bizCommentContentContainer = bizCommentContentContainer;
    this.bizCommentEditText = bizCommentEditText;
    this.bizCommentIvSend = bizCommentIvSend;
    this.bizCommentSendLoading = bizCommentSendLoading;
    this.bizCommentViewBg = bizCommentViewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseComponentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseComponentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params, while
    // the addView below attaches only when asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_component_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseComponentCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.biz_comment_cbox_switch;
      // findChildViewById checks the root's children and their descendants, not the root itself.
      CheckBox bizCommentCboxSwitch = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (bizCommentCboxSwitch == null) {
        break missingId;
      }

      // The container id belongs to the root, which a child search would not find, so the root is
      // used directly. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout bizCommentContainer = (FrameLayout) rootView;

      id = ResourceIds.biz_comment_container_etc;
      LinearLayout bizCommentContainerEtc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bizCommentContainerEtc == null) {
        break missingId;
      }

      id = ResourceIds.biz_comment_content_container;
      LinearLayout bizCommentContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bizCommentContentContainer == null) {
        break missingId;
      }

      id = ResourceIds.biz_comment_edit_text;
      EditText bizCommentEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (bizCommentEditText == null) {
        break missingId;
      }

      id = ResourceIds.biz_comment_iv_send;
      ImageView bizCommentIvSend = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bizCommentIvSend == null) {
        break missingId;
      }

      id = ResourceIds.biz_comment_send_loading;
      ProgressBar bizCommentSendLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (bizCommentSendLoading == null) {
        break missingId;
      }

      id = ResourceIds.biz_comment_view_bg;
      // The background only needs to be a View, so no cast is needed.
      View bizCommentViewBg = ViewBindings.findChildViewById(rootView, id);
      if (bizCommentViewBg == null) {
        break missingId;
      }

      return new BizTpBaseComponentCommentBinding((FrameLayout) rootView, bizCommentCboxSwitch,
          bizCommentContainer, bizCommentContainerEtc, bizCommentContentContainer,
          bizCommentEditText, bizCommentIvSend, bizCommentSendLoading, bizCommentViewBg);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
