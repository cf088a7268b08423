/*
 * Binds the comment input widget: a LinearLayout root plus an extra container, a content
 * container, the text field, a send icon, a send progress bar and a background view. inflate
 * delegates to bind, which takes the container from the root itself and looks up the six children
 * by ID in a fixed order. Any absent child stops the lookup, and bind throws a
 * NullPointerException with that ID's resource name, so a built instance holds all seven views.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class LayoutCommentWidgetBinding {
  /**
   * Same object as bizCommentContainer; both fields are filled from the one root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bizCommentContainer;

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

  private LayoutCommentWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bizCommentContainer, @NonNull LinearLayout bizCommentContainerEtc,
      @NonNull LinearLayout bizCommentContentContainer, @NonNull EditText bizCommentEditText,
      @NonNull ImageView bizCommentIvSend, @NonNull ProgressBar bizCommentSendLoading,
      @NonNull View bizCommentViewBg) {
    this.rootView = rootView;
    this.bizCommentContainer = bizCommentContainer;
    this.bizCommentContainerEtc = bizCommentContainerEtc;
    this.bizCommentContentContainer = bizCommentContentContainer;
    this.bizCommentEditText = bizCommentEditText;
    this.bizCommentIvSend = bizCommentIvSend;
    this.bizCommentSendLoading = bizCommentSendLoading;
    this.bizCommentViewBg = bizCommentViewBg;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so inflate always returns the widget root, not the
    // parent.
    View root = inflater.inflate(LayoutIds.layout_comment_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root view itself rather than a child. It is taken by cast without a
      // lookup and can never be reported missing, and a non-LinearLayout root throws
      // ClassCastException here.
      LinearLayout bizCommentContainer = (LinearLayout) rootView;

      // From here on, id tracks the current lookup so the error path can name the view that
      // failed.
      id = ViewIds.biz_comment_container_etc;
      LinearLayout bizCommentContainerEtc = ViewBindings.findChildViewById(rootView, id);
      if (bizCommentContainerEtc == null) {
        break missingId;
      }

      id = ViewIds.biz_comment_content_container;
      LinearLayout bizCommentContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bizCommentContentContainer == null) {
        break missingId;
      }

      id = ViewIds.biz_comment_edit_text;
      EditText bizCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (bizCommentEditText == null) {
        break missingId;
      }

      id = ViewIds.biz_comment_iv_send;
      ImageView bizCommentIvSend = ViewBindings.findChildViewById(rootView, id);
      if (bizCommentIvSend == null) {
        break missingId;
      }

      id = ViewIds.biz_comment_send_loading;
      ProgressBar bizCommentSendLoading = ViewBindings.findChildViewById(rootView, id);
      if (bizCommentSendLoading == null) {
        break missingId;
      }

      id = ViewIds.biz_comment_view_bg;
      View bizCommentViewBg = ViewBindings.findChildViewById(rootView, id);
      if (bizCommentViewBg == null) {
        break missingId;
      }

      return new LayoutCommentWidgetBinding((LinearLayout) rootView, bizCommentContainer, bizCommentContainerEtc, bizCommentContentContainer, bizCommentEditText, bizCommentIvSend, bizCommentSendLoading, bizCommentViewBg);
    }
    // Only the first missing view is named. With no send icon, for example, id is
    // biz_comment_iv_send and later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
