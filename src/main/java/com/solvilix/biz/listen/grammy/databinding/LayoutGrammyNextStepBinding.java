/*
 * Binds the next step layout, whose LinearLayout root is exposed both through getRoot and as
 * grammyNextStep, with a single required FrameLayout child nextStep. bind is the only way to build
 * an instance, and it throws a NullPointerException naming next_step if that child is absent.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutGrammyNextStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout grammyNextStep;

  @NonNull
  public final FrameLayout nextStep;

  private LayoutGrammyNextStepBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout grammyNextStep, @NonNull FrameLayout nextStep) {
    this.rootView = rootView;
    this.grammyNextStep = grammyNextStep;
    this.nextStep = nextStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyNextStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach, then adds the root to parent itself only when
   * asked. A null parent is allowed only with attachToParent false.
   */
  @NonNull
  public static LayoutGrammyNextStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.layout_grammy_next_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyNextStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is bound directly rather than looked up, so only next_step can trigger the
      // missing-ID path below.
      LinearLayout grammyNextStep = (LinearLayout) rootView;

      id = ViewIds.next_step;
      FrameLayout nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }
      return new LayoutGrammyNextStepBinding((LinearLayout) rootView, grammyNextStep, nextStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
