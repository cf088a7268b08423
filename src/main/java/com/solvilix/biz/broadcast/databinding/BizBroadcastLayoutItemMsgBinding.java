/*
 * Binds one message item layout. inflate builds it from LayoutIds.biz_broadcast_layout_item_msg,
 * and bind finds the avatar image, an inner layout and three text views by id. It exposes them as
 * final fields on a binding rooted at a LinearLayout. The first missing child aborts the bind with
 * an exception naming that resource.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.base.cview.PrettyShapeImageView;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class BizBroadcastLayoutItemMsgBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrettyShapeImageView msgItemIvAvatar;

  @NonNull
  public final LinearLayout msgItemLayout;

  @NonNull
  public final TextView msgItemTvContent;

  @NonNull
  public final TextView msgItemTvNickname;

  @NonNull
  public final TextView msgItemTvSendTime;

  private BizBroadcastLayoutItemMsgBinding(@NonNull LinearLayout rootView,
      @NonNull PrettyShapeImageView msgItemIvAvatar, @NonNull LinearLayout msgItemLayout,
      @NonNull TextView msgItemTvContent, @NonNull TextView msgItemTvNickname,
      @NonNull TextView msgItemTvSendTime) {
    this.rootView = rootView;
    this.msgItemIvAvatar = msgItemIvAvatar;
    this.msgItemLayout = msgItemLayout;
    this.msgItemTvContent = msgItemTvContent;
    this.msgItemTvNickname = msgItemTvNickname;
    this.msgItemTvSendTime = msgItemTvSendTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastLayoutItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastLayoutItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root during inflation, while attaching is left to
    // the next step. That step calls addView on the parent, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.biz_broadcast_layout_item_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastLayoutItemMsgBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // If msg_item_tv_nickname is the first id that finds nothing, the avatar, layout and content
    // lookups have already passed. id holds msg_item_tv_nickname when the break fires, and the
    // throw below reports that name.
    missingId: {
      id = ViewIds.msg_item_iv_avatar;
      // findChildViewById returns a generic type, so the cast to PrettyShapeImageView happens on
      // this assignment. A view with this id of another class fails here with ClassCastException
      // rather than reaching the null check.
      PrettyShapeImageView msgItemIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (msgItemIvAvatar == null) {
        break missingId;
      }

      id = ViewIds.msg_item_layout;
      LinearLayout msgItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgItemLayout == null) {
        break missingId;
      }

      id = ViewIds.msg_item_tv_content;
      TextView msgItemTvContent = ViewBindings.findChildViewById(rootView, id);
      if (msgItemTvContent == null) {
        break missingId;
      }

      id = ViewIds.msg_item_tv_nickname;
      TextView msgItemTvNickname = ViewBindings.findChildViewById(rootView, id);
      if (msgItemTvNickname == null) {
        break missingId;
      }

      id = ViewIds.msg_item_tv_send_time;
      TextView msgItemTvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (msgItemTvSendTime == null) {
        break missingId;
      }

      // All five children were found by this point; the root is cast, not looked up, so it must be
      // a LinearLayout for getRoot to return it.
      return new BizBroadcastLayoutItemMsgBinding((LinearLayout) rootView, msgItemIvAvatar,
          msgItemLayout, msgItemTvContent, msgItemTvNickname, msgItemTvSendTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
