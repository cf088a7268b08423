/*
 * Binds the course-achievement dialog layout, a FrameLayout root holding a next button, a go-home
 * text view and a hint text view. Either inflate overload builds the tree and hands its root to
 * bind. bind resolves the three ids in the order next button, go-home text, hint text, and builds
 * the binding only if all are present. Otherwise it throws a NullPointerException naming the first
 * missing id. The fields are final and set only in the private constructor, which bind alone
 * calls.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resid.ResourceIds;
import app.resid.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class BizPostGraduateLayoutDialogCourseAchievementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as Button. The lookup assigns it without a check, so a view of another type under this
   * id would fail with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final Button courseAchievementDialogBtnNext;

  @NonNull
  public final TextView courseAchievementDialogTvGoHome;

  @NonNull
  public final TextView courseAchievementDialogTvHint;

  private BizPostGraduateLayoutDialogCourseAchievementBinding(@NonNull FrameLayout rootView,
      @NonNull Button courseAchievementDialogBtnNext,
      @NonNull TextView courseAchievementDialogTvGoHome,
      @NonNull TextView courseAchievementDialogTvHint) {
    this.rootView = rootView;
    this.courseAchievementDialogBtnNext = courseAchievementDialogBtnNext;
    this.courseAchievementDialogTvGoHome = courseAchievementDialogTvGoHome;
    this.courseAchievementDialogTvHint = courseAchievementDialogTvHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateLayoutDialogCourseAchievementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the dialog root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateLayoutDialogCourseAchievementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is done below, so bind always receives
    // the FrameLayout root and not the parent.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_layout_dialog_course_achievement, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateLayoutDialogCourseAchievementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup. If the button and go-home text exist but the hint
      // does not, the block is left with id set to course_achievement_dialog_tv_hint.
      id = ResourceIds.course_achievement_dialog_btn_next;
      Button courseAchievementDialogBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (courseAchievementDialogBtnNext == null) {
        break missingId;
      }

      id = ResourceIds.course_achievement_dialog_tv_go_home;
      TextView courseAchievementDialogTvGoHome = ViewBindings.findChildViewById(rootView, id);
      if (courseAchievementDialogTvGoHome == null) {
        break missingId;
      }

      id = ResourceIds.course_achievement_dialog_tv_hint;
      TextView courseAchievementDialogTvHint = ViewBindings.findChildViewById(rootView, id);
      if (courseAchievementDialogTvHint == null) {
        break missingId;
      }

      // Reached only after all three views were found, and only then is the root cast to
      // FrameLayout.
      return new BizPostGraduateLayoutDialogCourseAchievementBinding((FrameLayout) rootView,
          courseAchievementDialogBtnNext, courseAchievementDialogTvGoHome,
          courseAchievementDialogTvHint);
    }
    // Maps the int id to its resource name so the exception states which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
