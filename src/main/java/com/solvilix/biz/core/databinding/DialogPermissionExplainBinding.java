/*
 * Binds the permission-explanation dialog layout so callers reach its confirm button, icon,
 * content LinearLayout, title and message through typed final fields instead of repeated lookups.
 * Both inflate overloads end in bind. bind resolves every child by ID before calling the private
 * constructor, so an instance exists only when all five children were found. Otherwise bind throws
 * a NullPointerException naming the first missing ID.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class DialogPermissionExplainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPermissionConfirm;

  @NonNull
  public final ImageView ivPermissionIcon;

  @NonNull
  public final LinearLayout llPermissionContent;

  @NonNull
  public final TextView tvPermissionMessage;

  @NonNull
  public final TextView tvPermissionTitle;

  private DialogPermissionExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPermissionConfirm, @NonNull ImageView ivPermissionIcon,
      @NonNull LinearLayout llPermissionContent, @NonNull TextView tvPermissionMessage,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.btnPermissionConfirm = btnPermissionConfirm;
    this.ivPermissionIcon = ivPermissionIcon;
    this.llPermissionContent = llPermissionContent;
    this.tvPermissionMessage = tvPermissionMessage;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, widened to View.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the inflated layout itself
    // while still using parent for layout params.
    View root = inflater.inflate(LayoutIds.dialog_permission_explain, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionExplainBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = ViewIds.btn_permission_confirm;
      Button btnPermissionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionConfirm == null) {
        break missingId;
      }

      id = ViewIds.iv_permission_icon;
      ImageView ivPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_permission_content;
      LinearLayout llPermissionContent = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionContent == null) {
        break missingId;
      }

      id = ViewIds.tv_permission_message;
      TextView tvPermissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionMessage == null) {
        break missingId;
      }

      id = ViewIds.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new DialogPermissionExplainBinding((ConstraintLayout) rootView, btnPermissionConfirm,
          ivPermissionIcon, llPermissionContent, tvPermissionMessage, tvPermissionTitle);
    }
    // Reached only by a break. If the icon is absent, for example, id is iv_permission_icon and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
