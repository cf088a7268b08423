/*
 * Holds the views of a gesture indicator layout, a LinearLayout root with an ImageView and a
 * ProgressBar. inflate creates the layout and calls bind, which finds both children by id, the
 * image first, and throws NullPointerException naming the first one absent.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutGestureIndicatorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolsMediaExoControlGestureIv;

  @NonNull
  public final ProgressBar toolsMediaExoControlGesturePb;

  private BizTpBaseLayoutGestureIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toolsMediaExoControlGestureIv,
      @NonNull ProgressBar toolsMediaExoControlGesturePb) {
    this.rootView = rootView;
    this.toolsMediaExoControlGestureIv = toolsMediaExoControlGestureIv;
    this.toolsMediaExoControlGesturePb = toolsMediaExoControlGesturePb;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutGestureIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutGestureIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; attaching happens through the addView below,
    // which needs a non-null parent.
    View view = inflater.inflate(LayoutIdRes.biz_tp_base_layout_gesture_indicator, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BizTpBaseLayoutGestureIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves the id of the child that failed.
    missingId: {
      id = ResourceIds.tools_media_exo_control_gesture_iv;
      ImageView toolsMediaExoControlGestureIv = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoControlGestureIv == null) {
        break missingId;
      }

      id = ResourceIds.tools_media_exo_control_gesture_pb;
      // Checked after the image, so when both are missing the message names
      // tools_media_exo_control_gesture_iv.
      ProgressBar toolsMediaExoControlGesturePb = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoControlGesturePb == null) {
        break missingId;
      }

      // Both children were found; the cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new BizTpBaseLayoutGestureIndicatorBinding((LinearLayout) rootView,
          toolsMediaExoControlGestureIv, toolsMediaExoControlGesturePb);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
