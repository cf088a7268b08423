/*
 * Inflates a layout with a FrameLayout root and binds it together with one required TextView. With
 * only one child to find, bind checks it inline and throws at once if it is absent, with no
 * labelled block and no break. The root is stored twice, as rootView and as
 * videoLayoutHistoryRoot.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutVideoHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout videoLayoutHistoryRoot;

  @NonNull
  public final TextView videoTvHistoryDes;

  private BizTpBaseLayoutVideoHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout videoLayoutHistoryRoot, @NonNull TextView videoTvHistoryDes) {
    this.rootView = rootView;
    this.videoLayoutHistoryRoot = videoLayoutHistoryRoot;
    this.videoTvHistoryDes = videoTvHistoryDes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutVideoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutVideoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only contributes layout params. With attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_video_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutVideoHistoryBinding bind(@NonNull View rootView) {
    // The root is cast first, so a root that is not a FrameLayout fails with ClassCastException
    // before the child is searched. This is the same object later stored as rootView.
    FrameLayout videoLayoutHistoryRoot = (FrameLayout) rootView;

    int id = ResourceIds.video_tv_history_des;
    // findChildViewById searches the root's children and their descendants and returns null rather
    // than throwing when no view has this id.
    TextView videoTvHistoryDes = ViewBindings.findChildViewById(rootView, id);
    if (videoTvHistoryDes == null) {
      // getResourceName renders the id as package:type/entry so the message names the absent view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BizTpBaseLayoutVideoHistoryBinding((FrameLayout) rootView,
        videoLayoutHistoryRoot, videoTvHistoryDes);
  }
}
