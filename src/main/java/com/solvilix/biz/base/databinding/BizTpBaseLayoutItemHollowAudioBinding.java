/*
 * Wraps a layout whose only view is an ImageView, which serves as both the root and hollowIvAudio,
 * the same object. bind does no id lookup, so its only failures are a null root or a root of
 * another type.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutItemHollowAudioBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView hollowIvAudio;

  private BizTpBaseLayoutItemHollowAudioBinding(@NonNull ImageView rootView,
      @NonNull ImageView hollowIvAudio) {
    this.rootView = rootView;
    this.hollowIvAudio = hollowIvAudio;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutItemHollowAudioBinding bind(@NonNull View rootView) {
    // A run-time null check, because the NonNull annotation alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException is thrown here if the layout's top view is not an ImageView.
    ImageView hollowIvAudio = (ImageView) rootView;

    return new BizTpBaseLayoutItemHollowAudioBinding((ImageView) rootView, hollowIvAudio);
  }

  @NonNull
  public static BizTpBaseLayoutItemHollowAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutItemHollowAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent makes the addView call below throw.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_item_hollow_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
