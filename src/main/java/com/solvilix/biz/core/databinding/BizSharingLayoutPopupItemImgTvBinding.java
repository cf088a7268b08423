/*
 * Binds a popup item layout made of an image view and a text view under a LinearLayout root.
 * Inflate builds the layout and passes its root to bind. bind looks up the image first and the
 * text second by id and throws a NullPointerException naming the first missing id; otherwise it
 * returns a binding whose three final fields are all set.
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

public final class BizSharingLayoutPopupItemImgTvBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popupItemImg;

  @NonNull
  public final TextView popupItemTv;

  private BizSharingLayoutPopupItemImgTvBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView popupItemImg, @NonNull TextView popupItemTv) {
    this.rootView = rootView;
    this.popupItemImg = popupItemImg;
    this.popupItemTv = popupItemTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizSharingLayoutPopupItemImgTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizSharingLayoutPopupItemImgTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view, so bind searches under it. A
    // non-null parent still supplies layout params, and attaching is then done by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_sharing_layout_popup_item_img_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizSharingLayoutPopupItemImgTvBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id on the view that was missing, so the code after it can
    // name that view in the exception; if the image is missing, the text is never searched.
    missingId: {
      id = ViewIds.popup_item_img;
      ImageView popupItemImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (popupItemImg == null) {
        break missingId;
      }

      id = ViewIds.popup_item_tv;
      TextView popupItemTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popupItemTv == null) {
        break missingId;
      }

      return new BizSharingLayoutPopupItemImgTvBinding((LinearLayout) rootView, popupItemImg,
          popupItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
