/*
 * Wraps the speak-practice layout, whose root is an IndicatorWrapper, and exposes the root, a
 * RelativeLayout container, a nested title-bar binding, a TextView and a RecyclerView. Both
 * inflate methods end in bind. bind looks up four children by id and reuses the root itself as the
 * indicator field. It throws a NullPointerException naming the first missing id.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningFragmentExtensiveSpeakPracticeV2Binding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV2Binding containerTitle;

  /**
   * Same object as rootView; bind fills it from the root, not by an id lookup.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final TextView join;

  @NonNull
  public final RecyclerView recyclerView;

  private BizListenLearningFragmentExtensiveSpeakPracticeV2Binding(
      @NonNull IndicatorWrapper rootView, @NonNull RelativeLayout container,
      @NonNull BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV2Binding containerTitle,
      @NonNull IndicatorWrapper indicator, @NonNull TextView join,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.containerTitle = containerTitle;
    this.indicator = indicator;
    this.join = join;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningFragmentExtensiveSpeakPracticeV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView, so parent must not be null when attachToParent is true; the
   * parent passed to inflate only supplies layout params.
   */
  @NonNull
  public static BizListenLearningFragmentExtensiveSpeakPracticeV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_fragment_extensive_speak_practice_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an IndicatorWrapper. Otherwise the cast at the indicator step throws a
   * ClassCastException, after container and the title binding have already been resolved.
   */
  @NonNull
  public static BizListenLearningFragmentExtensiveSpeakPracticeV2Binding bind(
      @NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = ResourceIds.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.container_title;
      View containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }
      BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV2Binding viewContainerTitle = BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV2Binding.bind(containerTitle);

      // No lookup and no null check, so this step can never lead to the missing-view exception; id
      // still holds container_title's value here.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = ResourceIds.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new BizListenLearningFragmentExtensiveSpeakPracticeV2Binding((IndicatorWrapper) rootView,
          container, viewContainerTitle, indicator, join, recyclerView);
    }
    // For example, if recycler_view is the only absent child, id holds ResourceIds.recycler_view
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
