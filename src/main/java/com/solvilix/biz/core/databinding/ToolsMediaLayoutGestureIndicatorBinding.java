/*
 * Binds the gesture indicator layout: a LinearLayout root holding an ImageView and a ProgressBar,
 * both required. Inflation hands the root to bind, which finds the two children in order, image
 * first. It then either builds the holder or throws with the resource name of the first child not
 * found.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class ToolsMediaLayoutGestureIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolsMediaExoControlGestureIv;

  @NonNull
  public final ProgressBar toolsMediaExoControlGesturePb;

  private ToolsMediaLayoutGestureIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toolsMediaExoControlGestureIv,
      @NonNull ProgressBar toolsMediaExoControlGesturePb) {
    this.rootView = rootView;
    this.toolsMediaExoControlGestureIv = toolsMediaExoControlGestureIv;
    this.toolsMediaExoControlGesturePb = toolsMediaExoControlGesturePb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsMediaLayoutGestureIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsMediaLayoutGestureIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.tools_media_layout_gesture_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsMediaLayoutGestureIndicatorBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first missing child view.
    int id;
    missingId: {
      // Looked up before the progress bar, so if both are absent the error names this image view's
      // id, because the break happens before id is reassigned.
      id = ViewIds.tools_media_exo_control_gesture_iv;
      ImageView toolsMediaExoControlGestureIv = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoControlGestureIv == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_control_gesture_pb;
      // If the id belongs to a view of another class, the cast of the generic result throws
      // ClassCastException on this line instead of reaching the missing-view error.
      ProgressBar toolsMediaExoControlGesturePb = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoControlGesturePb == null) {
        break missingId;
      }

      return new ToolsMediaLayoutGestureIndicatorBinding((LinearLayout) rootView,
          toolsMediaExoControlGestureIv, toolsMediaExoControlGesturePb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
