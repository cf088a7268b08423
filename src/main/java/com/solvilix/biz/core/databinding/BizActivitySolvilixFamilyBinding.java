/*
 * Inflating runs through bind, which needs both the indicator wrapper and the list as descendants
 * of the root and throws, naming the first one absent. The indicator wrapper here is a looked-up
 * child of type DIndicatorWrapper, not the root, so the root must be a LinearLayout for the final
 * cast to pass.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.common.cview.DIndicatorWrapper;

import androidx.viewbinding.ViewBindings;
import app.res3.LayoutIds;
import app.res3.ViewIds;

/**
 * Holds the views of the solvilix-family layout, a LinearLayout root with an indicator wrapper and
 * a list.
 */
public final class BizActivitySolvilixFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID among the root's descendants, unlike the IndicatorWrapper fields in other bindings
   * that are the root itself.
   */
  @NonNull
  public final DIndicatorWrapper indicatorWrapper;

  @NonNull
  public final ListView recommendApp;

  private BizActivitySolvilixFamilyBinding(@NonNull LinearLayout rootView,
      @NonNull DIndicatorWrapper indicatorWrapper, @NonNull ListView recommendApp) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.recommendApp = recommendApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivitySolvilixFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root keeps no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivitySolvilixFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.biz_activity_solvilix_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivitySolvilixFamilyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id set to the lookup
    // that came back null.
    missingId: {
      id = ViewIds.indicator_wrapper;
      DIndicatorWrapper indicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (indicatorWrapper == null) {
        break missingId;
      }

      id = ViewIds.recommend_app;
      ListView recommendApp = ViewBindings.findChildViewById(rootView, id);
      if (recommendApp == null) {
        break missingId;
      }

      // Runs only when both lookups succeeded; the cast to LinearLayout throws ClassCastException
      // for any other root type.
      return new BizActivitySolvilixFamilyBinding((LinearLayout) rootView, indicatorWrapper,
          recommendApp);
    }
    // Resource name of the missing ID, so the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
