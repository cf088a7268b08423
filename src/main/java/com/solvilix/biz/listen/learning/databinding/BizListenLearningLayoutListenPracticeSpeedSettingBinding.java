/*
 * Binds the speed settings layout: a RadioGroup plus five RadioButtons under a LinearLayout root.
 * Either inflate overload ends in bind, which resolves each child by id in a fixed order and
 * aborts with a NullPointerException on the first absent one. A returned binding therefore holds
 * six non-null views and its root.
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

public final class BizListenLearningLayoutListenPracticeSpeedSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field order is lexicographic by name, so speed100 comes before speed50; bind looks them up in
   * that same order.
   */
  @NonNull
  public final RadioGroup playSpeedRate;

  @NonNull
  public final RadioButton speed100;

  @NonNull
  public final RadioButton speed120;

  @NonNull
  public final RadioButton speed150;

  @NonNull
  public final RadioButton speed50;

  @NonNull
  public final RadioButton speed80;

  /**
   * Private; only bind calls it, with views it has already checked.
   */
  private BizListenLearningLayoutListenPracticeSpeedSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup playSpeedRate, @NonNull RadioButton speed100,
      @NonNull RadioButton speed120, @NonNull RadioButton speed150, @NonNull RadioButton speed50,
      @NonNull RadioButton speed80) {
    this.rootView = rootView;
    this.playSpeedRate = playSpeedRate;
    this.speed100 = speed100;
    this.speed120 = speed120;
    this.speed150 = speed150;
    this.speed50 = speed50;
    this.speed80 = speed80;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeSpeedSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: layout_* attributes on the root produce no layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeSpeedSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so root is the layout's own root; parent, if given, must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_speed_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeSpeedSettingBinding bind(
      @NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      // The group is looked up first, so a layout lacking both play_speed_rate and speed_50
      // reports play_speed_rate.
      id = ResourceIds.play_speed_rate;
      RadioGroup playSpeedRate = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (playSpeedRate == null) {
        break missingId;
      }

      id = ResourceIds.speed_100;
      RadioButton speed100 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (speed100 == null) {
        break missingId;
      }

      id = ResourceIds.speed_120;
      RadioButton speed120 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (speed120 == null) {
        break missingId;
      }

      id = ResourceIds.speed_150;
      RadioButton speed150 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (speed150 == null) {
        break missingId;
      }

      id = ResourceIds.speed_50;
      RadioButton speed50 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (speed50 == null) {
        break missingId;
      }

      id = ResourceIds.speed_80;
      RadioButton speed80 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (speed80 == null) {
        break missingId;
      }

      // ClassCastException is thrown here, not the missing view error, when the root is not a
      // LinearLayout.
      return new BizListenLearningLayoutListenPracticeSpeedSettingBinding((LinearLayout) rootView,
          playSpeedRate, speed100, speed120, speed150, speed50, speed80);
    }
    // id is the one from the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
