/*
 * Collects typed references to the views of the activity_progress_dispatch layout: a close icon,
 * an indicator wrapper, a join label, a MagicIndicator and a ViewPager. inflate builds the layout
 * and passes the root to bind. bind checks each required ID in turn and either returns a fully
 * populated instance or throws naming the first missing ID. Nothing here connects the
 * MagicIndicator to the pager; they are separate fields.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.ui.cview.tab.MagicIndicator;

public final class ActivityProgressDispatchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final IndicatorWrapper indicatorContainer;

  @NonNull
  public final TextView join;

  /**
   * Typed as MagicIndicator, so the view at tabs_container must be that class or a subclass.
   * Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MagicIndicator tabsContainer;

  @NonNull
  public final ViewPager viewPager;

  private ActivityProgressDispatchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView grammyIvClosePage, @NonNull IndicatorWrapper indicatorContainer,
      @NonNull TextView join, @NonNull MagicIndicator tabsContainer, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.grammyIvClosePage = grammyIvClosePage;
    this.indicatorContainer = indicatorContainer;
    this.join = join;
    this.tabsContainer = tabsContainer;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgressDispatchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the ID just tried, so the message after the
    // block names exactly that view. Checks run in this order: close icon, indicator, join, tabs,
    // pager.
    missingId: {
      id = ViewIds.grammy_iv_close_page;
      ImageView grammyIvClosePage = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }

      id = ViewIds.indicator_container;
      IndicatorWrapper indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = ViewIds.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = ViewIds.tabs_container;
      MagicIndicator tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout throws a
      // ClassCastException instead of the missing-ID error.
      return new ActivityProgressDispatchBinding((LinearLayout) rootView, grammyIvClosePage,
          indicatorContainer, join, tabsContainer, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityProgressDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgressDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. parent only supplies layout params here,
    // and a true attachToParent requires parent to be non-null for the addView below.
    View root = inflater.inflate(LayoutResIds.activity_progress_dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
