/*
 * Binds the play times settings layout: six RadioButtons and two RadioGroups found under a
 * LinearLayout root. The inflate overloads create the tree and bind resolves every child by id,
 * throwing on the first one absent, so no field of a built binding is ever null. The fields are
 * final and public and never change after construction.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningLayoutListenPracticePlayTimesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton playTimes1;

  @NonNull
  public final RadioButton playTimes2;

  @NonNull
  public final RadioButton playTimes3;

  @NonNull
  public final RadioButton playTimes4;

  @NonNull
  public final RadioButton playTimes5;

  @NonNull
  public final RadioButton playTimes6;

  /**
   * Group and button fields are bound independently; which buttons sit in which group is decided
   * by the layout, not here.
   */
  @NonNull
  public final RadioGroup playTimesGroup1;

  @NonNull
  public final RadioGroup playTimesGroup2;

  /**
   * Private constructor; bind is the only caller, so all eight views come from one tree.
   */
  private BizListenLearningLayoutListenPracticePlayTimesBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton playTimes1, @NonNull RadioButton playTimes2,
      @NonNull RadioButton playTimes3, @NonNull RadioButton playTimes4,
      @NonNull RadioButton playTimes5, @NonNull RadioButton playTimes6,
      @NonNull RadioGroup playTimesGroup1, @NonNull RadioGroup playTimesGroup2) {
    this.rootView = rootView;
    this.playTimes1 = playTimes1;
    this.playTimes2 = playTimes2;
    this.playTimes3 = playTimes3;
    this.playTimes4 = playTimes4;
    this.playTimes5 = playTimes5;
    this.playTimes6 = playTimes6;
    this.playTimesGroup1 = playTimesGroup1;
    this.playTimesGroup2 = playTimesGroup2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticePlayTimesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach; the root then has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticePlayTimesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, which bind
    // needs; when attachToParent is true, it is added afterwards and parent must not be null.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_play_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticePlayTimesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // The buttons are looked up before the groups, so if play_times_3 and play_times_group_1 are
    // both absent, the error names play_times_3.
    missingId: {
      id = ResourceIds.play_times_1;
      RadioButton playTimes1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (playTimes1 == null) {
        break missingId;
      }

      id = ResourceIds.play_times_2;
      RadioButton playTimes2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (playTimes2 == null) {
        break missingId;
      }

      id = ResourceIds.play_times_3;
      RadioButton playTimes3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (playTimes3 == null) {
        break missingId;
      }

      id = ResourceIds.play_times_4;
      RadioButton playTimes4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (playTimes4 == null) {
        break missingId;
      }

      id = ResourceIds.play_times_5;
      RadioButton playTimes5 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (playTimes5 == null) {
        break missingId;
      }

      id = ResourceIds.play_times_6;
      RadioButton playTimes6 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (playTimes6 == null) {
        break missingId;
      }

      id = ResourceIds.play_times_group_1;
      RadioGroup playTimesGroup1 = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (playTimesGroup1 == null) {
        break missingId;
      }

      id = ResourceIds.play_times_group_2;
      RadioGroup playTimesGroup2 = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (playTimesGroup2 == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is a LinearLayout; otherwise this throws
      // ClassCastException, not the missing view error.
      return new BizListenLearningLayoutListenPracticePlayTimesBinding((LinearLayout) rootView,
          playTimes1, playTimes2, playTimes3, playTimes4, playTimes5, playTimes6, playTimesGroup1,
          playTimesGroup2);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
