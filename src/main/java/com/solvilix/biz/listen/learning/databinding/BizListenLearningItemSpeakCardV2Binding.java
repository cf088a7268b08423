/*
 * Binds the V2 speak card, a FrameLayout whose children include a CardGlowView, a
 * WordSelectionViewV2, several image and text views and two included sub-layouts. For each
 * included container, bind finds the container view by id and then delegates to the sub-binding's
 * own bind. It stores the resulting binding object rather than the raw view, so callers reach the
 * playback row through containerSpeakPlayback and the recording layout through
 * containerSpeakRecording. inflate and bind follow the same contract as the other bindings here:
 * every listed id must be present, or binding fails at once.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.listen.learning.common.cview.WordSelectionViewV2;
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui.CardGlowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemSpeakCardV2Binding implements ViewBinding {
  /**
   * The root must be a FrameLayout; bind casts to it only after every child and nested binding has
   * been built.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardGlowView cardGlow;

  @NonNull
  public final ImageView cbHideContent;

  @NonNull
  public final ImageView cbLike;

  @NonNull
  public final ImageView cbTranslation;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final FrameLayout containerScore;

  @NonNull
  public final LinearLayout containerScoreNow;

  /**
   * Holds a BizListenLearningItemSpeakCardPlaybackBinding built from the container_speak_playback
   * view, so its fields are that container's own children, not direct views of this card.
   */
  @NonNull
  public final BizListenLearningItemSpeakCardPlaybackBinding containerSpeakPlayback;

  /**
   * Built the same way from the container_speak_recording view; its fields come from that
   * binding's own bind.
   */
  @NonNull
  public final BizListenLearningLayoutExtensiveSpeakRecordingV2Binding containerSpeakRecording;

  @NonNull
  public final WordSelectionViewV2 content;

  @NonNull
  public final TextView indicatorNext;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreNow;

  @NonNull
  public final TextView scoreNowUnit;

  @NonNull
  public final ImageView tagExp;

  @NonNull
  public final TextView translationContent;

  private BizListenLearningItemSpeakCardV2Binding(@NonNull FrameLayout rootView,
      @NonNull CardGlowView cardGlow, @NonNull ImageView cbHideContent,
      @NonNull ImageView cbLike, @NonNull ImageView cbTranslation,
      @NonNull LinearLayout containerDetail, @NonNull FrameLayout containerScore,
      @NonNull LinearLayout containerScoreNow,
      @NonNull BizListenLearningItemSpeakCardPlaybackBinding containerSpeakPlayback,
      @NonNull BizListenLearningLayoutExtensiveSpeakRecordingV2Binding containerSpeakRecording,
      @NonNull WordSelectionViewV2 content, @NonNull TextView indicatorNext,
      @NonNull TextView score, @NonNull TextView scoreNow, @NonNull TextView scoreNowUnit,
      @NonNull ImageView tagExp, @NonNull TextView translationContent) {
    this.rootView = rootView;
    this.cardGlow = cardGlow;
    this.cbHideContent = cbHideContent;
    this.cbLike = cbLike;
    this.cbTranslation = cbTranslation;
    this.containerDetail = containerDetail;
    this.containerScore = containerScore;
    this.containerScoreNow = containerScoreNow;
    this.containerSpeakPlayback = containerSpeakPlayback;
    this.containerSpeakRecording = containerSpeakRecording;
    this.content = content;
    this.indicatorNext = indicatorNext;
    this.score = score;
    this.scoreNow = scoreNow;
    this.scoreNowUnit = scoreNowUnit;
    this.tagExp = tagExp;
    this.translationContent = translationContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemSpeakCardV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemSpeakCardV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The root joins parent only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_speak_card_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemSpeakCardV2Binding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in field order starting with card_glow, and the first absent one ends the
      // block. For example, a missing cb_like is reported even if translation_content is also
      // missing.
      id = ResourceIds.card_glow;
      CardGlowView cardGlow = ViewBindings.findChildViewById(rootView, id);
      if (cardGlow == null) {
        break missingId;
      }

      id = ResourceIds.cb_hide_content;
      ImageView cbHideContent = ViewBindings.findChildViewById(rootView, id);
      if (cbHideContent == null) {
        break missingId;
      }

      id = ResourceIds.cb_like;
      ImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = ResourceIds.cb_translation;
      ImageView cbTranslation = ViewBindings.findChildViewById(rootView, id);
      if (cbTranslation == null) {
        break missingId;
      }

      id = ResourceIds.container_detail;
      LinearLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = ResourceIds.container_score;
      FrameLayout containerScore = ViewBindings.findChildViewById(rootView, id);
      if (containerScore == null) {
        break missingId;
      }

      id = ResourceIds.container_score_now;
      LinearLayout containerScoreNow = ViewBindings.findChildViewById(rootView, id);
      if (containerScoreNow == null) {
        break missingId;
      }

      id = ResourceIds.container_speak_playback;
      // Looked up as a plain View because only its presence is checked here; the typed children
      // inside it are resolved by the nested bind call.
      View containerSpeakPlayback = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeakPlayback == null) {
        break missingId;
      }
      // If the nested layout lacks one of its own views, the nested bind throws its own
      // NullPointerException naming that inner id. In that case the remaining ids of this card,
      // from container_speak_recording on, are never checked.
      BizListenLearningItemSpeakCardPlaybackBinding binding_containerSpeakPlayback = BizListenLearningItemSpeakCardPlaybackBinding.bind(containerSpeakPlayback);

      id = ResourceIds.container_speak_recording;
      View containerSpeakRecording = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeakRecording == null) {
        break missingId;
      }
      // Same delegation for the recording container. A failure here also escapes from the nested
      // bind instead of passing through this method's missingId block.
      BizListenLearningLayoutExtensiveSpeakRecordingV2Binding binding_containerSpeakRecording = BizListenLearningLayoutExtensiveSpeakRecordingV2Binding.bind(containerSpeakRecording);

      id = ResourceIds.content;
      WordSelectionViewV2 content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.indicator_next;
      TextView indicatorNext = ViewBindings.findChildViewById(rootView, id);
      if (indicatorNext == null) {
        break missingId;
      }

      id = ResourceIds.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = ResourceIds.score_now;
      TextView scoreNow = ViewBindings.findChildViewById(rootView, id);
      if (scoreNow == null) {
        break missingId;
      }

      id = ResourceIds.score_now_unit;
      TextView scoreNowUnit = ViewBindings.findChildViewById(rootView, id);
      if (scoreNowUnit == null) {
        break missingId;
      }

      id = ResourceIds.tag_exp;
      ImageView tagExp = ViewBindings.findChildViewById(rootView, id);
      if (tagExp == null) {
        break missingId;
      }

      id = ResourceIds.translation_content;
      TextView translationContent = ViewBindings.findChildViewById(rootView, id);
      if (translationContent == null) {
        break missingId;
      }

      // All sixteen lookups have succeeded. The cast to FrameLayout throws ClassCastException if
      // bind was given a view of another type.
      return new BizListenLearningItemSpeakCardV2Binding((FrameLayout) rootView, cardGlow,
          cbHideContent, cbLike, cbTranslation, containerDetail, containerScore,
          containerScoreNow, binding_containerSpeakPlayback, binding_containerSpeakRecording,
          content, indicatorNext, score, scoreNow, scoreNowUnit, tagExp, translationContent);
    }
    // id names whichever top-level view was missing; failures from the two nested binds never
    // reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
