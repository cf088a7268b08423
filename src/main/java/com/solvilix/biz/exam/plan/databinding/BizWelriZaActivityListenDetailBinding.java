/*
 * Binds LayoutIds.biz_exam_plan_activity_listen_detail to typed fields for two LinearLayouts and
 * its IndicatorWrapper root. inflate creates the tree and calls bind. bind finds the audio
 * container, then the bottom container, then casts the root. The first missing child ends binding
 * with a NullPointerException naming its id.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import app.res4.ViewIds;
import res.LayoutIds;

public final class BizWelriZaActivityListenDetailBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout detailAudioViewRoot;

  @NonNull
  public final LinearLayout detailBottomViewRoot;

  /**
   * Refers to the same view as rootView, since bind casts the root once and passes it for both.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  private BizWelriZaActivityListenDetailBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout detailAudioViewRoot, @NonNull LinearLayout detailBottomViewRoot,
      @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.detailAudioViewRoot = detailAudioViewRoot;
    this.detailBottomViewRoot = detailBottomViewRoot;
    this.indicatorWrapper = indicatorWrapper;
  }

  @NonNull
  public View getRoot() {
    return getRootWrapper();
  }

  @NonNull
  public IndicatorWrapper getRootWrapper() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaActivityListenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaActivityListenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching. The parent, if given, only sets layout params, and
    // it must not be null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_activity_listen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaActivityListenDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first missing one is reported.
    int id;
    missingId: {
      // Both lookups come before the root cast, so a missing child is reported as a
      // NullPointerException before the cast can throw ClassCastException.
      id = ViewIds.detail_audio_view_root;
      LinearLayout detailAudioViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailAudioViewRoot == null) {
        break missingId;
      }

      // If the audio container exists but this one does not, id is ViewIds.detail_bottom_view_root
      // when the break runs, and that name appears in the message.
      id = ViewIds.detail_bottom_view_root;
      LinearLayout detailBottomViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailBottomViewRoot == null) {
        break missingId;
      }

      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      return new BizWelriZaActivityListenDetailBinding((IndicatorWrapper) rootView,
          detailAudioViewRoot, detailBottomViewRoot, indicatorWrapper);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
