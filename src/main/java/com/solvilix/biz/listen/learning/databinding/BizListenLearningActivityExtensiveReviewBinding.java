/*
 * Holds typed references to the views of the extensive-review layout, whose root is an
 * IndicatorWrapper. Callers either pass a LayoutInflater to one of the inflate methods, which
 * inflate the layout and hand its root to bind, or call bind directly on a root that is already
 * inflated. bind looks up each required child in a fixed order and builds the instance only when
 * all of them are present; otherwise it throws and names the first id that came back null. Every
 * field is final and set once by the private constructor, so an instance always holds a complete
 * set of views.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.listen.learning.grammy.view.ShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningActivityExtensiveReviewBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout containerToolbar;

  @NonNull
  public final FrameLayout containerVideoLarge;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * This is not looked up by id: bind casts the root itself, so this field and getRoot() always
   * return the same object.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final FrameLayout ivBack;

  @NonNull
  public final ShadowView shadow;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  @NonNull
  public final TabLayout tablelayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ShadowView toolbarShadow;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field is ever null.
   */
  private BizListenLearningActivityExtensiveReviewBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout containerToolbar, @NonNull FrameLayout containerVideoLarge,
      @NonNull FrameLayout contentContainer, @NonNull IndicatorWrapper indicator,
      @NonNull FrameLayout ivBack, @NonNull ShadowView shadow,
      @NonNull FrameLayout tabLayoutContainer, @NonNull TabLayout tablelayout,
      @NonNull ConstraintLayout titleBar, @NonNull ShadowView toolbarShadow,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.containerToolbar = containerToolbar;
    this.containerVideoLarge = containerVideoLarge;
    this.contentContainer = contentContainer;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.shadow = shadow;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tablelayout = tablelayout;
    this.titleBar = titleBar;
    this.toolbarShadow = toolbarShadow;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningActivityExtensiveReviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningActivityExtensiveReviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params from parent
    // but return the layout's own root, which bind needs to cast and search.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_activity_extensive_review, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningActivityExtensiveReviewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and reaches the
    // throw with id still holding the id just tried.
    missingId: {
      id = ResourceIds.container_toolbar;
      LinearLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = ResourceIds.container_video_large;
      FrameLayout containerVideoLarge = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoLarge == null) {
        break missingId;
      }

      id = ResourceIds.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // This is a cast rather than a lookup, so it never changes id and never triggers the throw;
      // a root that is not an IndicatorWrapper fails here with ClassCastException.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = ResourceIds.iv_back;
      FrameLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.shadow;
      ShadowView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = ResourceIds.tab_layout_container;
      FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = ResourceIds.tablelayout;
      TabLayout tablelayout = ViewBindings.findChildViewById(rootView, id);
      if (tablelayout == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_shadow;
      ShadowView toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = ResourceIds.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new BizListenLearningActivityExtensiveReviewBinding((IndicatorWrapper) rootView,
          containerToolbar, containerVideoLarge, contentContainer, indicator, ivBack, shadow,
          tabLayoutContainer, tablelayout, titleBar, toolbarShadow, viewpager);
    }
    // Example: if container_toolbar and container_video_large are found but content_container is
    // not, id is content_container here, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
