/*
 * Binds an inflated list-item layout to typed references for its nine child views: a content
 * container, two images, three text views, and three plain views for the top line, bottom line and
 * shadow. `inflate` builds the view tree from the layout resource and passes its root to `bind`.
 * `bind` looks up each child by resource id and throws as soon as one is absent, so any binding it
 * returns holds non-null references to every view. Callers place `getRoot` on screen and fill the
 * item through the public fields.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resid.LayoutIds;
import app.resid.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizPostGraduateLayoutPartItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout partItemContainerContent;

  @NonNull
  public final ImageView partItemIvInProgress;

  @NonNull
  public final ImageView partItemIvStatusIcon;

  @NonNull
  public final View partItemLineBottom;

  @NonNull
  public final View partItemLineTop;

  @NonNull
  public final TextView partItemTvFinished;

  @NonNull
  public final TextView partItemTvSubTitle;

  @NonNull
  public final TextView partItemTvTitle;

  @NonNull
  public final View partItemViewLineShadow;

  private BizPostGraduateLayoutPartItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout partItemContainerContent, @NonNull ImageView partItemIvInProgress,
      @NonNull ImageView partItemIvStatusIcon, @NonNull View partItemLineBottom,
      @NonNull View partItemLineTop, @NonNull TextView partItemTvFinished,
      @NonNull TextView partItemTvSubTitle, @NonNull TextView partItemTvTitle,
      @NonNull View partItemViewLineShadow) {
    this.rootView = rootView;
    this.partItemContainerContent = partItemContainerContent;
    this.partItemIvInProgress = partItemIvInProgress;
    this.partItemIvStatusIcon = partItemIvStatusIcon;
    this.partItemLineBottom = partItemLineBottom;
    this.partItemLineTop = partItemLineTop;
    this.partItemTvFinished = partItemTvFinished;
    this.partItemTvSubTitle = partItemTvSubTitle;
    this.partItemTvTitle = partItemTvTitle;
    this.partItemViewLineShadow = partItemViewLineShadow;
  }

  @NonNull
  public View getRoot() {
    // Delegates to `getRootLayout`, so both getters return the same `LinearLayout` instance.
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateLayoutPartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached anywhere and the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateLayoutPartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params and `root` is the item itself. `LayoutInflater` would return the parent if
    // asked to attach.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_layout_part_item, parent, false);
    if (attachToParent) {
      // The parent is marked nullable, but passing true for `attachToParent` with a null parent
      // throws a `NullPointerException` here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateLayoutPartItemBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each lookup breaks out of this labelled block on null, and the successful path returns from
    // inside it. Reaching the code after the block therefore always means a required view is
    // absent.
    missingId: {
      id = ResourceIds.part_item_container_content;
      // The cast assumes the view with this id is a `LinearLayout`; a view of another type raises
      // a `ClassCastException` rather than the missing-view error.
      LinearLayout partItemContainerContent =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (partItemContainerContent == null) {
        break missingId;
      }

      id = ResourceIds.part_item_iv_in_progress;
      ImageView partItemIvInProgress = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (partItemIvInProgress == null) {
        break missingId;
      }

      id = ResourceIds.part_item_iv_status_icon;
      ImageView partItemIvStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (partItemIvStatusIcon == null) {
        break missingId;
      }

      id = ResourceIds.part_item_line_bottom;
      View partItemLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (partItemLineBottom == null) {
        break missingId;
      }

      id = ResourceIds.part_item_line_top;
      View partItemLineTop = ViewBindings.findChildViewById(rootView, id);
      if (partItemLineTop == null) {
        break missingId;
      }

      id = ResourceIds.part_item_tv_finished;
      TextView partItemTvFinished = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partItemTvFinished == null) {
        break missingId;
      }

      id = ResourceIds.part_item_tv_sub_title;
      TextView partItemTvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partItemTvSubTitle == null) {
        break missingId;
      }

      id = ResourceIds.part_item_tv_title;
      TextView partItemTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partItemTvTitle == null) {
        break missingId;
      }

      id = ResourceIds.part_item_view_line_shadow;
      View partItemViewLineShadow = ViewBindings.findChildViewById(rootView, id);
      if (partItemViewLineShadow == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a `LinearLayout`.
      return new BizPostGraduateLayoutPartItemBinding((LinearLayout) rootView,
          partItemContainerContent, partItemIvInProgress, partItemIvStatusIcon, partItemLineBottom,
          partItemLineTop, partItemTvFinished, partItemTvSubTitle, partItemTvTitle,
          partItemViewLineShadow);
    }
    // Converts the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
