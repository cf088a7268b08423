/*
 * Binds the video-outline list item layout, a LinearLayout root with a content TextView and a
 * title TextView. The inflate overloads create the item and delegate to bind. bind resolves
 * content first, then title, and throws a NullPointerException naming the first of the two that is
 * missing. getRoot returns the LinearLayout passed to the constructor.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resid.ResourceIds;
import app.resid.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class BizPostGraduateItemVideoOutlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView outlineItemTvContent;

  @NonNull
  public final TextView outlineItemTvTitle;

  private BizPostGraduateItemVideoOutlineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView outlineItemTvContent, @NonNull TextView outlineItemTvTitle) {
    this.rootView = rootView;
    this.outlineItemTvContent = outlineItemTvContent;
    this.outlineItemTvTitle = outlineItemTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateItemVideoOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the item is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateItemVideoOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root matching layout params, while keeping
    // the root, not the parent, as the view bound below.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_item_video_outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateItemVideoOutlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Content is looked up before title. If both are missing, id is left as
      // outline_item_tv_content and the title lookup never runs.
      id = ResourceIds.outline_item_tv_content;
      TextView outlineItemTvContent = ViewBindings.findChildViewById(rootView, id);
      if (outlineItemTvContent == null) {
        break missingId;
      }

      // Reached only when content was found, so a break here always reports outline_item_tv_title.
      id = ResourceIds.outline_item_tv_title;
      TextView outlineItemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (outlineItemTvTitle == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point, and the root cast to LinearLayout happens last.
      return new BizPostGraduateItemVideoOutlineBinding((LinearLayout) rootView,
          outlineItemTvContent, outlineItemTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
