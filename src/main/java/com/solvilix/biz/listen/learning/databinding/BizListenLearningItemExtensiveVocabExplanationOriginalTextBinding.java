/*
 * Binds the nine child views of an original-text explanation item, including a video area and an
 * explanation text with its audio icon and tag, to typed public fields. inflate creates the layout
 * without attaching it, attaches it only on request and then calls bind. bind resolves each child
 * by ID in a fixed order and throws NullPointerException with the resource name of the first one
 * that is missing. The root must be a LinearLayout because bind casts it to that type before
 * calling the private constructor.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.solvilix.biz.ws.WordSelectionView;
import com.solvilix.tools.media.widget.video.VideoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemExtensiveVocabExplanationOriginalTextBinding implements
    ViewBinding {
  /**
   * The inflated root, exposed through getRoot; it is distinct from containerExplanation, which is
   * a child looked up by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerExplanation;

  @NonNull
  public final CardView cvVideo;

  @NonNull
  public final WordSelectionView explanation;

  @NonNull
  public final AppCompatImageView explanationAudio;

  @NonNull
  public final TextView explanationTag;

  @NonNull
  public final FrameLayout flControllerRoot;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final TextView transition;

  @NonNull
  public final VideoView videoView;

  private BizListenLearningItemExtensiveVocabExplanationOriginalTextBinding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout containerExplanation,
      @NonNull CardView cvVideo, @NonNull WordSelectionView explanation,
      @NonNull AppCompatImageView explanationAudio, @NonNull TextView explanationTag,
      @NonNull FrameLayout flControllerRoot, @NonNull AppCompatImageView ivPlay,
      @NonNull TextView transition, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.containerExplanation = containerExplanation;
    this.cvVideo = cvVideo;
    this.explanation = explanation;
    this.explanationAudio = explanationAudio;
    this.explanationTag = explanationTag;
    this.flControllerRoot = flControllerRoot;
    this.ivPlay = ivPlay;
    this.transition = transition;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationOriginalTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with attach false gives a detached view and never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationOriginalTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so the inflater always returns the layout root itself
    // rather than the parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_vocab_explanation_original_text, parent, false);
    // A true flag with a null parent throws at addView, so callers must pass both or neither.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationOriginalTextBinding bind(
      @NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      // Each check records its ID first; a break leaves id pointing at the view that was not
      // found, and that ID goes into the error message.
      id = ResourceIds.container_explanation;
      LinearLayout containerExplanation = ViewBindings.findChildViewById(rootView, id);
      if (containerExplanation == null) {
        break missingId;
      }

      id = ResourceIds.cv_video;
      CardView cvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvVideo == null) {
        break missingId;
      }

      id = ResourceIds.explanation;
      WordSelectionView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = ResourceIds.explanation_audio;
      AppCompatImageView explanationAudio = ViewBindings.findChildViewById(rootView, id);
      if (explanationAudio == null) {
        break missingId;
      }

      id = ResourceIds.explanation_tag;
      TextView explanationTag = ViewBindings.findChildViewById(rootView, id);
      if (explanationTag == null) {
        break missingId;
      }

      id = ResourceIds.fl_controller_root;
      FrameLayout flControllerRoot = ViewBindings.findChildViewById(rootView, id);
      if (flControllerRoot == null) {
        break missingId;
      }

      id = ResourceIds.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ResourceIds.transition;
      TextView transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      id = ResourceIds.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null; the root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new BizListenLearningItemExtensiveVocabExplanationOriginalTextBinding((LinearLayout) rootView,
          containerExplanation, cvVideo, explanation, explanationAudio, explanationTag,
          flControllerRoot, ivPlay, transition, videoView);
    }
    // The name lookup runs only on the failure path, so a successful bind does no resource-name
    // work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
