/*
 * Binds the speak-practice mode layout, a FrameLayout root with two TextViews for the repeat and
 * speak modes. Both inflate overloads end in bind, which requires both children and checks repeat
 * before speak; it throws a NullPointerException naming the first missing id.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutSpeakPracticeModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView modeRepeat;

  @NonNull
  public final TextView modeSpeak;

  private BizListenLearningLayoutSpeakPracticeModeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView modeRepeat, @NonNull TextView modeSpeak) {
    this.rootView = rootView;
    this.modeRepeat = modeRepeat;
    this.modeSpeak = modeSpeak;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutSpeakPracticeModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so layout params declared on the layout's root are
    // not applied until the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutSpeakPracticeModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_speak_practice_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutSpeakPracticeModeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // If both views are missing, only mode_repeat is reported, because the block exits at the
    // first null.
    missingId: {
      id = ResourceIds.mode_repeat;
      TextView modeRepeat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modeRepeat == null) {
        break missingId;
      }

      id = ResourceIds.mode_speak;
      TextView modeSpeak = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modeSpeak == null) {
        break missingId;
      }

      return new BizListenLearningLayoutSpeakPracticeModeBinding((FrameLayout) rootView, modeRepeat,
          modeSpeak);
    }
    // getResourceName can itself throw if id is not a known resource in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
