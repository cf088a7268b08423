/*
 * Binds a layout whose root is itself the single TextView, so no child lookup is done. inflate
 * loads the layout and calls bind. bind checks the argument for null, then stores the same
 * TextView as both rootView and tvDebug.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import vd.LayoutIds;

public final class BizListenLearningLayoutExtensiveSpeakPracticeV2DebugBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as rootView, so any change made through this field changes the root.
   */
  @NonNull
  public final TextView tvDebug;

  private BizListenLearningLayoutExtensiveSpeakPracticeV2DebugBinding(@NonNull TextView rootView,
      @NonNull TextView tvDebug) {
    this.rootView = rootView;
    this.tvDebug = tvDebug;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeV2DebugBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for addView.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeV2DebugBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_speak_practice_v2_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeV2DebugBinding bind(
      @NonNull View rootView) {
    // Null is rejected explicitly with the message rootView, because there is no lookup whose
    // failure could name an id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tvDebug = (TextView) rootView;

    return new BizListenLearningLayoutExtensiveSpeakPracticeV2DebugBinding((TextView) rootView,
        tvDebug);
  }
}
