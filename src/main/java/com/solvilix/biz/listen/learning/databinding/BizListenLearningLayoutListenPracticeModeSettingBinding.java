/*
 * Holds direct references to the views of the practice mode settings layout: three RadioButtons
 * and a RadioGroup under a LinearLayout root. Both inflate overloads funnel into bind, which looks
 * each child up by id and throws if one is absent, so a constructed binding always has every field
 * set.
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

public final class BizListenLearningLayoutListenPracticeModeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton modeChoice;

  @NonNull
  public final RadioButton modeScratch;

  @NonNull
  public final RadioButton modeSpell;

  @NonNull
  public final RadioGroup radioGroupMode;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private BizListenLearningLayoutListenPracticeModeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton modeChoice, @NonNull RadioButton modeScratch,
      @NonNull RadioButton modeSpell, @NonNull RadioGroup radioGroupMode) {
    this.rootView = rootView;
    this.modeChoice = modeChoice;
    this.modeScratch = modeScratch;
    this.modeSpell = modeSpell;
    this.radioGroupMode = radioGroupMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeModeSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no layout params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeModeSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root; parent only supplies
    // layout params. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_mode_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeModeSettingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Lookups run in this order, so the first absent view is the one reported: with mode_spell and
    // radio_group_mode both missing, the message names mode_spell.
    missingId: {
      id = ResourceIds.mode_choice;
      RadioButton modeChoice = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (modeChoice == null) {
        break missingId;
      }

      id = ResourceIds.mode_scratch;
      RadioButton modeScratch = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (modeScratch == null) {
        break missingId;
      }

      id = ResourceIds.mode_spell;
      RadioButton modeSpell = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (modeSpell == null) {
        break missingId;
      }

      id = ResourceIds.radio_group_mode;
      RadioGroup radioGroupMode = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMode == null) {
        break missingId;
      }

      return new BizListenLearningLayoutListenPracticeModeSettingBinding((LinearLayout) rootView,
          modeChoice, modeScratch, modeSpell, radioGroupMode);
    }
    // Only reachable via break, after id was set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
