/*
 * Binds a listen section item whose root is a CardView holding one label TextView. Both inflate
 * overloads route through bind, which looks the label up by id and throws NullPointerException
 * with its resource name when it is absent. A returned binding therefore always has both views.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res4.ViewIds;

public final class BizWelriZaLayoutItemListenSectionBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView listenSectionTvLabel;

  private BizWelriZaLayoutItemListenSectionBinding(@NonNull CardView rootView,
      @NonNull TextView listenSectionTvLabel) {
    this.rootView = rootView;
    this.listenSectionTvLabel = listenSectionTvLabel;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public CardView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaLayoutItemListenSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaLayoutItemListenSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the card itself. The optional
    // addView then attaches it to the parent, which must not be null in that case.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_layout_item_listen_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaLayoutItemListenSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.listen_section_tv_label;
      TextView listenSectionTvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listenSectionTvLabel == null) {
        break missingId;
      }

      // The root must be a CardView, and any other root class fails this cast.
      return new BizWelriZaLayoutItemListenSectionBinding((CardView) rootView,
          listenSectionTvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
