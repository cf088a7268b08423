/*
 * Binds a settings dialog layout whose root is a LinearLayout. It exposes twelve descendants: the
 * autoRecording, debug and prefect layouts, the playSpeedRate group, five speed RadioButtons and
 * three SwitchCompat views. inflate builds the tree from its layout resource and hands it to bind.
 * bind checks each id in a fixed order and builds the instance only when all are found. Every
 * field is then non-null for the life of the binding, and the binding never looks the views up
 * again.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ResourceIds;

public final class BizListenLearningDialogSpeakPracticeSettingV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast to LinearLayout makes a root of any other type fail with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoRecording;

  @NonNull
  public final LinearLayout debug;

  /**
   * The group and its speed buttons are bound separately, each by its own id, so both can be used
   * without searching the group.
   */
  @NonNull
  public final RadioGroup playSpeedRate;

  @NonNull
  public final LinearLayout prefect;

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
   * switchAutoRecording, switchDebug and switchPrefect are required separately from the
   * autoRecording, debug and prefect layouts. Losing any one of the six ids makes bind throw.
   */
  @NonNull
  public final SwitchCompat switchAutoRecording;

  @NonNull
  public final SwitchCompat switchDebug;

  @NonNull
  public final SwitchCompat switchPrefect;

  private BizListenLearningDialogSpeakPracticeSettingV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoRecording, @NonNull LinearLayout debug,
      @NonNull RadioGroup playSpeedRate, @NonNull LinearLayout prefect,
      @NonNull RadioButton speed100, @NonNull RadioButton speed120, @NonNull RadioButton speed150,
      @NonNull RadioButton speed50, @NonNull RadioButton speed80,
      @NonNull SwitchCompat switchAutoRecording, @NonNull SwitchCompat switchDebug,
      @NonNull SwitchCompat switchPrefect) {
    this.rootView = rootView;
    this.autoRecording = autoRecording;
    this.debug = debug;
    this.playSpeedRate = playSpeedRate;
    this.prefect = prefect;
    this.speed100 = speed100;
    this.speed120 = speed120;
    this.speed150 = speed150;
    this.speed50 = speed50;
    this.speed80 = speed80;
    this.switchAutoRecording = switchAutoRecording;
    this.switchDebug = switchDebug;
    this.switchPrefect = switchPrefect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogSpeakPracticeSettingV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-generated layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogSpeakPracticeSettingV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, with attaching done by addView
    // below. The parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_speak_practice_setting_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve lookups run in field order, and the first null breaks out of the labeled block with id
   * still holding that view's id. If auto_recording, debug and play_speed_rate resolve but prefect
   * does not, the remaining eight lookups are skipped and the message names prefect. A match of
   * the wrong view class throws ClassCastException at its assignment instead.
   */
  @NonNull
  public static BizListenLearningDialogSpeakPracticeSettingV2Binding bind(@NonNull View rootView) {
    // Each lookup leaves its id in id, so the error names the first missing view.
    int id;
    missingId: {
      id = ResourceIds.auto_recording;
      LinearLayout autoRecording = ViewBindings.findChildViewById(rootView, id);
      if (autoRecording == null) {
        break missingId;
      }

      id = ResourceIds.debug;
      LinearLayout debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = ResourceIds.play_speed_rate;
      RadioGroup playSpeedRate = ViewBindings.findChildViewById(rootView, id);
      if (playSpeedRate == null) {
        break missingId;
      }

      id = ResourceIds.prefect;
      LinearLayout prefect = ViewBindings.findChildViewById(rootView, id);
      if (prefect == null) {
        break missingId;
      }

      id = ResourceIds.speed_100;
      RadioButton speed100 = ViewBindings.findChildViewById(rootView, id);
      if (speed100 == null) {
        break missingId;
      }

      id = ResourceIds.speed_120;
      RadioButton speed120 = ViewBindings.findChildViewById(rootView, id);
      if (speed120 == null) {
        break missingId;
      }

      id = ResourceIds.speed_150;
      RadioButton speed150 = ViewBindings.findChildViewById(rootView, id);
      if (speed150 == null) {
        break missingId;
      }

      id = ResourceIds.speed_50;
      RadioButton speed50 = ViewBindings.findChildViewById(rootView, id);
      if (speed50 == null) {
        break missingId;
      }

      id = ResourceIds.speed_80;
      RadioButton speed80 = ViewBindings.findChildViewById(rootView, id);
      if (speed80 == null) {
        break missingId;
      }

      id = ResourceIds.switch_auto_recording;
      SwitchCompat switchAutoRecording = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoRecording == null) {
        break missingId;
      }

      id = ResourceIds.switch_debug;
      SwitchCompat switchDebug = ViewBindings.findChildViewById(rootView, id);
      if (switchDebug == null) {
        break missingId;
      }

      id = ResourceIds.switch_prefect;
      SwitchCompat switchPrefect = ViewBindings.findChildViewById(rootView, id);
      if (switchPrefect == null) {
        break missingId;
      }

      // Only reachable when all twelve views were found.
      return new BizListenLearningDialogSpeakPracticeSettingV2Binding((LinearLayout) rootView,
          autoRecording, debug, playSpeedRate, prefect, speed100, speed120, speed150, speed50,
          speed80, switchAutoRecording, switchDebug, switchPrefect);
    }
    // An id that these resources cannot name throws Resources.NotFoundException here, before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
