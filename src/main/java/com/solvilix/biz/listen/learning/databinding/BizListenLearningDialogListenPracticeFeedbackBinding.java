/*
 * Wraps a dialog whose FrameLayout root contains two included layouts, bound by
 * BizListenLearningLayoutListenPracticeFeedbackCompleteBinding and
 * BizListenLearningLayoutListenPracticeReportErrorBinding. bind finds each included root by ID and
 * binds it with that class, so the fields hold nested bindings rather than plain views. A missing
 * include stops binding with an exception naming its ID, while failures inside a nested bind
 * surface from that class instead.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningDialogListenPracticeFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Reach the inner views through this nested binding, for example containerCompleted.getRoot()
   * for the included root.
   */
  @NonNull
  public final BizListenLearningLayoutListenPracticeFeedbackCompleteBinding containerCompleted;

  @NonNull
  public final BizListenLearningLayoutListenPracticeReportErrorBinding containerReport;

  private BizListenLearningDialogListenPracticeFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull BizListenLearningLayoutListenPracticeFeedbackCompleteBinding containerCompleted,
      @NonNull BizListenLearningLayoutListenPracticeReportErrorBinding containerReport) {
    this.rootView = rootView;
    this.containerCompleted = containerCompleted;
    this.containerReport = containerReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogListenPracticeFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogListenPracticeFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_listen_practice_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningDialogListenPracticeFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.container_completed;
      // Looked up as a plain View because only its nested binding is kept.
      View containerCompleted = ViewBindings.findChildViewById(rootView, id);
      if (containerCompleted == null) {
        break missingId;
      }
      // Runs as soon as the first include is found, so a fault inside it is thrown before
      // container_report is even searched for.
      BizListenLearningLayoutListenPracticeFeedbackCompleteBinding binding_containerCompleted = BizListenLearningLayoutListenPracticeFeedbackCompleteBinding.bind(containerCompleted);

      id = ResourceIds.container_report;
      View containerReport = ViewBindings.findChildViewById(rootView, id);
      if (containerReport == null) {
        break missingId;
      }
      BizListenLearningLayoutListenPracticeReportErrorBinding binding_containerReport = BizListenLearningLayoutListenPracticeReportErrorBinding.bind(containerReport);

      return new BizListenLearningDialogListenPracticeFeedbackBinding((FrameLayout) rootView,
          binding_containerCompleted, binding_containerReport);
    }
    // Only ever reports the two include IDs of this layout; IDs inside the includes are reported
    // by their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
