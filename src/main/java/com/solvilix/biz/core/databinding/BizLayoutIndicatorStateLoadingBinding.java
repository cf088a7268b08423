/*
 * Binds the loading-state indicator layout, whose root is a RelativeLayout rather than a
 * LinearLayout, exposing its single required image. Inflate overloads inflate detached, optionally
 * add the root to a parent, then call bind, which throws naming the ID if the image cannot be
 * found beneath the root.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizLayoutIndicatorStateLoadingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loadingImg;

  private BizLayoutIndicatorStateLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView loadingImg) {
    this.rootView = rootView;
    this.loadingImg = loadingImg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIndicatorStateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIndicatorStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(LayoutIds.biz_layout_indicator_state_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIndicatorStateLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.loading_img;
      ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException when the bound root is of another
      // type.
      return new BizLayoutIndicatorStateLoadingBinding((RelativeLayout) rootView, loadingImg);
    }
    // getResourceName turns the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
