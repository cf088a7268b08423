/*
 * Binds the V3 speak card, a FrameLayout root with AppCompatImageView controls, a
 * WordSelectionViewV2, a Space and two included containers. Unlike the V2 card in this document,
 * it has no glow view or separate score containers, and it nests the V2 playback binding instead
 * of the first one. inflate inflates without attaching, optionally adds the root to the parent and
 * then calls bind. bind either resolves every id and nested binding or throws.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.biz.listen.learning.common.cview.WordSelectionViewV2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemSpeakCardV3Binding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout only after all lookups pass, so a root of the wrong type
   * fails late with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView cbHideContent;

  @NonNull
  public final AppCompatImageView cbLike;

  @NonNull
  public final AppCompatImageView cbTranslation;

  @NonNull
  public final LinearLayout containerDetail;

  /**
   * Built from the container_speak_playback view by
   * BizListenLearningItemSpeakCardPlaybackV2Binding.bind, so that view must itself contain all
   * eight ids that binding requires.
   */
  @NonNull
  public final BizListenLearningItemSpeakCardPlaybackV2Binding containerSpeakPlayback;

  /**
   * Has the same binding type as the V2 card's recording container, so both cards need the same
   * child views inside container_speak_recording.
   */
  @NonNull
  public final BizListenLearningLayoutExtensiveSpeakRecordingV2Binding containerSpeakRecording;

  @NonNull
  public final WordSelectionViewV2 content;

  @NonNull
  public final TextView score;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatImageView tagExp;

  @NonNull
  public final TextView translationContent;

  private BizListenLearningItemSpeakCardV3Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cbHideContent, @NonNull AppCompatImageView cbLike,
      @NonNull AppCompatImageView cbTranslation, @NonNull LinearLayout containerDetail,
      @NonNull BizListenLearningItemSpeakCardPlaybackV2Binding containerSpeakPlayback,
      @NonNull BizListenLearningLayoutExtensiveSpeakRecordingV2Binding containerSpeakRecording,
      @NonNull WordSelectionViewV2 content, @NonNull TextView score, @NonNull Space space,
      @NonNull AppCompatImageView tagExp, @NonNull TextView translationContent) {
    this.rootView = rootView;
    this.cbHideContent = cbHideContent;
    this.cbLike = cbLike;
    this.cbTranslation = cbTranslation;
    this.containerDetail = containerDetail;
    this.containerSpeakPlayback = containerSpeakPlayback;
    this.containerSpeakRecording = containerSpeakRecording;
    this.content = content;
    this.score = score;
    this.space = space;
    this.tagExp = tagExp;
    this.translationContent = translationContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemSpeakCardV3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved, and the caller must attach
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemSpeakCardV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; addView below does the attaching
    // and throws on a null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_speak_card_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemSpeakCardV3Binding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.cb_hide_content;
      AppCompatImageView cbHideContent = ViewBindings.findChildViewById(rootView, id);
      if (cbHideContent == null) {
        break missingId;
      }

      id = ResourceIds.cb_like;
      AppCompatImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = ResourceIds.cb_translation;
      AppCompatImageView cbTranslation = ViewBindings.findChildViewById(rootView, id);
      if (cbTranslation == null) {
        break missingId;
      }

      id = ResourceIds.container_detail;
      LinearLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      // Only presence is tested here, as a plain View. The nested bind then runs its own ordered
      // checks and throws with an inner id if any of its views is absent, before content, score,
      // space, tag_exp or translation_content are looked up.
      id = ResourceIds.container_speak_playback;
      View containerSpeakPlayback = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeakPlayback == null) {
        break missingId;
      }
      BizListenLearningItemSpeakCardPlaybackV2Binding binding_containerSpeakPlayback = BizListenLearningItemSpeakCardPlaybackV2Binding.bind(containerSpeakPlayback);

      id = ResourceIds.container_speak_recording;
      View containerSpeakRecording = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeakRecording == null) {
        break missingId;
      }
      BizListenLearningLayoutExtensiveSpeakRecordingV2Binding binding_containerSpeakRecording = BizListenLearningLayoutExtensiveSpeakRecordingV2Binding.bind(containerSpeakRecording);

      id = ResourceIds.content;
      WordSelectionViewV2 content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // Even a Space is required; removing it from the layout makes bind throw naming space.
      id = ResourceIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ResourceIds.tag_exp;
      AppCompatImageView tagExp = ViewBindings.findChildViewById(rootView, id);
      if (tagExp == null) {
        break missingId;
      }

      id = ResourceIds.translation_content;
      TextView translationContent = ViewBindings.findChildViewById(rootView, id);
      if (translationContent == null) {
        break missingId;
      }

      // Eleven child views and nested bindings have been resolved here; the cast can still fail if
      // the root is not a FrameLayout.
      return new BizListenLearningItemSpeakCardV3Binding((FrameLayout) rootView, cbHideContent,
          cbLike, cbTranslation, containerDetail, binding_containerSpeakPlayback,
          binding_containerSpeakRecording, content, score, space, tagExp, translationContent);
    }
    // id holds the first top-level view that was missing; errors inside the nested binds propagate
    // without reaching this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
