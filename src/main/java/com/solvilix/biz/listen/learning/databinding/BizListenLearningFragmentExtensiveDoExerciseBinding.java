/*
 * Binds an exercise screen layout with a ConstraintLayout root. It exposes a submit TextView, a
 * RecyclerView, a media ImageView, two LinearLayouts, a custom ExtensiveSeekBar and two tip
 * TextViews. inflate builds the tree from the layout resource and always routes it through bind.
 * bind resolves all eight ids in order and constructs the binding only when none is missing. The
 * binding stores references only, so adapters, listeners and seek state stay with the caller.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.listen.learning.extensive.cview.ExtensiveSeekBar;

import res.LayoutIds;
import res.ResourceIds;

public final class BizListenLearningFragmentExtensiveDoExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView despite its name, so only TextView methods are available without a cast.
   */
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RecyclerView doExerciseRecyclerView;

  @NonNull
  public final ImageView ivMediaSwitch;

  @NonNull
  public final LinearLayout llNextPlayTip;

  @NonNull
  public final LinearLayout llPlaySeekBar;

  /**
   * Typed as the module's own ExtensiveSeekBar. The view under seek_bar must be that class or a
   * subclass, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExtensiveSeekBar seekBar;

  @NonNull
  public final TextView tvNextPlayCancel;

  @NonNull
  public final TextView tvNextPlayTip;

  private BizListenLearningFragmentExtensiveDoExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmit, @NonNull RecyclerView doExerciseRecyclerView,
      @NonNull ImageView ivMediaSwitch, @NonNull LinearLayout llNextPlayTip,
      @NonNull LinearLayout llPlaySeekBar, @NonNull ExtensiveSeekBar seekBar,
      @NonNull TextView tvNextPlayCancel, @NonNull TextView tvNextPlayTip) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.doExerciseRecyclerView = doExerciseRecyclerView;
    this.ivMediaSwitch = ivMediaSwitch;
    this.llNextPlayTip = llNextPlayTip;
    this.llPlaySeekBar = llPlaySeekBar;
    this.seekBar = seekBar;
    this.tvNextPlayCancel = tvNextPlayCancel;
    this.tvNextPlayTip = tvNextPlayTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningFragmentExtensiveDoExerciseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no parent-generated layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningFragmentExtensiveDoExerciseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_fragment_extensive_do_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from btn_submit to tv_next_play_tip and stop at the first null, leaving that id
   * for the message. If btn_submit and do_exercise_recycler_view resolve but iv_media_switch does
   * not, the later five lookups never run and the exception names iv_media_switch.
   */
  @NonNull
  public static BizListenLearningFragmentExtensiveDoExerciseBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in id, so the error names the first missing view.
    int id;
    missingId: {
      id = ResourceIds.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ResourceIds.do_exercise_recycler_view;
      RecyclerView doExerciseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (doExerciseRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.iv_media_switch;
      ImageView ivMediaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaSwitch == null) {
        break missingId;
      }

      id = ResourceIds.ll_next_play_tip;
      LinearLayout llNextPlayTip = ViewBindings.findChildViewById(rootView, id);
      if (llNextPlayTip == null) {
        break missingId;
      }

      id = ResourceIds.ll_play_seek_bar;
      LinearLayout llPlaySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (llPlaySeekBar == null) {
        break missingId;
      }

      id = ResourceIds.seek_bar;
      ExtensiveSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_next_play_cancel;
      TextView tvNextPlayCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPlayCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_next_play_tip;
      TextView tvNextPlayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPlayTip == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new BizListenLearningFragmentExtensiveDoExerciseBinding((ConstraintLayout) rootView,
          btnSubmit, doExerciseRecyclerView, ivMediaSwitch, llNextPlayTip, llPlaySeekBar, seekBar,
          tvNextPlayCancel, tvNextPlayTip);
    }
    // The full resource name of the missing id goes into the message. An id unknown to these
    // resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
