/*
 * Binds a toolbar spinner dropdown row: a LinearLayout root with an extra image view and a text
 * view. Inflate builds the row from its layout resource and passes the root to bind. bind looks up
 * the image and then the text by id and fails with a NullPointerException naming the first missing
 * id; otherwise it returns a binding holding all three views as final fields.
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

public final class BizToolbarSpinnerItemDropdownBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spinnerDropdownExtraImg;

  @NonNull
  public final TextView spinnerDropdownText;

  private BizToolbarSpinnerItemDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView spinnerDropdownExtraImg, @NonNull TextView spinnerDropdownText) {
    this.rootView = rootView;
    this.spinnerDropdownExtraImg = spinnerDropdownExtraImg;
    this.spinnerDropdownText = spinnerDropdownText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizToolbarSpinnerItemDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizToolbarSpinnerItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the row as the returned view so bind searches under it; a given parent only supplies
    // layout params until addView attaches the row.
    View root = inflater.inflate(LayoutIds.biz_toolbar_spinner_item_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizToolbarSpinnerItemDropdownBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.spinner_dropdown_extra_img;
      ImageView spinnerDropdownExtraImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerDropdownExtraImg == null) {
        break missingId;
      }

      id = ViewIds.spinner_dropdown_text;
      TextView spinnerDropdownText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerDropdownText == null) {
        break missingId;
      }

      return new BizToolbarSpinnerItemDropdownBinding((LinearLayout) rootView,
          spinnerDropdownExtraImg, spinnerDropdownText);
    }
    // getResourceName gives the full name of the missing id for the message, and itself throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
