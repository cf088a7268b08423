/*
 * Wraps a layout whose only bound view is its FrameLayout root, exposed both through getRoot and
 * the streamingViewEnding field. There are no children to find, so bind only checks for a null
 * root and casts it, and it has no missing-id path.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ids2.LayoutIds;

public final class BizBroadcastLayoutStreamingEndingViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout streamingViewEnding;

  private BizBroadcastLayoutStreamingEndingViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout streamingViewEnding) {
    this.rootView = rootView;
    this.streamingViewEnding = streamingViewEnding;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastLayoutStreamingEndingViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastLayoutStreamingEndingViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the caller must supply a non-null parent,
    // which then receives the view through addView.
    View root = inflater.inflate(LayoutIds.biz_broadcast_layout_streaming_ending_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastLayoutStreamingEndingViewBinding bind(@NonNull View rootView) {
    // Explicit guard despite the annotation, so a null root fails with a named exception before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout streamingViewEnding = (FrameLayout) rootView;

    return new BizBroadcastLayoutStreamingEndingViewBinding((FrameLayout) rootView,
        streamingViewEnding);
  }
}
