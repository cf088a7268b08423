/*
 * Binds a video analysis item: a LinearLayout root with a cover image of type PrettyShapeImageView
 * and a title TextView. inflate builds the layout and passes its root to bind, which finds the
 * cover and then the title by id. bind returns a binding only when both are found, and otherwise
 * throws NullPointerException with the missing id's resource name.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.base.cview.PrettyShapeImageView;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res4.ViewIds;

public final class BizWelriZaLayoutItemVideoAnalysisBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrettyShapeImageView videoAnalysisItemIvCover;

  @NonNull
  public final TextView videoAnalysisItemTvTitle;

  /**
   * Called only from bind, after both children were found non-null.
   */
  private BizWelriZaLayoutItemVideoAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull PrettyShapeImageView videoAnalysisItemIvCover,
      @NonNull TextView videoAnalysisItemTvTitle) {
    this.rootView = rootView;
    this.videoAnalysisItemIvCover = videoAnalysisItemIvCover;
    this.videoAnalysisItemTvTitle = videoAnalysisItemTvTitle;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public LinearLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaLayoutItemVideoAnalysisBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaLayoutItemVideoAnalysisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_layout_item_video_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaLayoutItemVideoAnalysisBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.video_analysis_item_iv_cover;
      // The cast requires the view under this id to be a PrettyShapeImageView. Another class
      // throws ClassCastException rather than the missing-view error.
      PrettyShapeImageView videoAnalysisItemIvCover = (PrettyShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoAnalysisItemIvCover == null) {
        break missingId;
      }

      id = ViewIds.video_analysis_item_tv_title;
      TextView videoAnalysisItemTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoAnalysisItemTvTitle == null) {
        break missingId;
      }

      return new BizWelriZaLayoutItemVideoAnalysisBinding((LinearLayout) rootView,
          videoAnalysisItemIvCover, videoAnalysisItemTvTitle);
    }
    // id holds the cover id if the cover was absent, and the title id otherwise, so the message
    // names whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
