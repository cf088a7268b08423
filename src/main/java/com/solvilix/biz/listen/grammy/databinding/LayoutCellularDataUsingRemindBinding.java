/*
 * Binds a reminder layout rooted in a ConstraintLayout to its seven children: cancel and confirm
 * texts, a checkbox, content and title texts, a divider view and a wifi image. inflate loads the
 * layout and hands it to bind; bind resolves all seven before constructing, so callers can attach
 * listeners to cancel, confirm and checkbox without null checks. A layout missing any of them
 * fails at bind with an exception naming the first gap.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutCellularDataUsingRemindBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView wifi;

  private LayoutCellularDataUsingRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull CheckBox checkbox, @NonNull TextView confirm,
      @NonNull TextView content, @NonNull View divider, @NonNull TextView title,
      @NonNull ImageView wifi) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.checkbox = checkbox;
    this.confirm = confirm;
    this.content = content;
    this.divider = divider;
    this.title = title;
    this.wifi = wifi;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public ConstraintLayout getTypedRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout containing all seven ids; the cast only runs after every
   * lookup has succeeded.
   */
  @NonNull
  public static LayoutCellularDataUsingRemindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in alphabetical field order; if checkbox and wifi are both missing, the
    // break happens at checkbox, the second check, and wifi is never looked up.
    missingId: {
      id = ViewIds.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.checkbox;
      // The lookup result is assigned to a CheckBox, so the view at this id must be a CheckBox or
      // subclass; a different widget type fails with ClassCastException on assignment.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ViewIds.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.wifi;
      ImageView wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      return new LayoutCellularDataUsingRemindBinding((ConstraintLayout) rootView, cancel, checkbox,
          confirm, content, divider, title, wifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCellularDataUsingRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCellularDataUsingRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only to derive layout params; when attachToParent is true
    // the root is added by the next step, so parent must be non-null then.
    View root = inflater.inflate(LayoutResIds.layout_cellular_data_using_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
