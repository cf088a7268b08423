/*
 * Binds the second playback row layout, a ConstraintLayout with the same audio, my_record,
 * playback_text, record, record_text and user views as the first playback binding in this
 * document, plus my_record_tip and score. Here the three images are typed as AppCompatImageView.
 * inflate inflates the layout without attaching, optionally adds it to the parent, then hands the
 * root to bind. bind walks the eight ids in declaration order and either builds the binding with
 * all of them or throws naming the first id it failed to find.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemSpeakCardPlaybackV2Binding implements ViewBinding {
  /**
   * Reached only through getRoot. bind casts the root to ConstraintLayout, so binding a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView audio;

  @NonNull
  public final TextView myRecord;

  @NonNull
  public final TextView myRecordTip;

  @NonNull
  public final TextView playbackText;

  @NonNull
  public final AppCompatImageView record;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final TextView score;

  @NonNull
  public final AppCompatImageView user;

  private BizListenLearningItemSpeakCardPlaybackV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView audio, @NonNull TextView myRecord,
      @NonNull TextView myRecordTip, @NonNull TextView playbackText,
      @NonNull AppCompatImageView record, @NonNull TextView recordText,
      @NonNull TextView score, @NonNull AppCompatImageView user) {
    this.rootView = rootView;
    this.audio = audio;
    this.myRecord = myRecord;
    this.myRecordTip = myRecordTip;
    this.playbackText = playbackText;
    this.record = record;
    this.recordText = recordText;
    this.score = score;
    this.user = user;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemSpeakCardPlaybackV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the returned root is in no view hierarchy
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemSpeakCardPlaybackV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added below only after
    // inflation, and a true flag with a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_speak_card_playback_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemSpeakCardPlaybackV2Binding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.audio;
      AppCompatImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = ResourceIds.my_record;
      TextView myRecord = ViewBindings.findChildViewById(rootView, id);
      if (myRecord == null) {
        break missingId;
      }

      // Checked between my_record and playback_text. So when my_record_tip and a later view such
      // as score are both absent, the exception names my_record_tip.
      id = ResourceIds.my_record_tip;
      TextView myRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (myRecordTip == null) {
        break missingId;
      }

      id = ResourceIds.playback_text;
      TextView playbackText = ViewBindings.findChildViewById(rootView, id);
      if (playbackText == null) {
        break missingId;
      }

      id = ResourceIds.record;
      AppCompatImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = ResourceIds.record_text;
      TextView recordText = ViewBindings.findChildViewById(rootView, id);
      if (recordText == null) {
        break missingId;
      }

      id = ResourceIds.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = ResourceIds.user;
      AppCompatImageView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      return new BizListenLearningItemSpeakCardPlaybackV2Binding((ConstraintLayout) rootView, audio,
          myRecord, myRecordTip, playbackText, record, recordText, score, user);
    }
    // Reached only through a break, with id naming the missing view. The NullPointerException is
    // unchecked, so it also propagates out of both inflate overloads, which call bind last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
