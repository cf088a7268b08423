/*
 * Wraps a no-data item layout so callers get its root frame and the review_empty text view as
 * typed fields. Both inflate overloads end in bind, which resolves that child and fails at once if
 * it is absent.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.DayNightTextView;

import res.ResourceIds;
import app.res3.LayoutIds;

public final class BaseLayoutItemNoDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout object as rootView, because bind assigns the root cast to both.
   */
  @NonNull
  public final FrameLayout noDataLayout;

  @NonNull
  public final DayNightTextView reviewEmpty;

  private BaseLayoutItemNoDataBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout noDataLayout, @NonNull DayNightTextView reviewEmpty) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.reviewEmpty = reviewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutItemNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutItemNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, yet a given parent still supplies layout params to the root;
    // attaching happens only through the explicit addView below.
    View root = inflater.inflate(LayoutIds.base_layout_item_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutItemNoDataBinding bind(@NonNull View rootView) {
    FrameLayout noDataLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = ResourceIds.review_empty;
      DayNightTextView reviewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (reviewEmpty == null) {
        break missingId;
      }

      return new BaseLayoutItemNoDataBinding((FrameLayout) rootView, noDataLayout, reviewEmpty);
    }
    // Reached only through break missingId, so id still holds review_empty, the one lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
