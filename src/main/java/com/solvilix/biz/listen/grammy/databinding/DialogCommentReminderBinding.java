/*
 * Gives typed access to the reminder dialog layout: two background images plus title, content,
 * protocol and confirm text views. inflate turns dialog_comment_reminder into views and hands the
 * root to bind. bind checks the six IDs in a fixed order and builds the object only when all are
 * present. Otherwise it throws with the resource name of the first missing one. getRoot returns
 * the ConstraintLayout at the top.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class DialogCommentReminderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivBg1 and ivBg2 are separate required views, each looked up by its own ID. iv_bg_1 is checked
   * first.
   */
  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvTitle;

  private DialogCommentReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg1, @NonNull ImageView ivBg2, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvProtocol, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvProtocol = tvProtocol;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentReminderBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this block only by break, with id holding the ID just tried. For example, if
    // only tv_protocol is missing, the four earlier lookups succeed and the error names
    // tv_protocol.
    missingId: {
      id = ViewIds.iv_bg_1;
      ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = ViewIds.iv_bg_2;
      ImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = ViewIds.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast only after all six lookups pass, so a root that is not a ConstraintLayout fails here
      // with a ClassCastException.
      return new DialogCommentReminderBinding((ConstraintLayout) rootView, ivBg1, ivBg2, tvConfirm,
          tvContent, tvProtocol, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogCommentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only shapes the root's layout params, and the addView
    // below runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutResIds.dialog_comment_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
