/*
 * Gives typed access to the word-list screen's toolbar, indicator wrapper and recycler view.
 * inflate builds the activity_grammy_word_list layout and passes its root to bind. bind looks up
 * each child by ID, wraps the included toolbar in its own binding, and only then constructs the
 * object. Any missing child ends in an exception naming its ID. The root is the ConstraintLayout
 * returned by getRoot.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.IndicatorWrapper;

public final class ActivityGrammyWordListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included toolbar layout, built from the child view by
   * LayoutGrammyProgressToolbarBinding.bind.
   */
  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityGrammyWordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.indicatorWrapper = indicatorWrapper;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyWordListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id holding the ID that was not found, skipping the return.
    // The toolbar is checked first, so if both it and recycler_view are missing, the message names
    // the toolbar.
    missingId: {
      id = ViewIds.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // The nested bind validates the toolbar's own children, so it can throw before
      // indicator_wrapper is even checked.
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      id = ViewIds.indicator_wrapper;
      IndicatorWrapper indicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (indicatorWrapper == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast after all lookups succeed, so a root that is not a ConstraintLayout throws a
      // ClassCastException here.
      return new ActivityGrammyWordListBinding((ConstraintLayout) rootView, binding_grammyFakeToolbar,
          indicatorWrapper, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityGrammyWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached but with parent supplied for layout params. Attaching happens only below
    // and needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.activity_grammy_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
