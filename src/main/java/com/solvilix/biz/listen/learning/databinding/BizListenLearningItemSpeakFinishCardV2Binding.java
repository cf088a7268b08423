/*
 * Binds the finish card, a LinearLayout root with one image view and one score text view. inflate
 * inflates without attaching, adds the root to the parent on request and then calls bind. bind
 * looks up finish_pic before score and throws naming the first one missing.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemSpeakFinishCardV2Binding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so only a root of that type can be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView finishPic;

  @NonNull
  public final TextView score;

  private BizListenLearningItemSpeakFinishCardV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView finishPic, @NonNull TextView score) {
    this.rootView = rootView;
    this.finishPic = finishPic;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemSpeakFinishCardV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemSpeakFinishCardV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_speak_finish_card_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemSpeakFinishCardV2Binding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.finish_pic;
      ImageView finishPic = ViewBindings.findChildViewById(rootView, id);
      if (finishPic == null) {
        break missingId;
      }

      // Reached only when finish_pic was found; if both views are absent, the message names
      // finish_pic.
      id = ResourceIds.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      return new BizListenLearningItemSpeakFinishCardV2Binding((LinearLayout) rootView, finishPic,
          score);
    }
    // Converts id to its resource name for the message. The unchecked exception then propagates
    // out of both inflate overloads as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
