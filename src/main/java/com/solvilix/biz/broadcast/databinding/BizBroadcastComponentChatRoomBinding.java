/*
 * Binds the biz_broadcast_component_chat_room layout, whose root is an IndicatorWrapper, to an
 * ImageView, a RecyclerView and a SwipeRefreshLayout. inflate builds the view tree and hands it to
 * bind. bind finds the three children by id in order and fails with a NullPointerException naming
 * the first absent one. It then casts the root and returns an instance in which indicatorWrapper
 * and getRoot refer to the same object.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class BizBroadcastComponentChatRoomBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView chatEmptyView;

  @NonNull
  public final RecyclerView chatListRv;

  @NonNull
  public final SwipeRefreshLayout chatListViewRefresh;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  /**
   * Private, so instances come only from bind, after all three lookups have returned views.
   */
  private BizBroadcastComponentChatRoomBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView chatEmptyView, @NonNull RecyclerView chatListRv,
      @NonNull SwipeRefreshLayout chatListViewRefresh, @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.chatEmptyView = chatEmptyView;
    this.chatListRv = chatListRv;
    this.chatListViewRefresh = chatListViewRefresh;
    this.indicatorWrapper = indicatorWrapper;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastComponentChatRoomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastComponentChatRoomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout parameters but is not attached to during inflation; the explicit
    // addView below runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_broadcast_component_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastComponentChatRoomBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, with its id still in id.
    int id;
    // Order decides the reported id: with chat_empty_view present and both chat_list_rv and
    // chat_list_view_refresh missing, the exception names chat_list_rv.
    missingId: {
      id = ViewIds.chat_empty_view;
      ImageView chatEmptyView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatEmptyView == null) {
        break missingId;
      }

      id = ViewIds.chat_list_rv;
      RecyclerView chatListRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chatListRv == null) {
        break missingId;
      }

      id = ViewIds.chat_list_view_refresh;
      // The SwipeRefreshLayout cast throws ClassCastException if another view type holds this id.
      SwipeRefreshLayout chatListViewRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatListViewRefresh == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a non-IndicatorWrapper root is reported as
      // ClassCastException only when every child was found.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      return new BizBroadcastComponentChatRoomBinding((IndicatorWrapper) rootView, chatEmptyView,
          chatListRv, chatListViewRefresh, indicatorWrapper);
    }
    // The resource name is fetched only on this failure path, from the id left set at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
