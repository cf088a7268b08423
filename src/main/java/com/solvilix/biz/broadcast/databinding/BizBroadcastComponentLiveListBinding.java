/*
 * Wraps a layout whose root view is itself the list, so no child lookups are needed. inflate
 * builds the view from LayoutIds.biz_broadcast_component_live_list and passes it to bind, which
 * casts the root and stores it twice, once as the root and once as liveListRv.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;

import app.ids2.LayoutIds;

public final class BizBroadcastComponentLiveListBinding {
  @NonNull
  private final LoadingRecyclerView rootView;

  @NonNull
  public final LoadingRecyclerView liveListRv;

  private BizBroadcastComponentLiveListBinding(@NonNull LoadingRecyclerView rootView,
      @NonNull LoadingRecyclerView liveListRv) {
    this.rootView = rootView;
    this.liveListRv = liveListRv;
  }

  @NonNull
  public LoadingRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastComponentLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastComponentLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params suited to it.
    // Attaching happens in the next step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_broadcast_component_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastComponentLiveListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LoadingRecyclerView fails here with ClassCastException.
    LoadingRecyclerView liveListRv = (LoadingRecyclerView) rootView;

    return new BizBroadcastComponentLiveListBinding((LoadingRecyclerView) rootView, liveListRv);
  }
}
