/*
 * Holds the views of a hollow-answer guide dialog, a FrameLayout root with one required ImageView.
 * inflate creates the view and hands it to bind, which returns a binding only if that image is
 * present.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutHollowAnswerGuideDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView hollowAnswerGuideIvDone;

  private BizTpBaseLayoutHollowAnswerGuideDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView hollowAnswerGuideIvDone) {
    this.rootView = rootView;
    this.hollowAnswerGuideIvDone = hollowAnswerGuideIvDone;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutHollowAnswerGuideDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutHollowAnswerGuideDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that a given parent only shapes layout params; the addView below attaches
    // and needs a non-null parent.
    View view = inflater.inflate(LayoutIdRes.biz_tp_base_layout_hollow_answer_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BizTpBaseLayoutHollowAnswerGuideDialogBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block: the id is resolved to a name and the
    // exception thrown right where the lookup fails.
    int id = ResourceIds.hollow_answer_guide_iv_done;
    ImageView hollowAnswerGuideIvDone = ViewBindings.findChildViewById(rootView, id);
    if (hollowAnswerGuideIvDone == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a FrameLayout.
    return new BizTpBaseLayoutHollowAnswerGuideDialogBinding((FrameLayout) rootView, hollowAnswerGuideIvDone);
  }
}
