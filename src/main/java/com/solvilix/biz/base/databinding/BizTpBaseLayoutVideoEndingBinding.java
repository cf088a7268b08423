/*
 * Inflates a layout with a FrameLayout root and binds two required descendants, a TextView and a
 * LinearLayout, plus the root itself. inflate delegates to bind, and bind reaches the private
 * constructor only after both lookups succeed, so no field is ever null. The root appears twice:
 * as rootView behind getRoot and as the public videoEndingLayoutEnd field.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutVideoEndingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView videoEndingBtnPlayAgain;

  /**
   * The same object as rootView: bind assigns it from the root cast, not from a search.
   */
  @NonNull
  public final FrameLayout videoEndingLayoutEnd;

  @NonNull
  public final LinearLayout videoEndingLayoutPlayAgain;

  private BizTpBaseLayoutVideoEndingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView videoEndingBtnPlayAgain, @NonNull FrameLayout videoEndingLayoutEnd,
      @NonNull LinearLayout videoEndingLayoutPlayAgain) {
    this.rootView = rootView;
    this.videoEndingBtnPlayAgain = videoEndingBtnPlayAgain;
    this.videoEndingLayoutEnd = videoEndingLayoutEnd;
    this.videoEndingLayoutPlayAgain = videoEndingLayoutPlayAgain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutVideoEndingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutVideoEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so the parent only shapes the layout params. Attaching
    // is done below and needs a non-null parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_video_ending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutVideoEndingBinding bind(@NonNull View rootView) {
    int id;
    // The root cast sits between the two lookups but cannot break out of this block, so when the
    // exception is built, id holds one of the two searched ids.
    missingId: {
      id = ResourceIds.video_ending_btn_play_again;
      TextView videoEndingBtnPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (videoEndingBtnPlayAgain == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, before the second lookup runs.
      FrameLayout videoEndingLayoutEnd = (FrameLayout) rootView;

      id = ResourceIds.video_ending_layout_play_again;
      LinearLayout videoEndingLayoutPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (videoEndingLayoutPlayAgain == null) {
        break missingId;
      }

      return new BizTpBaseLayoutVideoEndingBinding((FrameLayout) rootView,
          videoEndingBtnPlayAgain, videoEndingLayoutEnd, videoEndingLayoutPlayAgain);
    }
    // For example, if video_ending_layout_play_again is absent, the first lookup has already
    // succeeded and id has been reset to that second id, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
