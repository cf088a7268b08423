/*
 * Wraps a dialog layout whose LinearLayout root holds an AppCompatImageView finishPic and three
 * TextViews: tvFinish, tvNumberOfSentences and tvScore. inflate turns the layout into views, and
 * bind resolves the four children by ID in declared order, handing them to the private
 * constructor. The returned holder only gives field access; it sets no text and reads no values.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningDialogLayoutSpeakFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView finishPic;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvNumberOfSentences;

  @NonNull
  public final TextView tvScore;

  private BizListenLearningDialogLayoutSpeakFinishBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView finishPic, @NonNull TextView tvFinish,
      @NonNull TextView tvNumberOfSentences, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.finishPic = finishPic;
    this.tvFinish = tvFinish;
    this.tvNumberOfSentences = tvNumberOfSentences;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogLayoutSpeakFinishBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogLayoutSpeakFinishBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it on request, which requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_layout_speak_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningDialogLayoutSpeakFinishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // finish_pic is checked first, so if it is missing the message names it, whatever else is
      // missing.
      id = ResourceIds.finish_pic;
      AppCompatImageView finishPic = ViewBindings.findChildViewById(rootView, id);
      if (finishPic == null) {
        break missingId;
      }

      id = ResourceIds.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = ResourceIds.tv_number_of_sentences;
      TextView tvNumberOfSentences = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfSentences == null) {
        break missingId;
      }

      id = ResourceIds.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast assumes a LinearLayout root.
      return new BizListenLearningDialogLayoutSpeakFinishBinding((LinearLayout) rootView, finishPic,
          tvFinish, tvNumberOfSentences, tvScore);
    }
    // For example, with tv_score absent, id still holds tv_score's value here, and the message
    // ends with that resource's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
