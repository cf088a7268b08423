/*
 * Binds a settings dialog layout whose root is a LinearLayout. inflate builds the tree from the
 * layout resource and hands it to bind. bind resolves fourteen descendants: three LinearLayouts, a
 * RadioGroup, five RadioButtons, four SwitchCompat views and a TextView. It keeps them in public
 * final fields and returns an instance only if every id resolves. Callers therefore never see a
 * partly filled binding. The binding holds only references, so reading or changing switch and
 * radio state is left to the caller, through the views themselves.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ResourceIds;

public final class BizListenLearningDialogSpeakPracticeSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoRecording;

  @NonNull
  public final LinearLayout debug;

  /**
   * The RadioGroup is bound on its own, and each speed button is also looked up by its own id.
   * Callers can reach a button directly without going through the group.
   */
  @NonNull
  public final RadioGroup playSpeedRate;

  @NonNull
  public final LinearLayout prefect;

  /**
   * The five speed buttons are looked up in the order speed_100, speed_120, speed_150, speed_50,
   * speed_80. That order decides which id the error names when several are missing.
   */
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
   * Each switch has its own id, separate from the LinearLayout fields autoRecording, debug and
   * prefect. Both the switch and the layout must be present for bind to succeed.
   */
  @NonNull
  public final SwitchCompat switchAutoRecording;

  @NonNull
  public final SwitchCompat switchDebug;

  @NonNull
  public final SwitchCompat switchOpenTranslate;

  @NonNull
  public final SwitchCompat switchPrefect;

  @NonNull
  public final TextView tvNextAudio;

  private BizListenLearningDialogSpeakPracticeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoRecording, @NonNull LinearLayout debug,
      @NonNull RadioGroup playSpeedRate, @NonNull LinearLayout prefect,
      @NonNull RadioButton speed100, @NonNull RadioButton speed120, @NonNull RadioButton speed150,
      @NonNull RadioButton speed50, @NonNull RadioButton speed80,
      @NonNull SwitchCompat switchAutoRecording, @NonNull SwitchCompat switchDebug,
      @NonNull SwitchCompat switchOpenTranslate, @NonNull SwitchCompat switchPrefect,
      @NonNull TextView tvNextAudio) {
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
    this.switchOpenTranslate = switchOpenTranslate;
    this.switchPrefect = switchPrefect;
    this.tvNextAudio = tvNextAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogSpeakPracticeSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without parent-generated layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogSpeakPracticeSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens below. attachToParent true
    // therefore requires a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_speak_practice_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, from auto_recording through tv_next_audio, and stop at the first
   * null, leaving that id for the message. If only switch_debug is missing, the ten lookups before
   * it succeed, the block is left there, and the exception names switch_debug. A view found under
   * the right id but of another class throws ClassCastException at its assignment instead.
   */
  @NonNull
  public static BizListenLearningDialogSpeakPracticeSettingBinding bind(@NonNull View rootView) {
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

      id = ResourceIds.switch_open_translate;
      SwitchCompat switchOpenTranslate = ViewBindings.findChildViewById(rootView, id);
      if (switchOpenTranslate == null) {
        break missingId;
      }

      id = ResourceIds.switch_prefect;
      SwitchCompat switchPrefect = ViewBindings.findChildViewById(rootView, id);
      if (switchPrefect == null) {
        break missingId;
      }

      id = ResourceIds.tv_next_audio;
      TextView tvNextAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvNextAudio == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed, so every field passed here is non-null.
      return new BizListenLearningDialogSpeakPracticeSettingBinding((LinearLayout) rootView,
          autoRecording, debug, playSpeedRate, prefect, speed100, speed120, speed150, speed50,
          speed80, switchAutoRecording, switchDebug, switchOpenTranslate, switchPrefect,
          tvNextAudio);
    }
    // Resolves the stored id to its full resource name for the message. An id these resources do
    // not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
