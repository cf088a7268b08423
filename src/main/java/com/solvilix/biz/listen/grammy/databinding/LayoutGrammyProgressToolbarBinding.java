/*
 * Binds the progress toolbar layout: a LinearLayout root, one ImageView, three spacing views and
 * four TextView tabs, all required. inflate creates the tree and calls bind, which checks the
 * eight children in a fixed order and builds the binding only once every one is found. A missing
 * child raises a NullPointerException carrying the resource name of the first absent ID. A binding
 * that is returned therefore has no null field, and since every field is final it keeps the same
 * views for its lifetime.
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

public final class LayoutGrammyProgressToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final Space grammySpaceLeft;

  /**
   * Declared as plain View while the left and right spacers are Space, so code using it gets only
   * View methods without a cast.
   */
  @NonNull
  public final View grammySpaceMiddle;

  @NonNull
  public final Space grammySpaceRight;

  @NonNull
  public final TextView grammyTvTabExpand;

  @NonNull
  public final TextView grammyTvTabSentence;

  @NonNull
  public final TextView grammyTvTabTrain;

  @NonNull
  public final TextView grammyTvTabVideo;

  /**
   * Private: only bind creates instances, after all eight lookups have succeeded.
   */
  private LayoutGrammyProgressToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView grammyIvClosePage, @NonNull Space grammySpaceLeft,
      @NonNull View grammySpaceMiddle, @NonNull Space grammySpaceRight,
      @NonNull TextView grammyTvTabExpand, @NonNull TextView grammyTvTabSentence,
      @NonNull TextView grammyTvTabTrain, @NonNull TextView grammyTvTabVideo) {
    this.rootView = rootView;
    this.grammyIvClosePage = grammyIvClosePage;
    this.grammySpaceLeft = grammySpaceLeft;
    this.grammySpaceMiddle = grammySpaceMiddle;
    this.grammySpaceRight = grammySpaceRight;
    this.grammyTvTabExpand = grammyTvTabExpand;
    this.grammyTvTabSentence = grammyTvTabSentence;
    this.grammyTvTabTrain = grammyTvTabTrain;
    this.grammyTvTabVideo = grammyTvTabVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, no attachment, and the root's layout
   * parameters are not built from a container.
   */
  @NonNull
  public static LayoutGrammyProgressToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyProgressToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater. The root is attached below by addView only
    // when the flag is true, so parent must then be non-null.
    View root = inflater.inflate(LayoutResIds.layout_grammy_progress_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyProgressToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break from any of the eight checks leaves it
    // equal to the ID that returned null.
    missingId: {
      id = ViewIds.grammy_iv_close_page;
      ImageView grammyIvClosePage = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }
      id = ViewIds.grammy_space_left;
      // A view with this ID that exists but is not a Space throws ClassCastException at this
      // assignment instead of taking the break.
      Space grammySpaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (grammySpaceLeft == null) {
        break missingId;
      }
      id = ViewIds.grammy_space_middle;
      View grammySpaceMiddle = ViewBindings.findChildViewById(rootView, id);
      if (grammySpaceMiddle == null) {
        break missingId;
      }
      id = ViewIds.grammy_space_right;
      Space grammySpaceRight = ViewBindings.findChildViewById(rootView, id);
      if (grammySpaceRight == null) {
        break missingId;
      }
      id = ViewIds.grammy_tv_tab_expand;
      TextView grammyTvTabExpand = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvTabExpand == null) {
        break missingId;
      }
      id = ViewIds.grammy_tv_tab_sentence;
      TextView grammyTvTabSentence = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvTabSentence == null) {
        break missingId;
      }
      id = ViewIds.grammy_tv_tab_train;
      TextView grammyTvTabTrain = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvTabTrain == null) {
        break missingId;
      }
      id = ViewIds.grammy_tv_tab_video;
      TextView grammyTvTabVideo = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvTabVideo == null) {
        break missingId;
      }
      // The root is cast rather than found by ID; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutGrammyProgressToolbarBinding((LinearLayout) rootView, grammyIvClosePage,
          grammySpaceLeft, grammySpaceMiddle, grammySpaceRight, grammyTvTabExpand,
          grammyTvTabSentence, grammyTvTabTrain, grammyTvTabVideo);
    }
    // getResourceName gives the package:type/name form of the ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
