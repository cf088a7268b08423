/*
 * Gives typed access to the views of the layout inflated from
 * biz_listen_learning_layout_extensive_speak_recording_v2. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id in a fixed order. It then returns an
 * instance holding all of them, or throws naming the first one it could not find. The instance
 * only keeps references to views in whatever hierarchy holds the root, and getRoot returns that
 * same root object on every call.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningLayoutExtensiveSpeakRecordingV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, not a child: bind passes the same object as both rootView and
   * animContainer.
   */
  @NonNull
  public final ConstraintLayout animContainer;

  @NonNull
  public final LinearLayout containerIndicator;

  @NonNull
  public final LinearLayout containerRecording;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final AppCompatImageView ivRecognizing;

  @NonNull
  public final AppCompatImageView ivStop;

  @NonNull
  public final LinearLayout llWave;

  @NonNull
  public final LottieAnimationView waveLine;

  private BizListenLearningLayoutExtensiveSpeakRecordingV2Binding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout animContainer,
      @NonNull LinearLayout containerIndicator, @NonNull LinearLayout containerRecording,
      @NonNull TextView indicator, @NonNull AppCompatImageView ivRecognizing,
      @NonNull AppCompatImageView ivStop, @NonNull LinearLayout llWave,
      @NonNull LottieAnimationView waveLine) {
    this.rootView = rootView;
    this.animContainer = animContainer;
    this.containerIndicator = containerIndicator;
    this.containerRecording = containerRecording;
    this.indicator = indicator;
    this.ivRecognizing = ivRecognizing;
    this.ivStop = ivStop;
    this.llWave = llWave;
    this.waveLine = waveLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakRecordingV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakRecordingV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params for the root.
    // Attaching, if asked for, happens in the next step instead.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_speak_recording_v2, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakRecordingV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout animContainer = (ConstraintLayout) rootView;

      // Each step stores its id before the lookup, so after a break id still names the view that
      // failed. For example, if container_indicator is found but container_recording is not, the
      // second check breaks and leaves id at container_recording.
      id = ResourceIds.container_indicator;
      LinearLayout containerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (containerIndicator == null) {
        break missingId;
      }

      id = ResourceIds.container_recording;
      LinearLayout containerRecording = ViewBindings.findChildViewById(rootView, id);
      if (containerRecording == null) {
        break missingId;
      }

      id = ResourceIds.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ResourceIds.iv_recognizing;
      AppCompatImageView ivRecognizing = ViewBindings.findChildViewById(rootView, id);
      if (ivRecognizing == null) {
        break missingId;
      }

      id = ResourceIds.iv_stop;
      AppCompatImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = ResourceIds.ll_wave;
      LinearLayout llWave = ViewBindings.findChildViewById(rootView, id);
      if (llWave == null) {
        break missingId;
      }

      id = ResourceIds.wave_line;
      // This is the last required child. Only when all seven lookups succeed does control reach
      // the constructor below.
      LottieAnimationView waveLine = ViewBindings.findChildViewById(rootView, id);
      if (waveLine == null) {
        break missingId;
      }

      return new BizListenLearningLayoutExtensiveSpeakRecordingV2Binding((ConstraintLayout) rootView,
          animContainer, containerIndicator, containerRecording, indicator, ivRecognizing, ivStop,
          llWave, waveLine);
    }
    // getResourceName turns the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
