/*
 * Binds the views of one layout, whose root is a FrameLayout, to typed fields so callers can reach
 * seven child views without repeated lookups. Callers have two ways to get a binding. They can
 * call one of the inflate methods, which creates the layout and hands its root to bind, or they
 * can pass an existing root straight to bind. bind looks up every required child under that root
 * in a fixed order. It builds the instance only when all seven are found, and otherwise throws
 * naming the first id it could not find. Once built, an instance holds its views in final fields
 * and does no further work.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningItemExtensiveSubtitleFootBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the interface's View to
   * FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnListenCarefully;

  @NonNull
  public final LinearLayout crossLearnFootWrapper;

  @NonNull
  public final FrameLayout crossLearnTrialFootWrapper;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final ConstraintLayout normalFootWrapper;

  @NonNull
  public final TextView tvHandAccount;

  @NonNull
  public final TextView tvListenCarefully;

  private BizListenLearningItemExtensiveSubtitleFootBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnListenCarefully, @NonNull LinearLayout crossLearnFootWrapper,
      @NonNull FrameLayout crossLearnTrialFootWrapper, @NonNull LottieAnimationView lottie,
      @NonNull ConstraintLayout normalFootWrapper, @NonNull TextView tvHandAccount,
      @NonNull TextView tvListenCarefully) {
    this.rootView = rootView;
    this.btnListenCarefully = btnListenCarefully;
    this.crossLearnFootWrapper = crossLearnFootWrapper;
    this.crossLearnTrialFootWrapper = crossLearnTrialFootWrapper;
    this.lottie = lottie;
    this.normalFootWrapper = normalFootWrapper;
    this.tvHandAccount = tvHandAccount;
    this.tvListenCarefully = tvListenCarefully;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleFootBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleFootBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is what bind needs; attaching is then done by hand below.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_subtitle_foot, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleFootBinding bind(@NonNull View rootView) {
    // The first missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = ResourceIds.btn_listen_carefully;
      TextView btnListenCarefully = ViewBindings.findChildViewById(rootView, id);
      if (btnListenCarefully == null) {
        break missingId;
      }

      id = ResourceIds.cross_learn_foot_wrapper;
      LinearLayout crossLearnFootWrapper = ViewBindings.findChildViewById(rootView, id);
      if (crossLearnFootWrapper == null) {
        break missingId;
      }

      id = ResourceIds.cross_learn_trial_foot_wrapper;
      FrameLayout crossLearnTrialFootWrapper = ViewBindings.findChildViewById(rootView, id);
      if (crossLearnTrialFootWrapper == null) {
        break missingId;
      }

      id = ResourceIds.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = ResourceIds.normal_foot_wrapper;
      ConstraintLayout normalFootWrapper = ViewBindings.findChildViewById(rootView, id);
      if (normalFootWrapper == null) {
        break missingId;
      }

      id = ResourceIds.tv_hand_account;
      TextView tvHandAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHandAccount == null) {
        break missingId;
      }

      id = ResourceIds.tv_listen_carefully;
      TextView tvListenCarefully = ViewBindings.findChildViewById(rootView, id);
      if (tvListenCarefully == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root class fails here
      // with ClassCastException, even after all seven children were found.
      return new BizListenLearningItemExtensiveSubtitleFootBinding((FrameLayout) rootView,
          btnListenCarefully, crossLearnFootWrapper, crossLearnTrialFootWrapper, lottie,
          normalFootWrapper, tvHandAccount, tvListenCarefully);
    }
    // id still holds the value set just before the break. So if both lottie and tv_hand_account
    // are absent, the message names lottie, because lottie is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
