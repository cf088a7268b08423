/*
 * Inflates a layout whose root is a LinearLayout and binds six required child views into final
 * fields. inflate delegates to bind, which looks up each child by id in a fixed order and calls
 * the private constructor only after all six are found, so a returned binding never holds a null
 * view. If a child is absent, bind stops at that child and throws with its resource name, and no
 * later child is searched.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutVideoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogVideoScreenshotButton;

  @NonNull
  public final TextView dialogVideoTitle;

  @NonNull
  public final AppCompatImageView videoBackButton;

  @NonNull
  public final ImageView videoDialogIvClose;

  @NonNull
  public final ConstraintLayout videoDialogToolbar;

  @NonNull
  public final FrameLayout videoDialogVideoViewRoot;

  private BizTpBaseLayoutVideoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogVideoScreenshotButton, @NonNull TextView dialogVideoTitle,
      @NonNull AppCompatImageView videoBackButton, @NonNull ImageView videoDialogIvClose,
      @NonNull ConstraintLayout videoDialogToolbar,
      @NonNull FrameLayout videoDialogVideoViewRoot) {
    this.rootView = rootView;
    this.dialogVideoScreenshotButton = dialogVideoScreenshotButton;
    this.dialogVideoTitle = dialogVideoTitle;
    this.videoBackButton = videoBackButton;
    this.videoDialogIvClose = videoDialogIvClose;
    this.videoDialogToolbar = videoDialogToolbar;
    this.videoDialogVideoViewRoot = videoDialogVideoViewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload: there is no parent and nothing is attached, so the root comes back
    // without layout params until a caller adds it to a container with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater create layout params suited to that parent,
    // while attaching is left to the addView call below. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutVideoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when a break leaves this block it still holds the
    // id that came back null. Example: if dialog_video_title is missing, the screenshot button
    // lookup succeeds, id is set to dialog_video_title, the break fires, and the exception below
    // names that id.
    missingId: {
      id = ResourceIds.dialog_video_screenshot_button;
      // Only the root's children and their descendants are searched; a match on the root itself
      // would not count.
      TextView dialogVideoScreenshotButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogVideoScreenshotButton == null) {
        break missingId;
      }

      id = ResourceIds.dialog_video_title;
      TextView dialogVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogVideoTitle == null) {
        break missingId;
      }

      id = ResourceIds.video_back_button;
      AppCompatImageView videoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (videoBackButton == null) {
        break missingId;
      }

      id = ResourceIds.video_dialog_iv_close;
      ImageView videoDialogIvClose = ViewBindings.findChildViewById(rootView, id);
      if (videoDialogIvClose == null) {
        break missingId;
      }

      id = ResourceIds.video_dialog_toolbar;
      ConstraintLayout videoDialogToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoDialogToolbar == null) {
        break missingId;
      }

      id = ResourceIds.video_dialog_video_view_root;
      FrameLayout videoDialogVideoViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoDialogVideoViewRoot == null) {
        break missingId;
      }

      // This cast is the only type check on the root; any root that is not a LinearLayout throws
      // ClassCastException here, after all six children have been found.
      return new BizTpBaseLayoutVideoDialogBinding((LinearLayout) rootView,
          dialogVideoScreenshotButton, dialogVideoTitle, videoBackButton, videoDialogIvClose,
          videoDialogToolbar, videoDialogVideoViewRoot);
    }
    // Reached only through a break, so id always holds the lookup that failed; getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
