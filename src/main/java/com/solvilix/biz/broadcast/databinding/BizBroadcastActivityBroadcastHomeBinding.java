/*
 * Binds the biz_broadcast_activity_broadcast_home layout, which has an IndicatorWrapper root and
 * one required child, live_list_view_root. inflate creates the tree and passes it to bind. bind
 * checks for the child and throws a NullPointerException naming it if it is absent. The
 * indicatorWrapper field and getRoot hold the same root.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class BizBroadcastActivityBroadcastHomeBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout liveListViewRoot;

  private BizBroadcastActivityBroadcastHomeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LinearLayout liveListViewRoot) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.liveListViewRoot = liveListViewRoot;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastActivityBroadcastHomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastActivityBroadcastHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because the root is added to the
    // parent by hand afterwards; that step needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_broadcast_activity_broadcast_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastActivityBroadcastHomeBinding bind(@NonNull View rootView) {
    // This cast comes before any lookup, so a root of another type fails with ClassCastException
    // before live_list_view_root is checked.
    IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

    // Leaves the block at the first missing child view, with its id still in id.
    int id;
    // With only one lookup, the id reported on failure can only be live_list_view_root.
    missingId: {
      id = ViewIds.live_list_view_root;
      LinearLayout liveListViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveListViewRoot == null) {
        break missingId;
      }

      return new BizBroadcastActivityBroadcastHomeBinding((IndicatorWrapper) rootView,
          indicatorWrapper, liveListViewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
