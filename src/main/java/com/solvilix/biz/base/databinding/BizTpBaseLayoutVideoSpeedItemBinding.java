/*
 * Wraps an inflated layout whose root is itself a single TextView, so the root and tvSpeed end up
 * as the same object. inflate never lets the inflater attach the view; it adds the view to the
 * parent itself only when asked, then hands the view to bind, which casts the root.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutVideoSpeedItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpeed;

  private BizTpBaseLayoutVideoSpeedItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.tvSpeed = tvSpeed;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutVideoSpeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutVideoSpeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true, parent must be
    // non-null or the addView call below fails.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_video_speed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutVideoSpeedItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole root is the speed label, so this cast throws ClassCastException if the layout's
    // root is not a TextView.
    TextView tvSpeed = (TextView) rootView;

    return new BizTpBaseLayoutVideoSpeedItemBinding((TextView) rootView, tvSpeed);
  }
}
