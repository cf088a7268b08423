/*
 * Binds one item of the live list. inflate builds it from
 * LayoutIds.biz_broadcast_layout_item_live_item, and bind resolves fifteen children by id: six
 * layout containers, eight text views and one divider. They become final fields of a binding
 * rooted at a LinearLayout. The lookups run one after another in a fixed order, and the first id
 * that finds nothing ends the whole bind with an exception naming that resource, so a caller never
 * receives a binding with a null field.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class BizBroadcastLayoutItemLiveItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout liveLayoutEvaluation;

  @NonNull
  public final LinearLayout liveLayoutHead;

  /**
   * Found by ViewBindings.findChildViewById, which searches only the root's descendants, so this
   * is not the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout liveLayoutItemViewRoot;

  @NonNull
  public final LinearLayout liveLayoutItemViewStatus;

  @NonNull
  public final FrameLayout liveLayoutLiving;

  @NonNull
  public final FrameLayout liveLayoutStatus;

  @NonNull
  public final TextView liveTvEvaluation;

  @NonNull
  public final TextView liveTvLiving;

  @NonNull
  public final TextView liveTvPreStart;

  @NonNull
  public final TextView liveTvRecord;

  @NonNull
  public final TextView liveTvTime;

  @NonNull
  public final TextView liveTvTitle;

  @NonNull
  public final TextView liveTvUploading;

  @NonNull
  public final TextView liveTvWaiting;

  @NonNull
  public final View liveViewDivider;

  private BizBroadcastLayoutItemLiveItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout liveLayoutEvaluation, @NonNull LinearLayout liveLayoutHead,
      @NonNull LinearLayout liveLayoutItemViewRoot,
      @NonNull LinearLayout liveLayoutItemViewStatus, @NonNull FrameLayout liveLayoutLiving,
      @NonNull FrameLayout liveLayoutStatus, @NonNull TextView liveTvEvaluation,
      @NonNull TextView liveTvLiving, @NonNull TextView liveTvPreStart,
      @NonNull TextView liveTvRecord, @NonNull TextView liveTvTime, @NonNull TextView liveTvTitle,
      @NonNull TextView liveTvUploading, @NonNull TextView liveTvWaiting,
      @NonNull View liveViewDivider) {
    this.rootView = rootView;
    this.liveLayoutEvaluation = liveLayoutEvaluation;
    this.liveLayoutHead = liveLayoutHead;
    this.liveLayoutItemViewRoot = liveLayoutItemViewRoot;
    this.liveLayoutItemViewStatus = liveLayoutItemViewStatus;
    this.liveLayoutLiving = liveLayoutLiving;
    this.liveLayoutStatus = liveLayoutStatus;
    this.liveTvEvaluation = liveTvEvaluation;
    this.liveTvLiving = liveTvLiving;
    this.liveTvPreStart = liveTvPreStart;
    this.liveTvRecord = liveTvRecord;
    this.liveTvTime = liveTvTime;
    this.liveTvTitle = liveTvTitle;
    this.liveTvUploading = liveTvUploading;
    this.liveTvWaiting = liveTvWaiting;
    this.liveViewDivider = liveViewDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastLayoutItemLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastLayoutItemLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params for the root.
    // addView below runs only when attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(LayoutIds.biz_broadcast_layout_item_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastLayoutItemLiveItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Every break below jumps past the return to the throw after this block; id keeps the value
    // from the last lookup tried, which is the one that returned null.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. With
      // both live_layout_head and live_tv_title absent, the break at live_layout_head fires first
      // and only that one is named.
      id = ViewIds.live_layout_evaluation;
      FrameLayout liveLayoutEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (liveLayoutEvaluation == null) {
        break missingId;
      }

      id = ViewIds.live_layout_head;
      LinearLayout liveLayoutHead = ViewBindings.findChildViewById(rootView, id);
      if (liveLayoutHead == null) {
        break missingId;
      }

      id = ViewIds.live_layout_item_view_root;
      LinearLayout liveLayoutItemViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (liveLayoutItemViewRoot == null) {
        break missingId;
      }

      id = ViewIds.live_layout_item_view_status;
      LinearLayout liveLayoutItemViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveLayoutItemViewStatus == null) {
        break missingId;
      }

      id = ViewIds.live_layout_living;
      FrameLayout liveLayoutLiving = ViewBindings.findChildViewById(rootView, id);
      if (liveLayoutLiving == null) {
        break missingId;
      }

      id = ViewIds.live_layout_status;
      FrameLayout liveLayoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveLayoutStatus == null) {
        break missingId;
      }

      id = ViewIds.live_tv_evaluation;
      TextView liveTvEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (liveTvEvaluation == null) {
        break missingId;
      }

      id = ViewIds.live_tv_living;
      TextView liveTvLiving = ViewBindings.findChildViewById(rootView, id);
      if (liveTvLiving == null) {
        break missingId;
      }

      id = ViewIds.live_tv_pre_start;
      TextView liveTvPreStart = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPreStart == null) {
        break missingId;
      }

      id = ViewIds.live_tv_record;
      TextView liveTvRecord = ViewBindings.findChildViewById(rootView, id);
      if (liveTvRecord == null) {
        break missingId;
      }

      id = ViewIds.live_tv_time;
      TextView liveTvTime = ViewBindings.findChildViewById(rootView, id);
      if (liveTvTime == null) {
        break missingId;
      }

      id = ViewIds.live_tv_title;
      TextView liveTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTvTitle == null) {
        break missingId;
      }

      id = ViewIds.live_tv_uploading;
      TextView liveTvUploading = ViewBindings.findChildViewById(rootView, id);
      if (liveTvUploading == null) {
        break missingId;
      }

      id = ViewIds.live_tv_waiting;
      TextView liveTvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (liveTvWaiting == null) {
        break missingId;
      }

      id = ViewIds.live_view_divider;
      View liveViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveViewDivider == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root is cast rather than looked up, so
      // a root that is not a LinearLayout fails here with ClassCastException.
      return new BizBroadcastLayoutItemLiveItemBinding((LinearLayout) rootView,
          liveLayoutEvaluation, liveLayoutHead, liveLayoutItemViewRoot, liveLayoutItemViewStatus,
          liveLayoutLiving, liveLayoutStatus, liveTvEvaluation, liveTvLiving, liveTvPreStart,
          liveTvRecord, liveTvTime, liveTvTitle, liveTvUploading, liveTvWaiting, liveViewDivider);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // only live_view_divider is absent, all fourteen earlier checks pass and the message names
    // that divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
