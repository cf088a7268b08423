/*
 * Wraps the experience header layout: a FrameLayout root plus the count, cover, desc, summary and
 * title children found by ID below it. inflate creates the tree and calls bind. bind checks the
 * children in that order and either builds the binding or throws with the resource name of the
 * first missing ID.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutGrammyExperienceHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate child: bind sets it to the root view, so container and getRoot() are the same
   * object.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private LayoutGrammyExperienceHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView count, @NonNull ImageView cover,
      @NonNull TextView desc, @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.count = count;
    this.cover = cover;
    this.desc = desc;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyExperienceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters to the inflated root even when attachToParent is false.
   * When attachToParent is true, parent must be non-null because the root is added to it by
   * addView.
   */
  @NonNull
  public static LayoutGrammyExperienceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.layout_grammy_experience_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyExperienceHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup and uses no ID, so it cannot cause a break. A root
      // that is not a FrameLayout throws ClassCastException here first.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }
      id = ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      id = ViewIds.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new LayoutGrammyExperienceHeaderBinding((FrameLayout) rootView, container, count,
          cover, desc, summary, title);
    }
    // id was last assigned the ID whose lookup returned null; for example, it is desc if count and
    // cover were found but desc was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
