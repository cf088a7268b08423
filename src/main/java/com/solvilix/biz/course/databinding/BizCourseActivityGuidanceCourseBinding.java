/*
 * Binds the guidance-course activity layout, whose root is an IndicatorWrapper, to typed
 * references for its intro texts, video container and toolbar. Callers either use an inflate
 * overload, which ends in bind, or pass an already inflated root straight to bind. bind looks up
 * each required child by resource id and stops at the first one absent, throwing with that view's
 * resource name; only when all are found does it build the binding.
 */
package com.solvilix.biz.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import app.res.ids.ResourceIds;
import app.res.ids.LayoutIds;

public final class BizCourseActivityGuidanceCourseBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final TextView guidanceCourseTvIntroInfo;

  @NonNull
  public final TextView guidanceCourseTvIntroLabel;

  @NonNull
  public final TextView guidanceCourseTvIntroTitle;

  @NonNull
  public final FrameLayout guidanceCourseVideoViewRoot;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final Toolbar toolbarVideo;

  private BizCourseActivityGuidanceCourseBinding(@NonNull IndicatorWrapper rootView,
      @NonNull TextView guidanceCourseTvIntroInfo, @NonNull TextView guidanceCourseTvIntroLabel,
      @NonNull TextView guidanceCourseTvIntroTitle, @NonNull FrameLayout guidanceCourseVideoViewRoot,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull Toolbar toolbarVideo) {
    this.rootView = rootView;
    this.guidanceCourseTvIntroInfo = guidanceCourseTvIntroInfo;
    this.guidanceCourseTvIntroLabel = guidanceCourseTvIntroLabel;
    this.guidanceCourseTvIntroTitle = guidanceCourseTvIntroTitle;
    this.guidanceCourseVideoViewRoot = guidanceCourseVideoViewRoot;
    this.indicatorWrapper = indicatorWrapper;
    this.toolbarVideo = toolbarVideo;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizCourseActivityGuidanceCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizCourseActivityGuidanceCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout params here and
    // attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_course_activity_guidance_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizCourseActivityGuidanceCourseBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Every break leaves this block before the return, falling through to the exception below.
    missingId: {
      id = ResourceIds.guidance_course_tv_intro_info;
      TextView guidanceCourseTvIntroInfo = ViewBindings.findChildViewById(rootView, id);
      if (guidanceCourseTvIntroInfo == null) {
        break missingId;
      }

      id = ResourceIds.guidance_course_tv_intro_label;
      TextView guidanceCourseTvIntroLabel = ViewBindings.findChildViewById(rootView, id);
      if (guidanceCourseTvIntroLabel == null) {
        break missingId;
      }

      id = ResourceIds.guidance_course_tv_intro_title;
      TextView guidanceCourseTvIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidanceCourseTvIntroTitle == null) {
        break missingId;
      }

      id = ResourceIds.guidance_course_video_view_root;
      FrameLayout guidanceCourseVideoViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (guidanceCourseVideoViewRoot == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it cannot trigger a break; a root of another type
      // throws ClassCastException instead.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ResourceIds.toolbar_video;
      Toolbar toolbarVideo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarVideo == null) {
        break missingId;
      }

      return new BizCourseActivityGuidanceCourseBinding((IndicatorWrapper) rootView,
          guidanceCourseTvIntroInfo, guidanceCourseTvIntroLabel, guidanceCourseTvIntroTitle,
          guidanceCourseVideoViewRoot, indicatorWrapper, toolbarVideo);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
