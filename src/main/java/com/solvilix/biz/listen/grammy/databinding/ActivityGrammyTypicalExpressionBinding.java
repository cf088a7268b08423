/*
 * Wraps the typical expression layout, whose root is a LinearLayout, holding two card bindings of
 * one item layout, a progress toolbar binding, a next-step binding and several plain views. Both
 * inflate overloads reach bind, which finds each view by id in a fixed order, turns each included
 * view into its binding right away, and hands the results to the private constructor. Any missing
 * view stops the process with an exception naming it.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyTypicalExpressionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * firstCard and secondCard share this type but are built from views under different ids, so they
   * are separate instances over separate subtrees.
   */
  @NonNull
  public final ItemGrammyTypicalExpressionBinding firstCard;

  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final Space line;

  @NonNull
  public final LinearLayout llClick;

  /**
   * Found by id among the root's descendants, so it is a different view from rootView even though
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llRoot;

  /**
   * Here next_step is an included layout wrapped in its own binding, not a single view, so its
   * widgets are reached through this object's fields.
   */
  @NonNull
  public final LayoutGrammyNextStepBinding nextStep;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ItemGrammyTypicalExpressionBinding secondCard;

  private ActivityGrammyTypicalExpressionBinding(@NonNull LinearLayout rootView,
      @NonNull ItemGrammyTypicalExpressionBinding firstCard,
      @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar, @NonNull Space line,
      @NonNull LinearLayout llClick, @NonNull LinearLayout llRoot,
      @NonNull LayoutGrammyNextStepBinding nextStep, @NonNull ScrollView scrollView,
      @NonNull ItemGrammyTypicalExpressionBinding secondCard) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.line = line;
    this.llClick = llClick;
    this.llRoot = llRoot;
    this.nextStep = nextStep;
    this.scrollView = scrollView;
    this.secondCard = secondCard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyTypicalExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyTypicalExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent only lending LayoutParams; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(LayoutResIds.activity_grammy_typical_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyTypicalExpressionBinding bind(@NonNull View rootView) {
    // id records each lookup before it runs so the message after the labeled block can name the
    // first absent view.
    int id;
    missingId: {
      id = ViewIds.first_card;
      View firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }
      ItemGrammyTypicalExpressionBinding binding_firstCard = ItemGrammyTypicalExpressionBinding.bind(firstCard);

      id = ViewIds.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      id = ViewIds.line;
      // A view under line of any class other than Space makes this cast throw ClassCastException.
      Space line = (Space) ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.ll_click;
      LinearLayout llClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llClick == null) {
        break missingId;
      }

      id = ViewIds.ll_root;
      LinearLayout llRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = ViewIds.next_step;
      View nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }
      // Bound before scroll_view and second_card are searched, so any failure in the next-step
      // layout's own bind comes first.
      LayoutGrammyNextStepBinding binding_nextStep = LayoutGrammyNextStepBinding.bind(nextStep);

      id = ViewIds.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.second_card;
      View secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }
      ItemGrammyTypicalExpressionBinding binding_secondCard = ItemGrammyTypicalExpressionBinding.bind(secondCard);

      return new ActivityGrammyTypicalExpressionBinding((LinearLayout) rootView, binding_firstCard,
          binding_grammyFakeToolbar, line, llClick, llRoot, binding_nextStep, scrollView,
          binding_secondCard);
    }
    // For example, if second_card is absent, the earlier lookups and bindings all succeed, id
    // equals ViewIds.second_card, and the message carries that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
