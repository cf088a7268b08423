/*
 * Wraps a toolbar layout whose root is a LinearLayout and exposes its close icon, progress text,
 * report-error border, two spacers and the root itself as typed fields. Both inflate overloads end
 * in bind, and bind can also be called on a view tree that already exists. bind looks up each
 * child by id in a fixed order and throws a NullPointerException naming the first id that is
 * absent, so a returned object always holds every field non-null.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutListenPracticeToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView progress;

  @NonNull
  public final BorderLayout reportError;

  /**
   * Held as a plain View, so bind never casts it and the layout may use any view type for this id.
   */
  @NonNull
  public final View spaceLeft;

  @NonNull
  public final Space spaceRight;

  /**
   * Same object as rootView, because bind assigns the root, cast to LinearLayout, to both fields.
   */
  @NonNull
  public final LinearLayout toolbar;

  private BizListenLearningLayoutListenPracticeToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView progress, @NonNull BorderLayout reportError,
      @NonNull View spaceLeft, @NonNull Space spaceRight, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.progress = progress;
    this.reportError = reportError;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeToolbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here and is done by hand below, so the root is added at most once.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_toolbar, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeToolbarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = ResourceIds.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      TextView progress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.report_error;
      BorderLayout reportError = (BorderLayout) ViewBindings.findChildViewById(rootView, id);
      if (reportError == null) {
        break missingId;
      }

      id = ResourceIds.space_left;
      View spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = ResourceIds.space_right;
      Space spaceRight = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      LinearLayout toolbar = (LinearLayout) rootView;

      return new BizListenLearningLayoutListenPracticeToolbarBinding((LinearLayout) rootView, close,
          progress, reportError, spaceLeft, spaceRight, toolbar);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
