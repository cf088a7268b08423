/*
 * Binds the activity_grammy_listen_test layout to typed fields with a ConstraintLayout as the
 * root. The inflate overloads create the view tree and hand it to bind. bind checks the required
 * ids one at a time in a fixed order and throws on the first one that is absent, so a returned
 * instance has every field set. The video area and the toolbar are included layouts, which are
 * exposed through their own binding classes.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyListenTestBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a binding for the included video layout, not a view; the two FrameLayout fields that
   * follow are plain containers held in this layout.
   */
  @NonNull
  public final LayoutGrammyVideoBinding containerVideo;

  @NonNull
  public final FrameLayout containerVideoLarge;

  @NonNull
  public final FrameLayout containerVideoSmall;

  @NonNull
  public final LayoutGrammyTrainToolbarBinding grammyFakeToolbar;

  /**
   * In this layout next_step is a FrameLayout, and its label is a separate TextView, tvNextStep.
   */
  @NonNull
  public final FrameLayout nextStep;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView tvNextStep;

  private ActivityGrammyListenTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGrammyVideoBinding containerVideo,
      @NonNull FrameLayout containerVideoLarge, @NonNull FrameLayout containerVideoSmall,
      @NonNull LayoutGrammyTrainToolbarBinding grammyFakeToolbar, @NonNull FrameLayout nextStep,
      @NonNull RatingBar ratingBar, @NonNull TextView remind, @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.containerVideo = containerVideo;
    this.containerVideoLarge = containerVideoLarge;
    this.containerVideoSmall = containerVideoSmall;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.nextStep = nextStep;
    this.ratingBar = ratingBar;
    this.remind = remind;
    this.tvNextStep = tvNextStep;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyListenTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyListenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is left to the explicit
    // addView so that the returned view is always the layout root.
    View root = inflater.inflate(LayoutResIds.activity_grammy_listen_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyListenTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id in id before searching, so when a break leaves the block, id
    // identifies the view that was missing.
    missingId: {
      id = ViewIds.container_video;
      View containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }
      // The views inside the included video layout are resolved by LayoutGrammyVideoBinding.bind,
      // not here.
      LayoutGrammyVideoBinding binding_containerVideo = LayoutGrammyVideoBinding.bind(containerVideo);

      id = ViewIds.container_video_large;
      FrameLayout containerVideoLarge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerVideoLarge == null) {
        break missingId;
      }

      id = ViewIds.container_video_small;
      FrameLayout containerVideoSmall = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerVideoSmall == null) {
        break missingId;
      }

      id = ViewIds.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // The toolbar here is the train variant, so this field's type differs from the progress
      // toolbar used by the other activity bindings in this package.
      LayoutGrammyTrainToolbarBinding binding_grammyFakeToolbar = LayoutGrammyTrainToolbarBinding.bind(grammyFakeToolbar);

      id = ViewIds.next_step;
      FrameLayout nextStep = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = ViewIds.rating_bar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.remind;
      TextView remind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = ViewIds.tv_next_step;
      TextView tvNextStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      // The root is cast, not looked up, because ViewBindings.findChildViewById searches only the
      // root's descendants.
      return new ActivityGrammyListenTestBinding((ConstraintLayout) rootView, binding_containerVideo,
          containerVideoLarge, containerVideoSmall, binding_grammyFakeToolbar, nextStep, ratingBar,
          remind, tvNextStep);
    }
    // For example, if container_video and container_video_large are present but
    // container_video_small is not, the lookups stop there and the exception message names
    // container_video_small.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
