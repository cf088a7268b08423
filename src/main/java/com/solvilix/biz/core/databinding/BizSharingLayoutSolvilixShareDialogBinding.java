/*
 * Binds the share dialog layout: a LinearLayout root with a cancel text view and a RecyclerView of
 * channels. The inflate overloads create the view tree and hand its root to bind. bind finds
 * cancel and then channelList by id below the root and throws naming the first id it cannot find;
 * otherwise it returns a binding whose fields are all non-null and final.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizSharingLayoutSolvilixShareDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RecyclerView channelList;

  private BizSharingLayoutSolvilixShareDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull RecyclerView channelList) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.channelList = channelList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizSharingLayoutSolvilixShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizSharingLayoutSolvilixShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the returned view for bind; when attachToParent is true,
    // the root is added afterwards and parent must be non-null.
    View root = inflater.inflate(LayoutIds.biz_sharing_layout_solvilix_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizSharingLayoutSolvilixShareDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // The return is reached only when both lookups succeed; any break jumps past it to the
    // exception, where getResourceName turns id into a readable resource name.
    missingId: {
      id = ViewIds.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.channel_list;
      RecyclerView channelList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      return new BizSharingLayoutSolvilixShareDialogBinding((LinearLayout) rootView, cancel,
          channelList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
