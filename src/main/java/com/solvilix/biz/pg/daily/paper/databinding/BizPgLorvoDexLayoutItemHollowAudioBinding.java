/*
 * Wraps a layout whose root is a single ImageView. Both inflate paths end in bind, and bind can
 * also take an already inflated view; either way rootView and hollowIvAudio hold the same
 * ImageView.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resource.ids.LayoutIds;

public final class BizPgLorvoDexLayoutItemHollowAudioBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView hollowIvAudio;

  private BizPgLorvoDexLayoutItemHollowAudioBinding(@NonNull ImageView rootView,
      @NonNull ImageView hollowIvAudio) {
    this.rootView = rootView;
    this.hollowIvAudio = hollowIvAudio;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowAudioBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup is needed since the root is the image itself; a root of any other type fails
    // here with ClassCastException.
    ImageView hollowIvAudio = (ImageView) rootView;
    return new BizPgLorvoDexLayoutItemHollowAudioBinding((ImageView) rootView, hollowIvAudio);
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowAudioBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowAudioBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but without attaching gives the root layout params taken from
    // parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_item_hollow_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
