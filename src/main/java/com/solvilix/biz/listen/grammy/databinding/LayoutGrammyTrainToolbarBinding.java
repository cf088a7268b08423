/*
 * Gives typed access to the train toolbar layout: a LinearLayout root, a close-page ImageView,
 * three spacers and four TextView tabs. inflate builds the tree and passes the root to bind, which
 * looks up all eight children by ID in a fixed order. bind returns a binding only when every
 * lookup succeeds. Otherwise it throws a NullPointerException whose message holds the resource
 * name of the first ID that was absent. The field set matches LayoutGrammyProgressToolbarBinding
 * except that grammyTvTabResult takes the place of grammyTvTabExpand.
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

public final class LayoutGrammyTrainToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final Space grammySpaceLeft;

  /**
   * Typed as View, unlike the Space fields around it, so the lookup accepts any view type for
   * grammy_space_middle.
   */
  @NonNull
  public final View grammySpaceMiddle;

  @NonNull
  public final Space grammySpaceRight;

  @NonNull
  public final TextView grammyTvTabResult;

  @NonNull
  public final TextView grammyTvTabSentence;

  @NonNull
  public final TextView grammyTvTabTrain;

  @NonNull
  public final TextView grammyTvTabVideo;

  /**
   * Called only from bind; each argument is a view already found under rootView.
   */
  private LayoutGrammyTrainToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView grammyIvClosePage, @NonNull Space grammySpaceLeft,
      @NonNull View grammySpaceMiddle, @NonNull Space grammySpaceRight,
      @NonNull TextView grammyTvTabResult, @NonNull TextView grammyTvTabSentence,
      @NonNull TextView grammyTvTabTrain, @NonNull TextView grammyTvTabVideo) {
    this.rootView = rootView;
    this.grammyIvClosePage = grammyIvClosePage;
    this.grammySpaceLeft = grammySpaceLeft;
    this.grammySpaceMiddle = grammySpaceMiddle;
    this.grammySpaceRight = grammySpaceRight;
    this.grammyTvTabResult = grammyTvTabResult;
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
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static LayoutGrammyTrainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyTrainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(LayoutResIds.layout_grammy_train_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyTrainToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw with id still set
    // to that lookup's ID. For example, if only grammy_tv_tab_result is absent, the four earlier
    // lookups pass and the message names grammy_tv_tab_result.
    missingId: {
      id = ViewIds.grammy_iv_close_page;
      ImageView grammyIvClosePage = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }
      id = ViewIds.grammy_space_left;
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
      id = ViewIds.grammy_tv_tab_result;
      TextView grammyTvTabResult = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvTabResult == null) {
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
      // rootView itself is cast to LinearLayout, so a different root type fails here with
      // ClassCastException.
      return new LayoutGrammyTrainToolbarBinding((LinearLayout) rootView, grammyIvClosePage,
          grammySpaceLeft, grammySpaceMiddle, grammySpaceRight, grammyTvTabResult,
          grammyTvTabSentence, grammyTvTabTrain, grammyTvTabVideo);
    }
    // Converts the numeric ID to its resource name so the exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
