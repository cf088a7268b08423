/*
 * Binds the phone-binding dialog layout. inflate creates it from
 * LayoutIds.biz_broadcast_layout_bind_phone_dialog, and bind finds a button, an icon and two text
 * views by id and returns them as final fields on a binding whose root is a FrameLayout. A missing
 * child stops the lookups and is reported by its resource name.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class BizBroadcastLayoutBindPhoneDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btGoBind;

  @NonNull
  public final ImageView taskDialogIvHeadIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private BizBroadcastLayoutBindPhoneDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button btGoBind, @NonNull ImageView taskDialogIvHeadIcon,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btGoBind = btGoBind;
    this.taskDialogIvHeadIcon = taskDialogIvHeadIcon;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastLayoutBindPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastLayoutBindPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root layout params from that parent.
    // Attaching happens in the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.biz_broadcast_layout_bind_phone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastLayoutBindPhoneDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break from any check below leaves the block without reaching the return, so control lands
    // at the throw with id set to the lookup that found nothing.
    missingId: {
      id = ViewIds.bt_go_bind;
      Button btGoBind = ViewBindings.findChildViewById(rootView, id);
      if (btGoBind == null) {
        break missingId;
      }

      id = ViewIds.task_dialog_iv_head_icon;
      ImageView taskDialogIvHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskDialogIvHeadIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a FrameLayout fails here
      // even after all four children were found.
      return new BizBroadcastLayoutBindPhoneDialogBinding((FrameLayout) rootView, btGoBind,
          taskDialogIvHeadIcon, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
