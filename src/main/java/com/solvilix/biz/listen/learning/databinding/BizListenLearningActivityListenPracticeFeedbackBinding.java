/*
 * Binds the listen-practice feedback layout: a LinearLayout root with an edit text, a close image
 * and a commit text. inflate produces the root and passes it to bind. bind looks up edit_text,
 * iv_close and tv_commit in that order, then either builds the instance or throws a
 * NullPointerException that names the first id not found.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningActivityListenPracticeFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCommit;

  /**
   * This stores the root and the three children exactly as bind passed them; no lookups happen
   * here.
   */
  private BizListenLearningActivityListenPracticeFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editText, @NonNull ImageView ivClose, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivClose = ivClose;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningActivityListenPracticeFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningActivityListenPracticeFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; attaching is left to the branch below, so
    // the returned view is the layout root.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_activity_listen_practice_feedback, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningActivityListenPracticeFeedbackBinding bind(
      @NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id is rewritten before each lookup, so after a break it holds exactly the id that failed.
    missingId: {
      id = ResourceIds.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      // This runs only when all three lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new BizListenLearningActivityListenPracticeFeedbackBinding((LinearLayout) rootView,
          editText, ivClose, tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
