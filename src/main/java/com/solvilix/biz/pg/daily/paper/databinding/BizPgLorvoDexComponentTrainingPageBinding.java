/*
 * Binds the training-page layout, whose root is itself a ScrollableViewPager, so no child lookups
 * are needed. inflate creates the view and bind casts it, storing the same pager as both rootView
 * and trainingPageVp.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.base.cview.ScrollableViewPager;
import com.solvilix.biz.pg.daily.paper.R;

public final class BizPgLorvoDexComponentTrainingPageBinding {
  @NonNull
  private final ScrollableViewPager rootView;

  @NonNull
  public final ScrollableViewPager trainingPageVp;

  private BizPgLorvoDexComponentTrainingPageBinding(@NonNull ScrollableViewPager rootView,
      @NonNull ScrollableViewPager trainingPageVp) {
    this.rootView = rootView;
    this.trainingPageVp = trainingPageVp;
  }

  @NonNull
  public ScrollableViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexComponentTrainingPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexComponentTrainingPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.biz_pg_daily_paper_component_training_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexComponentTrainingPageBinding bind(@NonNull View rootView) {
    // With no child lookup to catch a bad view, a null root is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ScrollableViewPager.
    ScrollableViewPager trainingPageVp = (ScrollableViewPager) rootView;

    return new BizPgLorvoDexComponentTrainingPageBinding(trainingPageVp, trainingPageVp);
  }
}
