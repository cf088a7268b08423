/*
 * Binds a LinearLayout root holding a SolvilixViewPager, a material TabLayout and a plain View.
 * The inflate overloads build the tree and call bind. bind looks up the three children by id in
 * order and wraps them with the root, or throws naming the first one not found.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.solvilix.biz.common.cview.SolvilixViewPager;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizLayoutTabViewPagerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SolvilixViewPager tabHomeContainer;

  @NonNull
  public final TabLayout tabHomeTabsContainer;

  /**
   * Held as a plain View, so its concrete class is not checked.
   */
  @NonNull
  public final View tabHomeTabsUnderline;

  private BizLayoutTabViewPagerBinding(@NonNull LinearLayout rootView,
      @NonNull SolvilixViewPager tabHomeContainer, @NonNull TabLayout tabHomeTabsContainer,
      @NonNull View tabHomeTabsUnderline) {
    this.rootView = rootView;
    this.tabHomeContainer = tabHomeContainer;
    this.tabHomeTabsContainer = tabHomeTabsContainer;
    this.tabHomeTabsUnderline = tabHomeTabsUnderline;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutTabViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutTabViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_layout_tab_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutTabViewPagerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so the pager must sit below the root
      // rather than be the root.
      id = ViewIds.tab_home_container;
      // The cast requires the view with this id to be a SolvilixViewPager or subclass, else
      // ClassCastException rather than the missing-view message.
      SolvilixViewPager tabHomeContainer = (SolvilixViewPager) ViewBindings.findChildViewById(rootView, id);
      if (tabHomeContainer == null) {
        break missingId;
      }

      id = ViewIds.tab_home_tabs_container;
      // This TabLayout is the material components class, so a view of another tab class with this
      // id fails the cast.
      TabLayout tabHomeTabsContainer = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabHomeTabsContainer == null) {
        break missingId;
      }

      id = ViewIds.tab_home_tabs_underline;
      View tabHomeTabsUnderline = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeTabsUnderline == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new BizLayoutTabViewPagerBinding((LinearLayout) rootView, tabHomeContainer,
          tabHomeTabsContainer, tabHomeTabsUnderline);
    }
    // Names the id of the first child not found, e.g. tab_home_tabs_underline when the pager and
    // tabs both exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
