/*
 * Gives typed access to the two buttons, the content text and the two divider lines of the
 * dialog_confirm layout. Inflation and binding are split. inflate builds the tree under an
 * optional parent, then bind resolves all five children by id in a fixed order and throws naming
 * the first absent one. A returned binding therefore never holds null views.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutIds;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatTextView btnRight;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final View viewLineHorizontal;

  @NonNull
  public final View viewLineVerticle;

  private DialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnLeft, @NonNull AppCompatTextView btnRight,
      @NonNull AppCompatTextView tvContent, @NonNull View viewLineHorizontal,
      @NonNull View viewLineVerticle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvContent = tvContent;
    this.viewLineHorizontal = viewLineHorizontal;
    this.viewLineVerticle = viewLineVerticle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      // btn_left is checked first. When several ids are missing, only the earliest in the order
      // btn_left, btn_right, tv_content, view_line_horizontal, view_line_verticle is reported.
      id = IdRes.btn_left;
      AppCompatTextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = IdRes.btn_right;
      AppCompatTextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = IdRes.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = IdRes.view_line_horizontal;
      View viewLineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewLineHorizontal == null) {
        break missingId;
      }

      id = IdRes.view_line_verticle;
      View viewLineVerticle = ViewBindings.findChildViewById(rootView, id);
      if (viewLineVerticle == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The root itself is cast, so a root
      // that is not a ConstraintLayout throws ClassCastException here.
      return new DialogConfirmBinding((ConstraintLayout) rootView, btnLeft, btnRight, tvContent,
          viewLineHorizontal, viewLineVerticle);
    }
    // Converts the int id to its resource name for a readable message. The NullPointerException
    // matches the null lookup that caused it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens afterwards
    // through addView.
    View root = inflater.inflate(LayoutIds.dialog_confirm, parent, false);
    if (attachToParent) {
      // This needs a non-null parent. inflate(inflater) passes null with false, so it never
      // reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }
}
