/*
 * Wraps a dialog layout with a RelativeLayout root, a close ImageView and a poster view of a
 * project-specific ImageView class. bind treats the root itself as the container field, then finds
 * the close and poster views by ID. If either is absent, it throws an exception naming the first
 * missing one.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningDialogHomePopAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the very same object as rootView, so getRoot() and container are interchangeable.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivPoster;

  private BizListenLearningDialogHomePopAdBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView ivClose,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivPoster) {
    this.rootView = rootView;
    this.container = container;
    this.ivClose = ivClose;
    this.ivPoster = ivPoster;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogHomePopAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogHomePopAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_home_pop_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningDialogHomePopAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is done for the container, so this cast runs before any id is assigned, and a
      // root that is not a RelativeLayout fails with ClassCastException instead.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ResourceIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.iv_poster;
      // Written with its full name because android.widget.ImageView is already imported under the
      // short name.
      com.solvilix.ui.cview.iv.ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      return new BizListenLearningDialogHomePopAdBinding((RelativeLayout) rootView, container,
          ivClose, ivPoster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
