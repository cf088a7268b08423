/*
 * Binds the article practice toolbar layout to typed view references: inflate builds the layout's
 * view tree, bind looks up each required child by ID, and the result holds those views in final
 * fields. bind is the only path to the private constructor, so every instance has all five
 * children found and a root that is a LinearLayout. The toolbar field is that same root object.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutGrammyArticlePracticeToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView process;

  @NonNull
  public final View spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Only reached from bind, after every lookup has returned a non-null view.
   */
  private LayoutGrammyArticlePracticeToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView process, @NonNull View spaceLeft,
      @NonNull Space spaceRight, @NonNull TextView title, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.process = process;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and does not attach, so the root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static LayoutGrammyArticlePracticeToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyArticlePracticeToolbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment is always left false here and done below by addView, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(LayoutResIds.layout_grammy_article_practice_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyArticlePracticeToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before looking it up, so a break leaves id naming the first
    // child that was not found. Lookups run in this order, so with close and title both absent
    // only close is reported.
    missingId: {
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = ViewIds.process;
      TextView process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }
      id = ViewIds.space_left;
      View spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }
      id = ViewIds.space_right;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root itself serves as toolbar, so toolbar and getRoot() return the same LinearLayout.
      // A root of any other type fails this cast with ClassCastException.
      LinearLayout toolbar = (LinearLayout) rootView;

      return new LayoutGrammyArticlePracticeToolbarBinding((LinearLayout) rootView, close, process,
          spaceLeft, spaceRight, title, toolbar);
    }
    // Reached only by a break; the numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
