/*
 * Gives typed access to the views of the open-membership layout. inflate() inflates the layout
 * resource and passes the root to bind(), which looks up the one required image child by ID and
 * wraps it, together with the root, in an immutable holder. A missing child makes bind() throw
 * rather than return a partly filled binding, and a root that is not a ConstraintLayout fails the
 * cast.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.listen.learning.R;

public final class BizListenLearningLayoutVocabularyExplanationOpenMembershipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivOpenMembership;

  private BizListenLearningLayoutVocabularyExplanationOpenMembershipBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivOpenMembership) {
    this.rootView = rootView;
    this.ivOpenMembership = ivOpenMembership;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationOpenMembershipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationOpenMembershipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here because false is passed, so a non-null parent only supplies
    // layout parameters. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.biz_listen_learning_layout_vocabulary_explanation_open_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationOpenMembershipBinding bind(
      @NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup break out to one shared error path, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.iv_open_membership;
      AppCompatImageView ivOpenMembership = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenMembership == null) {
        break missingId;
      }

      return new BizListenLearningLayoutVocabularyExplanationOpenMembershipBinding((ConstraintLayout) rootView, ivOpenMembership);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
