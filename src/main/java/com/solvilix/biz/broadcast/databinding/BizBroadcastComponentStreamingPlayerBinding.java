/*
 * Binds the streaming player layout. inflate builds the view tree from
 * LayoutIds.biz_broadcast_component_streaming_player and hands the root to bind. bind looks up
 * seven children by id, wraps two of them in their own nested bindings, and returns an object
 * holding them all as final fields. The lookups run in a fixed order and stop at the first miss,
 * which is reported by resource name, so a caller never gets a partly filled binding.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class BizBroadcastComponentStreamingPlayerBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding over the included controller layout; its own views are reached through this
   * object, not through this class.
   */
  @NonNull
  public final BizBroadcastLayoutStreamingControllerViewBinding layoutStreamingControllerView;

  @NonNull
  public final BizBroadcastLayoutStreamingEndingViewBinding layoutStreamingEndingView;

  @NonNull
  public final ImageView streamingIvCover;

  @NonNull
  public final LinearLayout streamingTimerViewRoot;

  @NonNull
  public final TXCloudVideoView streamingVideoView;

  @NonNull
  public final LottieAnimationView streamingViewLoading;

  @NonNull
  public final View streamingViewShadow;

  private BizBroadcastComponentStreamingPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull BizBroadcastLayoutStreamingControllerViewBinding layoutStreamingControllerView,
      @NonNull BizBroadcastLayoutStreamingEndingViewBinding layoutStreamingEndingView,
      @NonNull ImageView streamingIvCover, @NonNull LinearLayout streamingTimerViewRoot,
      @NonNull TXCloudVideoView streamingVideoView,
      @NonNull LottieAnimationView streamingViewLoading, @NonNull View streamingViewShadow) {
    this.rootView = rootView;
    this.layoutStreamingControllerView = layoutStreamingControllerView;
    this.layoutStreamingEndingView = layoutStreamingEndingView;
    this.streamingIvCover = streamingIvCover;
    this.streamingTimerViewRoot = streamingTimerViewRoot;
    this.streamingVideoView = streamingVideoView;
    this.streamingViewLoading = streamingViewLoading;
    this.streamingViewShadow = streamingViewShadow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastComponentStreamingPlayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastComponentStreamingPlayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params suited to that parent, while false
    // leaves attaching to the next step. That step calls addView on the parent, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_broadcast_component_streaming_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastComponentStreamingPlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block works as an early exit: any break skips the return and falls through to
    // the throw below, where id still holds the id of the lookup that failed.
    missingId: {
      id = ViewIds.layout_streaming_controller_view;
      View layoutStreamingControllerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutStreamingControllerView == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, so a view missing inside the controller
      // layout throws from that bind before the ending view or any later id is checked.
      BizBroadcastLayoutStreamingControllerViewBinding binding_layoutStreamingControllerView = BizBroadcastLayoutStreamingControllerViewBinding.bind(layoutStreamingControllerView);

      id = ViewIds.layout_streaming_ending_view;
      View layoutStreamingEndingView = ViewBindings.findChildViewById(rootView, id);
      if (layoutStreamingEndingView == null) {
        break missingId;
      }
      BizBroadcastLayoutStreamingEndingViewBinding binding_layoutStreamingEndingView = BizBroadcastLayoutStreamingEndingViewBinding.bind(layoutStreamingEndingView);

      id = ViewIds.streaming_iv_cover;
      ImageView streamingIvCover = ViewBindings.findChildViewById(rootView, id);
      if (streamingIvCover == null) {
        break missingId;
      }

      id = ViewIds.streaming_timer_view_root;
      LinearLayout streamingTimerViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (streamingTimerViewRoot == null) {
        break missingId;
      }

      id = ViewIds.streaming_video_view;
      TXCloudVideoView streamingVideoView = ViewBindings.findChildViewById(rootView, id);
      if (streamingVideoView == null) {
        break missingId;
      }

      id = ViewIds.streaming_view_loading;
      LottieAnimationView streamingViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (streamingViewLoading == null) {
        break missingId;
      }

      id = ViewIds.streaming_view_shadow;
      View streamingViewShadow = ViewBindings.findChildViewById(rootView, id);
      if (streamingViewShadow == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast still fails with
      // ClassCastException if the root is not a FrameLayout.
      return new BizBroadcastComponentStreamingPlayerBinding((FrameLayout) rootView,
          binding_layoutStreamingControllerView, binding_layoutStreamingEndingView,
          streamingIvCover, streamingTimerViewRoot, streamingVideoView, streamingViewLoading,
          streamingViewShadow);
    }
    // For example, if the controller view, ending view, cover and timer root are all found but
    // streaming_video_view is not, id was last set at that lookup, so the message names the video
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
