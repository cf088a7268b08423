/*
 * Wraps a dialog layout with a LinearLayout root holding a LinearLayout container, three
 * SwitchCompat toggles, a report TextView and two label TextViews. inflate builds the view tree
 * and passes its root to bind, which resolves all seven children by ID in a fixed order and passes
 * them to the private constructor. The holder reads and changes no switch state; callers attach
 * listeners and set checked values through the public fields. If any child is missing, binding
 * stops at the first one and throws with its resource name.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningDialogListenPracticeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout inside the root, distinct from rootView even though both have the same
   * type.
   */
  @NonNull
  public final LinearLayout containerAutoHide;

  @NonNull
  public final TextView report;

  /**
   * Each switch is a distinct view found under its own ID, so swapping two switch IDs in the
   * layout swaps which field points at which switch, with no error.
   */
  @NonNull
  public final SwitchCompat switchHide;

  @NonNull
  public final SwitchCompat switchNext;

  @NonNull
  public final SwitchCompat switchNextAudio;

  @NonNull
  public final TextView tvAutoNext;

  @NonNull
  public final TextView tvNextAudio;

  private BizListenLearningDialogListenPracticeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerAutoHide, @NonNull TextView report,
      @NonNull SwitchCompat switchHide, @NonNull SwitchCompat switchNext,
      @NonNull SwitchCompat switchNextAudio, @NonNull TextView tvAutoNext,
      @NonNull TextView tvNextAudio) {
    this.rootView = rootView;
    this.containerAutoHide = containerAutoHide;
    this.report = report;
    this.switchHide = switchHide;
    this.switchNext = switchNext;
    this.switchNextAudio = switchNextAudio;
    this.tvAutoNext = tvAutoNext;
    this.tvNextAudio = tvNextAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogListenPracticeSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogListenPracticeSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_listen_practice_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningDialogListenPracticeSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.container_auto_hide;
      LinearLayout containerAutoHide = ViewBindings.findChildViewById(rootView, id);
      if (containerAutoHide == null) {
        break missingId;
      }

      id = ResourceIds.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // The switches are checked after containerAutoHide and report, so a layout missing both
      // report and switch_hide names only report.
      id = ResourceIds.switch_hide;
      SwitchCompat switchHide = ViewBindings.findChildViewById(rootView, id);
      if (switchHide == null) {
        break missingId;
      }

      id = ResourceIds.switch_next;
      SwitchCompat switchNext = ViewBindings.findChildViewById(rootView, id);
      if (switchNext == null) {
        break missingId;
      }

      id = ResourceIds.switch_next_audio;
      SwitchCompat switchNextAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchNextAudio == null) {
        break missingId;
      }

      id = ResourceIds.tv_auto_next;
      TextView tvAutoNext = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoNext == null) {
        break missingId;
      }

      id = ResourceIds.tv_next_audio;
      TextView tvNextAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvNextAudio == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several parameters
      // share a type and a mix-up would not be caught by the compiler.
      return new BizListenLearningDialogListenPracticeSettingBinding((LinearLayout) rootView,
          containerAutoHide, report, switchHide, switchNext, switchNextAudio, tvAutoNext,
          tvNextAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
