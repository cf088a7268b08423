/*
 * Binds the streaming controller layout, which has a fullscreen check box and a member-count text
 * inside a FrameLayout root. The inflate overloads delegate to bind, which finds the two children
 * by id and throws naming the first missing one. The root is reused as streamingControllerView
 * rather than looked up.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.ids2.ViewIds;
import app.ids2.LayoutIds;

public final class BizBroadcastLayoutStreamingControllerViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox streamingCbFullscreen;

  @NonNull
  public final FrameLayout streamingControllerView;

  @NonNull
  public final TextView streamingTvMemberNum;

  private BizBroadcastLayoutStreamingControllerViewBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox streamingCbFullscreen, @NonNull FrameLayout streamingControllerView,
      @NonNull TextView streamingTvMemberNum) {
    this.rootView = rootView;
    this.streamingCbFullscreen = streamingCbFullscreen;
    this.streamingControllerView = streamingControllerView;
    this.streamingTvMemberNum = streamingTvMemberNum;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastLayoutStreamingControllerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastLayoutStreamingControllerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand, so a null parent with attachToParent true fails
    // in addView.
    View root = inflater.inflate(LayoutIds.biz_broadcast_layout_streaming_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastLayoutStreamingControllerViewBinding bind(@NonNull View rootView) {
    // Last id tried; after a break it identifies which required child was absent.
    int id;
    missingId: {
      id = ViewIds.streaming_cb_fullscreen;
      CheckBox streamingCbFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (streamingCbFullscreen == null) {
        break missingId;
      }

      // Cast rather than looked up, so bind only accepts a FrameLayout root view.
      FrameLayout streamingControllerView = (FrameLayout) rootView;

      id = ViewIds.streaming_tv_member_num;
      TextView streamingTvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (streamingTvMemberNum == null) {
        break missingId;
      }

      return new BizBroadcastLayoutStreamingControllerViewBinding((FrameLayout) rootView,
          streamingCbFullscreen, streamingControllerView, streamingTvMemberNum);
    }
    // Only reached through break missingId; the message includes the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
