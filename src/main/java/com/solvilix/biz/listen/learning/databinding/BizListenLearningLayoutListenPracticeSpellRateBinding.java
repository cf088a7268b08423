/*
 * Binds the spell rate layout, where a LinearLayout root holds a RadioGroup and three
 * RadioButtons. bind takes containerSpellRate straight from the root and resolves the other four
 * by id, throwing a NullPointerException naming the first absent one. The root is thus reachable
 * both through getRoot and as containerSpellRate.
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

public final class BizListenLearningLayoutListenPracticeSpellRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same instance as rootView, never a separate child.
   */
  @NonNull
  public final LinearLayout containerSpellRate;

  @NonNull
  public final RadioGroup radioGroupRate;

  @NonNull
  public final RadioButton radioRate30;

  @NonNull
  public final RadioButton radioRate60;

  @NonNull
  public final RadioButton radioRate90;

  /**
   * Private; bind supplies the root twice, once for each of rootView and containerSpellRate.
   */
  private BizListenLearningLayoutListenPracticeSpellRateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerSpellRate, @NonNull RadioGroup radioGroupRate,
      @NonNull RadioButton radioRate30, @NonNull RadioButton radioRate60,
      @NonNull RadioButton radioRate90) {
    this.rootView = rootView;
    this.containerSpellRate = containerSpellRate;
    this.radioGroupRate = radioGroupRate;
    this.radioRate30 = radioRate30;
    this.radioRate60 = radioRate60;
    this.radioRate90 = radioRate90;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeSpellRateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_* attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeSpellRateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back and can be bound; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_spell_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeSpellRateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      // The root view itself is the spell rate container.
      LinearLayout containerSpellRate = (LinearLayout) rootView;

      // The cast above runs before any id is set, so a root that is not a LinearLayout throws
      // ClassCastException and never reaches the missing view message.
      id = ResourceIds.radio_group_rate;
      RadioGroup radioGroupRate = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupRate == null) {
        break missingId;
      }

      // Buttons are checked after the group, in order radio_rate_30, radio_rate_60, radio_rate_90;
      // when several are absent the earliest in that order is reported.
      id = ResourceIds.radio_rate_30;
      RadioButton radioRate30 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioRate30 == null) {
        break missingId;
      }

      id = ResourceIds.radio_rate_60;
      RadioButton radioRate60 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioRate60 == null) {
        break missingId;
      }

      id = ResourceIds.radio_rate_90;
      RadioButton radioRate90 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioRate90 == null) {
        break missingId;
      }

      return new BizListenLearningLayoutListenPracticeSpellRateBinding((LinearLayout) rootView,
          containerSpellRate, radioGroupRate, radioRate30, radioRate60, radioRate90);
    }
    // Only reached via break, so id always names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
