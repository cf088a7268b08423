/*
 * Holds typed references to the experience bottom layout's root FrameLayout and its four required
 * children buy, containerBuy, experience and join. inflate builds the view tree and hands its root
 * to bind. bind finds each child by ID under the root and fails with a NullPointerException naming
 * the first one that is absent, so a returned binding never has a null field.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutGrammyExperienceBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buy;

  @NonNull
  public final LinearLayout containerBuy;

  @NonNull
  public final TextView experience;

  @NonNull
  public final TextView join;

  private LayoutGrammyExperienceBottomBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buy, @NonNull LinearLayout containerBuy, @NonNull TextView experience,
      @NonNull TextView join) {
    this.rootView = rootView;
    this.buy = buy;
    this.containerBuy = containerBuy;
    this.experience = experience;
    this.join = join;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyExperienceBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since addView is called on it. The inflater
   * itself never attaches, so the root is added exactly once.
   */
  @NonNull
  public static LayoutGrammyExperienceBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.layout_grammy_experience_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyExperienceBottomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run buy, container_buy, experience, join. id is set before each lookup so that, on a
    // break, it still holds the ID that failed.
    missingId: {
      id = ViewIds.buy;
      LinearLayout buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }
      id = ViewIds.container_buy;
      LinearLayout containerBuy = ViewBindings.findChildViewById(rootView, id);
      if (containerBuy == null) {
        break missingId;
      }
      id = ViewIds.experience;
      TextView experience = ViewBindings.findChildViewById(rootView, id);
      if (experience == null) {
        break missingId;
      }
      id = ViewIds.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }
      // The root is cast, not searched for, so a layout whose root is not a FrameLayout throws
      // ClassCastException here even when all four children exist.
      return new LayoutGrammyExperienceBottomBinding((FrameLayout) rootView, buy, containerBuy,
          experience, join);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
