/*
 * Holds typed references to two AppCompatImageViews and a TextView under a ConstraintLayout root.
 * The static inflate methods build the tree and always finish in bind. bind checks the three ids
 * in order and throws with the resource name of the first one it cannot find. The private
 * constructor and final fields mean each instance refers to exactly one fully resolved tree.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pi.ViewIds;
import pi.LayoutIds;

public final class LayoutTexasSegmentReadingGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivReadingGuideClose;

  @NonNull
  public final AppCompatImageView ivReadingGuideLabel;

  @NonNull
  public final TextView tvReadingGuideTip;

  private LayoutTexasSegmentReadingGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivReadingGuideClose,
      @NonNull AppCompatImageView ivReadingGuideLabel, @NonNull TextView tvReadingGuideTip) {
    this.rootView = rootView;
    this.ivReadingGuideClose = ivReadingGuideClose;
    this.ivReadingGuideLabel = ivReadingGuideLabel;
    this.tvReadingGuideTip = tvReadingGuideTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasSegmentReadingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add the returned root to a container
    // before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasSegmentReadingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here and happens only through addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_texas_segment_reading_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasSegmentReadingGuideBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so it always names the view being searched for at the moment
    // a lookup fails.
    int id;
    missingId: {
      id = ViewIds.iv_reading_guide_close;
      AppCompatImageView ivReadingGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (ivReadingGuideClose == null) {
        break missingId;
      }

      id = ViewIds.iv_reading_guide_label;
      AppCompatImageView ivReadingGuideLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivReadingGuideLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_reading_guide_tip;
      TextView tvReadingGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingGuideTip == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutTexasSegmentReadingGuideBinding((ConstraintLayout) rootView,
          ivReadingGuideClose, ivReadingGuideLabel, tvReadingGuideTip);
    }
    // For example, a missing tv_reading_guide_tip is reported only after both image views were
    // found, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
