/*
 * Gives typed access to the video-course activity layout, so callers reach its finish-study
 * button, outlines container, frame layout and toolbar through final fields instead of repeated id
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind casts
 * the root, then resolves each child by id in a fixed order, and builds the binding only when all
 * four are found. Otherwise it throws a NullPointerException that names the first id it could not
 * find. The root must be an IndicatorWrapper, and getRoot returns that same object.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import app.resid.ResourceIds;
import app.resid.LayoutIds;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

public final class BizPostGraduateActivityVideoCourseBinding implements ViewBinding {
  /**
   * Holds the same object as indicatorWrapper, so getRoot can return it with its narrower
   * IndicatorWrapper type.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Refers to the root view itself, not to a child. bind takes it by casting rootView instead of
   * searching, so it never triggers the missing-view error.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final Button videoCourseBtnFinishStudy;

  @NonNull
  public final LinearLayout videoCourseContainerOutlines;

  @NonNull
  public final FrameLayout videoCourseLayoutRoot;

  @NonNull
  public final Toolbar videoCourseToolbar;

  private BizPostGraduateActivityVideoCourseBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull Button videoCourseBtnFinishStudy,
      @NonNull LinearLayout videoCourseContainerOutlines,
      @NonNull FrameLayout videoCourseLayoutRoot, @NonNull Toolbar videoCourseToolbar) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.videoCourseBtnFinishStudy = videoCourseBtnFinishStudy;
    this.videoCourseContainerOutlines = videoCourseContainerOutlines;
    this.videoCourseLayoutRoot = videoCourseLayoutRoot;
    this.videoCourseToolbar = videoCourseToolbar;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateActivityVideoCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateActivityVideoCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment stays
    // false because with true the inflater returns the parent, and bind would then cast and search
    // the wrong view.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_activity_video_course, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateActivityVideoCourseBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-view message.
    IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break id still names the view that was
      // absent. For example, if the button and outlines container exist but the frame layout does
      // not, id ends as video_course_layout_root.
      id = ResourceIds.video_course_btn_finish_study;
      Button videoCourseBtnFinishStudy = ViewBindings.findChildViewById(rootView, id);
      if (videoCourseBtnFinishStudy == null) {
        break missingId;
      }

      id = ResourceIds.video_course_container_outlines;
      LinearLayout videoCourseContainerOutlines = ViewBindings.findChildViewById(rootView, id);
      if (videoCourseContainerOutlines == null) {
        break missingId;
      }

      id = ResourceIds.video_course_layout_root;
      FrameLayout videoCourseLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoCourseLayoutRoot == null) {
        break missingId;
      }

      id = ResourceIds.video_course_toolbar;
      Toolbar videoCourseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoCourseToolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new BizPostGraduateActivityVideoCourseBinding((IndicatorWrapper) rootView,
          indicatorWrapper, videoCourseBtnFinishStudy, videoCourseContainerOutlines,
          videoCourseLayoutRoot, videoCourseToolbar);
    }
    // Turns the int id into its resource name for the error text; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
