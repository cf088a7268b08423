/*
 * Binds the error-state indicator layout, a LinearLayout root containing one required image, to
 * typed fields. Inflation, optional attachment to a parent and binding run in that order, and bind
 * throws if the image is missing, so a returned instance never holds a null errorImg.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizLayoutIndicatorStateErrorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImg;

  private BizLayoutIndicatorStateErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView errorImg) {
    this.rootView = rootView;
    this.errorImg = errorImg;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIndicatorStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIndicatorStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only supplies layout parameters until the explicit addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.biz_layout_indicator_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIndicatorStateErrorBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips construction and id still holds the missing view's ID,
    // which the message reports by resource name.
    missingId: {
      id = ViewIds.error_img;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      return new BizLayoutIndicatorStateErrorBinding((LinearLayout) rootView, errorImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
