/*
 * Binds the views of the offline video play layout: a FrameLayout root holding a FrameLayout for
 * the video and a Toolbar. inflate creates the layout and hands it to bind. bind looks up each
 * required child by id and builds the binding only if all are found; otherwise it throws with the
 * missing id's resource name.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseActivityOfflineVideoPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout offlineVideoViewRoot;

  @NonNull
  public final Toolbar toolbarVideo;

  private BizTpBaseActivityOfflineVideoPlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout offlineVideoViewRoot, @NonNull Toolbar toolbarVideo) {
    this.rootView = rootView;
    this.offlineVideoViewRoot = offlineVideoViewRoot;
    this.toolbarVideo = toolbarVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseActivityOfflineVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseActivityOfflineVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build layout params for it, and attaching happens
    // below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_activity_offline_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseActivityOfflineVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id naming the
    // first missing view for the message below.
    missingId: {
      id = ResourceIds.offline_video_view_root;
      FrameLayout offlineVideoViewRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (offlineVideoViewRoot == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_video;
      Toolbar toolbarVideo = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarVideo == null) {
        break missingId;
      }

      return new BizTpBaseActivityOfflineVideoPlayBinding((FrameLayout) rootView,
          offlineVideoViewRoot, toolbarVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
