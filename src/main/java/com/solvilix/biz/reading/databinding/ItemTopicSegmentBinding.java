/*
 * Holds typed references to a segment item: an ImageView, an AppCompatImageView, a LinearLayout
 * container and a TextView, all under a ConstraintLayout root. The static inflate methods create
 * the view tree and always finish in bind. bind checks the four ids in order and stops at the
 * first one it cannot find, throwing with that id's resource name. Because the constructor is
 * private and every field is final, a binding always refers to one complete tree.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pi.ViewIds;
import pi.LayoutIds;

public final class ItemTopicSegmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopicBg;

  @NonNull
  public final AppCompatImageView ivTopicLabel;

  @NonNull
  public final LinearLayout llTopicContainer;

  @NonNull
  public final TextView tvTopicName;

  private ItemTopicSegmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTopicBg,
      @NonNull AppCompatImageView ivTopicLabel, @NonNull LinearLayout llTopicContainer,
      @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.ivTopicBg = ivTopicBg;
    this.ivTopicLabel = ivTopicLabel;
    this.llTopicContainer = llTopicContainer;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container-derived layout parameters until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here; when attachToParent is true, addView below adds the root, and
    // parent must then be non-null.
    View root = inflater.inflate(LayoutIds.item_topic_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicSegmentBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so it names the missing view when control leaves the
    // block.
    int id;
    missingId: {
      id = ViewIds.iv_topic_bg;
      ImageView ivTopicBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicBg == null) {
        break missingId;
      }

      id = ViewIds.iv_topic_label;
      AppCompatImageView ivTopicLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicLabel == null) {
        break missingId;
      }

      id = ViewIds.ll_topic_container;
      LinearLayout llTopicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopicContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_topic_name;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemTopicSegmentBinding((ConstraintLayout) rootView, ivTopicBg, ivTopicLabel,
          llTopicContainer, tvTopicName);
    }
    // The message carries the resource name, not the raw integer; for example, a missing
    // iv_topic_label is reported only after iv_topic_bg was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
