/*
 * Binds the V2 speak-practice title bar: a LinearLayout root with a nested mode layout, a settings
 * image and a progress text. bind looks each child up by id in order and wraps the container_mode
 * child in its own binding, so the nested layout's views are reached through containerMode. If any
 * required child is absent, bind throws a NullPointerException naming that id.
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

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding, not a view; the nested layout's own views are reached through it.
   */
  @NonNull
  public final BizListenLearningLayoutSpeakPracticeModeBinding containerMode;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView progress;

  private BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV2Binding(
      @NonNull LinearLayout rootView,
      @NonNull BizListenLearningLayoutSpeakPracticeModeBinding containerMode,
      @NonNull ImageView ivSetting, @NonNull TextView progress) {
    this.rootView = rootView;
    this.containerMode = containerMode;
    this.ivSetting = ivSetting;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches through addView after inflating, so a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_speak_practice_title_bar_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV2Binding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.container_mode;
      View containerMode = ViewBindings.findChildViewById(rootView, id);
      if (containerMode == null) {
        break missingId;
      }
      // The nested bind runs before iv_setting and progress are looked up, so any exception it
      // throws leaves this method before those ids are checked.
      BizListenLearningLayoutSpeakPracticeModeBinding binding_containerMode = BizListenLearningLayoutSpeakPracticeModeBinding.bind(containerMode);

      id = ResourceIds.iv_setting;
      ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      TextView progress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV2Binding((LinearLayout) rootView,
          binding_containerMode, ivSetting, progress);
    }
    // id still holds the lookup that returned null, and the message turns it into a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
