/*
 * Binds a toolbar spinner item layout: a LinearLayout root holding an image view and a text view.
 * The inflate overloads create the views and pass the root to bind. bind finds the image and then
 * the text by id below the root and throws a NullPointerException naming the first missing one;
 * otherwise it returns a binding with both fields set.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizToolbarSpinnerItemActionbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spinnerItemIconDown;

  @NonNull
  public final TextView spinnerItemText;

  private BizToolbarSpinnerItemActionbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView spinnerItemIconDown, @NonNull TextView spinnerItemText) {
    this.rootView = rootView;
    this.spinnerItemIconDown = spinnerItemIconDown;
    this.spinnerItemText = spinnerItemText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizToolbarSpinnerItemActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizToolbarSpinnerItemActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item root itself for bind; attaching is done
    // afterwards with addView, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.biz_toolbar_spinner_item_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizToolbarSpinnerItemActionbarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // Each failing lookup breaks out here with id holding that view's id; the code after the block
    // turns it into a resource name for the message.
    missingId: {
      id = ViewIds.spinner_item_icon_down;
      ImageView spinnerItemIconDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerItemIconDown == null) {
        break missingId;
      }

      id = ViewIds.spinner_item_text;
      TextView spinnerItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerItemText == null) {
        break missingId;
      }

      return new BizToolbarSpinnerItemActionbarBinding((LinearLayout) rootView, spinnerItemIconDown,
          spinnerItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
