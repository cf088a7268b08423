/*
 * Binds the train check-in layout, a RelativeLayout root with three required TextViews num, title
 * and unit. inflate creates the view tree and hands the root to bind. bind looks up each child by
 * ID and either returns a binding with all three set or throws a NullPointerException naming the
 * first ID not found.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutGrammyTrainCheckInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  private LayoutGrammyTrainCheckInBinding(@NonNull RelativeLayout rootView, @NonNull TextView num,
      @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.num = num;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyTrainCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The parent is also used for the root's
   * layout parameters even when not attaching.
   */
  @NonNull
  public static LayoutGrammyTrainCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.layout_grammy_train_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyTrainCheckInBinding bind(@NonNull View rootView) {
    int id;
    // Checks run num, title, unit; with title and unit both absent, the message names title.
    missingId: {
      id = ViewIds.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = ViewIds.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }
      // The cast assumes the root is a RelativeLayout; any other type throws ClassCastException.
      return new LayoutGrammyTrainCheckInBinding((RelativeLayout) rootView, num, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
