/*
 * Binds an exercise title layout, whose root is a ConstraintLayout, to two required children: a
 * TextView and an AppCompatTextView. The inflate overloads inflate the layout and delegate to
 * bind, which finds both children by ID and returns a binding only when both exist. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;
import resources.LayoutIds;

public final class BizListenLearningItemExtensiveDoExerciseTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView tvOpenMember;

  /**
   * Private; bind creates every instance and passes only non-null views.
   */
  private BizListenLearningItemExtensiveDoExerciseTitleBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull AppCompatTextView tvOpenMember) {
    this.rootView = rootView;
    this.title = title;
    this.tvOpenMember = tvOpenMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveDoExerciseTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no parent-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveDoExerciseTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself;
    // attachToParent then adds it to parent, which must not be null in that case.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_do_exercise_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveDoExerciseTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // naming that view. If title is missing, for example, tv_open_member is never queried and the
    // message names title.
    missingId: {
      id = ResourceIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.tv_open_member;
      // The cast requires the view under tv_open_member to be an AppCompatTextView; a plain
      // TextView there throws ClassCastException.
      AppCompatTextView tvOpenMember = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenMember == null) {
        break missingId;
      }

      // The root is cast without a check, so any non-ConstraintLayout root fails here with
      // ClassCastException.
      return new BizListenLearningItemExtensiveDoExerciseTitleBinding((ConstraintLayout) rootView,
          title, tvOpenMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
