/*
 * Binds the course-intro component layout, rooted in a LinearLayout, to three text views. inflate
 * builds the tree and hands it to bind. bind finds the children by ID in a fixed order and stops
 * at the first missing one, turning its ID into a resource name for the exception.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import app.res4.ViewIds;

public final class BizWelriZaComponentIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseIntroTvIntro;

  @NonNull
  public final TextView courseIntroTvIntroLabel;

  @NonNull
  public final TextView courseIntroTvToggle;

  private BizWelriZaComponentIntroBinding(@NonNull LinearLayout rootView,
      @NonNull TextView courseIntroTvIntro, @NonNull TextView courseIntroTvIntroLabel,
      @NonNull TextView courseIntroTvToggle) {
    this.rootView = rootView;
    this.courseIntroTvIntro = courseIntroTvIntro;
    this.courseIntroTvIntroLabel = courseIntroTvIntroLabel;
    this.courseIntroTvToggle = courseIntroTvToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaComponentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaComponentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater does not attach and uses the parent only for layout parameters;
    // addView below does the attaching when asked.
    View root = inflater.inflate(Layouts.biz_exam_plan_component_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaComponentIntroBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id holding the ID whose lookup returned null, which is why
    // every lookup assigns id first.
    missingId: {
      id = ViewIds.course_intro_tv_intro;
      TextView courseIntroTvIntro = ViewBindings.findChildViewById(rootView, id);
      if (courseIntroTvIntro == null) {
        break missingId;
      }

      id = ViewIds.course_intro_tv_intro_label;
      TextView courseIntroTvIntroLabel = ViewBindings.findChildViewById(rootView, id);
      if (courseIntroTvIntroLabel == null) {
        break missingId;
      }

      id = ViewIds.course_intro_tv_toggle;
      TextView courseIntroTvToggle = ViewBindings.findChildViewById(rootView, id);
      if (courseIntroTvToggle == null) {
        break missingId;
      }

      // The root cast is reached only after all three text views are found, and it throws
      // ClassCastException if the root is not a LinearLayout.
      return new BizWelriZaComponentIntroBinding((LinearLayout) rootView, courseIntroTvIntro,
          courseIntroTvIntroLabel, courseIntroTvToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
