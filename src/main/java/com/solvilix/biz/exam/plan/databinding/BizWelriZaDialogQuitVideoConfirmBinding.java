/*
 * Binds the quit-video confirmation dialog layout: a ConstraintLayout root holding a title, cancel
 * and confirm texts, two divider views and a background image. inflate builds the hierarchy,
 * optionally attaches it to a parent, then passes the root to bind. bind finds all six children by
 * id before constructing the binding. If any child is absent, bind throws NullPointerException
 * naming that id, so a partial binding is never built.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res4.ViewIds;

public final class BizWelriZaDialogQuitVideoConfirmBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View confirmDialogHorizontalDivider;

  @NonNull
  public final TextView confirmDialogTitle;

  @NonNull
  public final View confirmDialogVerticalDivider;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final AppCompatImageView layoutBackground;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private BizWelriZaDialogQuitVideoConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull View confirmDialogHorizontalDivider, @NonNull TextView confirmDialogTitle,
      @NonNull View confirmDialogVerticalDivider, @NonNull TextView dialogCancel,
      @NonNull TextView dialogConfirm, @NonNull AppCompatImageView layoutBackground) {
    this.rootView = rootView;
    this.confirmDialogHorizontalDivider = confirmDialogHorizontalDivider;
    this.confirmDialogTitle = confirmDialogTitle;
    this.confirmDialogVerticalDivider = confirmDialogVerticalDivider;
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.layoutBackground = layoutBackground;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public ConstraintLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaDialogQuitVideoConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaDialogQuitVideoConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand means the call returns
    // the dialog root itself rather than the parent, and bind needs that root for its lookups.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_dialog_quit_video_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaDialogQuitVideoConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A labeled block lets each failed lookup jump to the shared error path below. Only a run in
    // which every lookup succeeds reaches the return inside the block.
    missingId: {
      id = ViewIds.confirm_dialog_horizontal_divider;
      View confirmDialogHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (confirmDialogHorizontalDivider == null) {
        break missingId;
      }

      id = ViewIds.confirm_dialog_title;
      TextView confirmDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmDialogTitle == null) {
        break missingId;
      }

      id = ViewIds.confirm_dialog_vertical_divider;
      View confirmDialogVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (confirmDialogVerticalDivider == null) {
        break missingId;
      }

      id = ViewIds.dialog_cancel;
      TextView dialogCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = ViewIds.dialog_confirm;
      TextView dialogConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirm == null) {
        break missingId;
      }

      id = ViewIds.layout_background;
      // The cast is applied after the lookup, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      AppCompatImageView layoutBackground = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are absent the exception names the first
      // one. For example, if both the horizontal divider and the title are gone, the error names
      // the horizontal divider.
      return new BizWelriZaDialogQuitVideoConfirmBinding((ConstraintLayout) rootView,
          confirmDialogHorizontalDivider, confirmDialogTitle, confirmDialogVerticalDivider,
          dialogCancel, dialogConfirm, layoutBackground);
    }
    // getResourceName turns the numeric id back into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
