/*
 * Wraps the topic detail layout, whose root must be a LinearLayout, and exposes a close-page
 * ImageView and an IndicatorWrapper found among the root's descendants. Either inflate overload
 * leads to bind, which returns an instance only when both lookups succeed and otherwise throws.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyTopicDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final IndicatorWrapper indicatorContainer;

  private ActivityGrammyTopicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView grammyIvClosePage, @NonNull IndicatorWrapper indicatorContainer) {
    this.rootView = rootView;
    this.grammyIvClosePage = grammyIvClosePage;
    this.indicatorContainer = indicatorContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(LayoutResIds.activity_grammy_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyTopicDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.grammy_iv_close_page;
      ImageView grammyIvClosePage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }

      id = ViewIds.indicator_container;
      // The cast requires the view under indicator_container to be an IndicatorWrapper or a
      // subclass; any other class throws ClassCastException.
      IndicatorWrapper indicatorContainer = (IndicatorWrapper) ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      return new ActivityGrammyTopicDetailBinding((LinearLayout) rootView, grammyIvClosePage,
          indicatorContainer);
    }
    // id still holds the lookup that failed, so if only indicator_container is missing the message
    // names it, not the close button found before.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
