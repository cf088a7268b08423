/*
 * Gives typed access to the four required views of the
 * biz_reading_real_example_sentence_explain_container layout, whose root must be a
 * ConstraintLayout. The inflate overloads build the tree and pass it to bind. bind resolves every
 * child by id before it constructs the binding, so a returned instance never holds a null field.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.cview.GradeTintImageView;

import res.IdRes;
import res.LayoutIds;

public final class BizReadingRealExampleSentenceExplainContainerBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot(), whose return type is narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GradeTintImageView ivGrade;

  @NonNull
  public final LinearLayoutCompat llExplainContainer;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvTitle;

  private BizReadingRealExampleSentenceExplainContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradeTintImageView ivGrade, @NonNull LinearLayoutCompat llExplainContainer,
      @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivGrade = ivGrade;
    this.llExplainContainer = llExplainContainer;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingRealExampleSentenceExplainContainerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      // Ids are checked in a fixed order. If both iv_grade and tv_title are absent, the exception
      // names iv_grade.
      id = IdRes.iv_grade;
      GradeTintImageView ivGrade = ViewBindings.findChildViewById(rootView, id);
      if (ivGrade == null) {
        break missingId;
      }

      id = IdRes.ll_explain_container;
      LinearLayoutCompat llExplainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExplainContainer == null) {
        break missingId;
      }

      id = IdRes.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A tree whose root is not a ConstraintLayout fails
      // here with ClassCastException, after all its children were found.
      return new BizReadingRealExampleSentenceExplainContainerBinding((ConstraintLayout) rootView,
          ivGrade, llExplainContainer, tvLabel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingRealExampleSentenceExplainContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout parameters from, so the
    // root's own layout_* attributes are not applied until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingRealExampleSentenceExplainContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added with addView instead.
    // This throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(LayoutIds.biz_reading_real_example_sentence_explain_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
