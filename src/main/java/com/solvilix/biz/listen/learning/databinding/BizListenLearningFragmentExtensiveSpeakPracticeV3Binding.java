/*
 * Holds typed references to the views of the extensive speak practice V3 layout, whose root is an
 * IndicatorWrapper. Callers either inflate the layout, which then calls bind on the new root, or
 * call bind on a root they already have. bind looks up each required child by id, wraps the title
 * bar view in its own binding type, and throws if any lookup fails. After construction the object
 * only hands back the stored views, and getRoot returns the same object that indicator holds.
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
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui.StripPrefectView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;
import resources.LayoutIds;

public final class BizListenLearningFragmentExtensiveSpeakPracticeV3Binding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * A nested binding over the included title bar view, not the view itself, so the title bar's
   * children are reached through this object.
   */
  @NonNull
  public final BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding containerTitle;

  /**
   * Same object as rootView: bind casts the root rather than finding a child with this id.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final TextView join;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StripPrefectView stripPathView;

  private BizListenLearningFragmentExtensiveSpeakPracticeV3Binding(
      @NonNull IndicatorWrapper rootView, @NonNull RelativeLayout container,
      @NonNull BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding containerTitle,
      @NonNull IndicatorWrapper indicator, @NonNull TextView join,
      @NonNull RecyclerView recyclerView, @NonNull StripPrefectView stripPathView) {
    this.rootView = rootView;
    this.container = container;
    this.containerTitle = containerTitle;
    this.indicator = indicator;
    this.join = join;
    this.recyclerView = recyclerView;
    this.stripPathView = stripPathView;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningFragmentExtensiveSpeakPracticeV3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no container to build layout params from, and the
    // caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningFragmentExtensiveSpeakPracticeV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it; attaching is always done by the
    // explicit addView below, never by the inflater. When attachToParent is true, parent must be
    // non-null because addView is called on it directly.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_fragment_extensive_speak_practice_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningFragmentExtensiveSpeakPracticeV3Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step stores its id in id before the null check, so at a break id names the first
    // missing view. For example, if join is absent, container and the title have already passed
    // and the message names join.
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
      BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding binding_containerTitle = BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding.bind(containerTitle);

      // The root must itself be an IndicatorWrapper; any other root makes this cast throw
      // ClassCastException instead of the missing-view exception.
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

      id = ResourceIds.strip_path_view;
      StripPrefectView stripPathView = ViewBindings.findChildViewById(rootView, id);
      if (stripPathView == null) {
        break missingId;
      }

      return new BizListenLearningFragmentExtensiveSpeakPracticeV3Binding((IndicatorWrapper) rootView,
          container, binding_containerTitle, indicator, join, recyclerView, stripPathView);
    }
    // Reached only through a break, never after the return above; getResourceName gives the full
    // package:type/entry name of the first missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
