/*
 * Holds typed references to the seven required children of the listen-practice layout, whose root
 * is a FrameLayout. inflate builds the layout and delegates to bind, and bind can also be called
 * on a root inflated elsewhere. The children are looked up in field order, from challenge_progress
 * to tv_restart. The instance exists only if all seven are found; otherwise bind throws and names
 * the first missing id.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningActivityListenPracticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView challengeProgress;

  @NonNull
  public final RelativeLayout completedContainer;

  @NonNull
  public final FrameLayout finish;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView ivCompleted;

  @NonNull
  public final LinearLayout llChallenge;

  @NonNull
  public final TextView tvRestart;

  /**
   * Only bind calls this, after all seven lookups returned non-null views, so every field is set
   * for the life of the instance.
   */
  private BizListenLearningActivityListenPracticeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView challengeProgress, @NonNull RelativeLayout completedContainer,
      @NonNull FrameLayout finish, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView ivCompleted, @NonNull LinearLayout llChallenge,
      @NonNull TextView tvRestart) {
    this.rootView = rootView;
    this.challengeProgress = challengeProgress;
    this.completedContainer = completedContainer;
    this.finish = finish;
    this.fragmentContainer = fragmentContainer;
    this.ivCompleted = ivCompleted;
    this.llChallenge = llChallenge;
    this.tvRestart = tvRestart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningActivityListenPracticeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false): the root gets no layout params from a
    // parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningActivityListenPracticeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so the inflater returns the layout root rather than
    // parent; here parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_activity_listen_practice, parent, false);
    // This branch needs a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningActivityListenPracticeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // A break from this block skips the return below, so control reaches the throw only when some
    // lookup yielded null.
    missingId: {
      id = ResourceIds.challenge_progress;
      TextView challengeProgress = ViewBindings.findChildViewById(rootView, id);
      if (challengeProgress == null) {
        break missingId;
      }

      id = ResourceIds.completed_container;
      RelativeLayout completedContainer = ViewBindings.findChildViewById(rootView, id);
      if (completedContainer == null) {
        break missingId;
      }

      id = ResourceIds.finish;
      FrameLayout finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = ResourceIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.iv_completed;
      TextView ivCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = ResourceIds.ll_challenge;
      LinearLayout llChallenge = ViewBindings.findChildViewById(rootView, id);
      if (llChallenge == null) {
        break missingId;
      }

      id = ResourceIds.tv_restart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here, after every child was already found.
      return new BizListenLearningActivityListenPracticeBinding((FrameLayout) rootView,
          challengeProgress, completedContainer, finish, fragmentContainer, ivCompleted,
          llChallenge, tvRestart);
    }
    // Example: if finish is absent, id holds the finish id at this point and the exception message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
