/*
 * Gives typed access to a popup item made of a LinearLayout root holding an ImageView and a
 * TextView. Both inflate overloads build the view tree and pass it to bind, which finds each child
 * by id and wraps the three views. bind also works on a tree that was inflated elsewhere.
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

public final class BizLayoutPopupItemImgTvBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popupItemImg;

  @NonNull
  public final TextView popupItemTv;

  private BizLayoutPopupItemImgTvBinding(@NonNull LinearLayout rootView,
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
  public static BizLayoutPopupItemImgTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutPopupItemImgTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_layout_popup_item_img_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutPopupItemImgTvBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.popup_item_img;
      // findChildViewById searches below the root, not the root itself.
      ImageView popupItemImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (popupItemImg == null) {
        break missingId;
      }

      id = ViewIds.popup_item_tv;
      TextView popupItemTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popupItemTv == null) {
        break missingId;
      }

      return new BizLayoutPopupItemImgTvBinding((LinearLayout) rootView, popupItemImg, popupItemTv);
    }
    // id holds the first child not found, e.g. popup_item_tv when the image was present, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
