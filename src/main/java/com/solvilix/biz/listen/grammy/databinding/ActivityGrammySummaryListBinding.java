/*
 * Wraps the summary list layout: bind finds an included toolbar, a next-step TextView and a
 * RecyclerView by id and hands them with the root, cast to RelativeLayout, to the private
 * constructor. Both inflate overloads end in bind, which returns a fully populated instance or
 * throws, so the fields are never null on an existing instance.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammySummaryListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutGrammyTrainToolbarBinding grammyFakeToolbar;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityGrammySummaryListBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutGrammyTrainToolbarBinding grammyFakeToolbar, @NonNull TextView nextStep,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.nextStep = nextStep;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammySummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammySummaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.activity_grammy_summary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammySummaryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // Bound before the next lookups run, so a missing view inside the toolbar's own layout
      // throws from its bind before next_step or recycler_view are checked.
      LayoutGrammyTrainToolbarBinding binding_grammyFakeToolbar = LayoutGrammyTrainToolbarBinding.bind(grammyFakeToolbar);

      id = ViewIds.next_step;
      TextView nextStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityGrammySummaryListBinding((RelativeLayout) rootView,
          binding_grammyFakeToolbar, nextStep, recyclerView);
    }
    // Reached only through a break; id names the first view in lookup order that was not found, as
    // a full resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
