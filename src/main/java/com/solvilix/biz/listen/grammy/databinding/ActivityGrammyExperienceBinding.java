/*
 * Binds the activity_grammy_experience layout, whose root is an IndicatorWrapper, to typed
 * references for its app bar, collapsing toolbar, tabs, toolbar, title text and view pager. The
 * inflate overloads create the root and delegate to bind. bind resolves six children by ID in a
 * fixed order and either builds the binding or throws, naming the first ID it could not find. The
 * root object is exposed twice, through getRoot and through the indicatorWrapper field.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.ui.cview.tabs.TabLayout;

public final class ActivityGrammyExperienceBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Holds the same object as rootView, because the IndicatorWrapper in this layout is the root
   * itself rather than a child.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager viewPager;

  private ActivityGrammyExperienceBinding(@NonNull IndicatorWrapper rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.indicatorWrapper = indicatorWrapper;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that attachToParent alone decides the addView
    // call; passing true with a null parent fails at that call.
    View root = inflater.inflate(LayoutResIds.activity_grammy_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyExperienceBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so that a missing view can be reported by name.
    int id;
    // Any break leaves id at the failed lookup's ID, and control skips straight to the message and
    // throw after the block.
    missingId: {
      id = ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // No lookup is done here because ViewBindings.findChildViewById searches only below
      // rootView, so the root is taken by a cast. id keeps the previous value since nothing can be
      // missing at this step.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      // A root of another class has already failed at the cast above with ClassCastException,
      // before tab_layout or any later view is checked.
      id = ViewIds.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; indicatorWrapper and the cast root passed
      // first are the same reference.
      return new ActivityGrammyExperienceBinding((IndicatorWrapper) rootView, appBarLayout,
          collapsingToolbar, indicatorWrapper, tabLayout, toolbar, toolbarTitle, viewPager);
    }
    // Reports only the first absent ID in lookup order: with app_bar_layout present and
    // collapsing_toolbar absent, the message names collapsing_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
