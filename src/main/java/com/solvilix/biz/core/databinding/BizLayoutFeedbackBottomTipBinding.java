/*
 * Binds an inflated feedback tip layout, a LinearLayout root holding a close image and a text
 * view, to typed fields. Both inflate overloads end in bind, which finds each child by ID and
 * throws if one is absent, so every instance holds non-null views.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizLayoutFeedbackBottomTipBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeFeedbackBottomTip;

  @NonNull
  public final TextView goToGraffitiFeedback;

  private BizLayoutFeedbackBottomTipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeFeedbackBottomTip, @NonNull TextView goToGraffitiFeedback) {
    this.rootView = rootView;
    this.closeFeedbackBottomTip = closeFeedbackBottomTip;
    this.goToGraffitiFeedback = goToGraffitiFeedback;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutFeedbackBottomTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutFeedbackBottomTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a non-null parent only supplies layout parameters, and
    // attaching happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_layout_feedback_bottom_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutFeedbackBottomTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it on the missing view; if the image is found
    // but the text view is not, the message names go_to_graffiti_feedback.
    missingId: {
      id = ViewIds.close_feedback_bottom_tip;
      ImageView closeFeedbackBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (closeFeedbackBottomTip == null) {
        break missingId;
      }

      id = ViewIds.go_to_graffiti_feedback;
      TextView goToGraffitiFeedback = ViewBindings.findChildViewById(rootView, id);
      if (goToGraffitiFeedback == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new BizLayoutFeedbackBottomTipBinding((LinearLayout) rootView,
          closeFeedbackBottomTip, goToGraffitiFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
