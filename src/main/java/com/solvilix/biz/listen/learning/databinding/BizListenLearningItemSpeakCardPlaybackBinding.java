/*
 * Wraps one inflated playback row whose root is a ConstraintLayout holding three image views and
 * three text views, and exposes each as a non-null final field. Callers either use an inflate
 * overload, which always ends by calling bind, or pass an already inflated view straight to bind.
 * bind resolves every child by resource id in a fixed order and stops at the first absent one, so
 * a constructed instance always holds all six views.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemSpeakCardPlaybackBinding implements ViewBinding {
  /**
   * Reached only through getRoot. Its ConstraintLayout type comes from the cast in bind, so a root
   * of any other view type makes bind throw ClassCastException after every child lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audio;

  @NonNull
  public final TextView myRecord;

  @NonNull
  public final TextView playbackText;

  @NonNull
  public final ImageView record;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final ImageView user;

  private BizListenLearningItemSpeakCardPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audio, @NonNull TextView myRecord, @NonNull TextView playbackText,
      @NonNull ImageView record, @NonNull TextView recordText, @NonNull ImageView user) {
    this.rootView = rootView;
    this.audio = audio;
    this.myRecord = myRecord;
    this.playbackText = playbackText;
    this.record = record;
    this.recordText = recordText;
    this.user = user;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemSpeakCardPlaybackBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have no parent to resolve against, so
    // LayoutInflater drops them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemSpeakCardPlaybackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. The
    // explicit addView below does the attaching, and it throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_speak_card_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemSpeakCardPlaybackBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: if audio is found but my_record is absent, id still holds ResourceIds.my_record
      // when the block is left, and record, record_text and user are never looked up.
      id = ResourceIds.audio;
      ImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = ResourceIds.my_record;
      TextView myRecord = ViewBindings.findChildViewById(rootView, id);
      if (myRecord == null) {
        break missingId;
      }

      id = ResourceIds.playback_text;
      TextView playbackText = ViewBindings.findChildViewById(rootView, id);
      if (playbackText == null) {
        break missingId;
      }

      id = ResourceIds.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = ResourceIds.record_text;
      TextView recordText = ViewBindings.findChildViewById(rootView, id);
      if (recordText == null) {
        break missingId;
      }

      id = ResourceIds.user;
      ImageView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      return new BizListenLearningItemSpeakCardPlaybackBinding((ConstraintLayout) rootView, audio,
          myRecord, playbackText, record, recordText, user);
    }
    // Turns the numeric id into its resource name for the message; getResourceName throws
    // Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
