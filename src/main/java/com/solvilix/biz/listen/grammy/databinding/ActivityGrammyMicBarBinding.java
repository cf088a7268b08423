/*
 * Binds the activity_grammy_mic_bar layout, whose root is a ConstraintLayout, to typed fields that
 * include a custom countdown view and a Lottie animation view. Both inflate paths build the view
 * tree and then call bind. bind searches for each required child id in a fixed order, casts each
 * result to its declared type, and either returns a complete instance or throws a
 * NullPointerException that names the first missing id. Unlike the other activity bindings in this
 * package, this one holds no included layouts, so every field is a direct view.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.biz.listen.grammy.view.SpeakCountDownTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyMicBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout animContainer;

  @NonNull
  public final TextView btnMyRecord;

  @NonNull
  public final TextView btnPlayAudio;

  @NonNull
  public final TextView btnRecord;

  /**
   * A custom view type from this app, not a framework widget; the cast in bind requires the layout
   * to declare exactly this class or a subclass of it.
   */
  @NonNull
  public final SpeakCountDownTextView countDown;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final TextView index;

  @NonNull
  public final ImageView ivExplain;

  @NonNull
  public final TextView lastStep;

  @NonNull
  public final ImageView nextStep;

  @NonNull
  public final TextView sentenceCn;

  @NonNull
  public final TextView sentenceEn;

  /**
   * Holds the Lottie animation widget, so callers drive the animation through
   * LottieAnimationView's own API.
   */
  @NonNull
  public final LottieAnimationView waveLine;

  /**
   * Private; only bind constructs an instance, after every one of the thirteen child views has
   * been found.
   */
  private ActivityGrammyMicBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout animContainer, @NonNull TextView btnMyRecord,
      @NonNull TextView btnPlayAudio, @NonNull TextView btnRecord,
      @NonNull SpeakCountDownTextView countDown, @NonNull ImageView grammyIvClosePage,
      @NonNull TextView index, @NonNull ImageView ivExplain, @NonNull TextView lastStep,
      @NonNull ImageView nextStep, @NonNull TextView sentenceCn, @NonNull TextView sentenceEn,
      @NonNull LottieAnimationView waveLine) {
    this.rootView = rootView;
    this.animContainer = animContainer;
    this.btnMyRecord = btnMyRecord;
    this.btnPlayAudio = btnPlayAudio;
    this.btnRecord = btnRecord;
    this.countDown = countDown;
    this.grammyIvClosePage = grammyIvClosePage;
    this.index = index;
    this.ivExplain = ivExplain;
    this.lastStep = lastStep;
    this.nextStep = nextStep;
    this.sentenceCn = sentenceCn;
    this.sentenceEn = sentenceEn;
    this.waveLine = waveLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyMicBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyMicBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back instead of the parent; when
    // attachToParent is true, addView attaches it afterwards.
    View root = inflater.inflate(LayoutResIds.activity_grammy_mic_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyMicBarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // A break from anywhere inside this block skips the return and falls through to the exception,
    // with id still set to the id that failed.
    missingId: {
      id = ViewIds.anim_container;
      LinearLayout animContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = ViewIds.btn_my_record;
      TextView btnMyRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMyRecord == null) {
        break missingId;
      }

      id = ViewIds.btn_play_audio;
      TextView btnPlayAudio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = ViewIds.btn_record;
      TextView btnRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      // A view with this id that is not a SpeakCountDownTextView would raise ClassCastException
      // here, not the missing-view error below.
      id = ViewIds.count_down;
      SpeakCountDownTextView countDown = (SpeakCountDownTextView) ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = ViewIds.grammy_iv_close_page;
      ImageView grammyIvClosePage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }

      id = ViewIds.index;
      TextView index = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = ViewIds.iv_explain;
      ImageView ivExplain = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExplain == null) {
        break missingId;
      }

      id = ViewIds.last_step;
      TextView lastStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastStep == null) {
        break missingId;
      }

      // In this layout next_step is an ImageView, while last_step, found just above, is a
      // TextView.
      id = ViewIds.next_step;
      ImageView nextStep = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = ViewIds.sentence_cn;
      TextView sentenceCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sentenceCn == null) {
        break missingId;
      }

      id = ViewIds.sentence_en;
      TextView sentenceEn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sentenceEn == null) {
        break missingId;
      }

      id = ViewIds.wave_line;
      LottieAnimationView waveLine = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (waveLine == null) {
        break missingId;
      }

      // The root itself is cast; the lookups above search only its descendants.
      return new ActivityGrammyMicBarBinding((ConstraintLayout) rootView, animContainer, btnMyRecord,
          btnPlayAudio, btnRecord, countDown, grammyIvClosePage, index, ivExplain, lastStep,
          nextStep, sentenceCn, sentenceEn, waveLine);
    }
    // For example, if every view up to index is present but iv_explain is absent, the later
    // lookups never run and the exception message carries iv_explain's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
