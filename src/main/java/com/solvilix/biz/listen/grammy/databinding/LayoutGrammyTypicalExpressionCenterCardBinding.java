/*
 * Gives typed access to a card layout whose root is a LinearLayout holding two text views. Callers
 * either inflate, which builds the view tree and passes it to bind, or call bind on a tree they
 * already hold. bind looks up each required child in turn and either returns a filled binding or
 * throws with the name of the first missing ID.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutGrammyTypicalExpressionCenterCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TextView resolve;

  @NonNull
  public final TextView transition;

  /**
   * Private, so bind is the only way to build an instance, and it only does so after every child
   * lookup has succeeded.
   */
  private LayoutGrammyTypicalExpressionCenterCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCenter, @NonNull TextView resolve, @NonNull TextView transition) {
    this.rootView = rootView;
    this.llCenter = llCenter;
    this.resolve = resolve;
    this.transition = transition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionCenterCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionCenterCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; a non-null parent still supplies
    // layout params. Attaching is done just below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutResIds.layout_grammy_typical_expression_center_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionCenterCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // llCenter is the root itself, cast rather than looked up, so llCenter and getRoot return
      // the same object. A root of another type fails here with ClassCastException before any
      // child is checked.
      LinearLayout llCenter = (LinearLayout) rootView;

      id = ViewIds.resolve;
      TextView resolve = ViewBindings.findChildViewById(rootView, id);
      if (resolve == null) {
        break missingId;
      }

      // If resolve is found but transition is not, id still holds ViewIds.transition when the
      // block is left, so the exception names that view.
      id = ViewIds.transition;
      TextView transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      return new LayoutGrammyTypicalExpressionCenterCardBinding((LinearLayout) rootView, llCenter,
          resolve, transition);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
