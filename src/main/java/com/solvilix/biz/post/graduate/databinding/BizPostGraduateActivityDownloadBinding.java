/*
 * Binds the download screen layout, whose root is an IndicatorWrapper, to typed references. Both
 * inflate overloads inflate the layout and end in bind. bind finds the required LinearLayout child
 * by id, reuses the root as indicatorWrapper, and builds an immutable holder or throws naming the
 * absent view.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ResourceIds;

import com.solvilix.biz.common.cview.IndicatorWrapper;

/**
 * Only bind creates instances, so every field is non-null once built.
 */
public final class BizPostGraduateActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout downloadLayout;

  /**
   * Holds the same object as rootView, from the same cast in bind.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  private BizPostGraduateActivityDownloadBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout downloadLayout, @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.downloadLayout = downloadLayout;
    this.indicatorWrapper = indicatorWrapper;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_activity_download, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateActivityDownloadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this labeled block by break means the lookup failed, and id still holds the id that
    // was searched.
    missingId: {
      id = ResourceIds.download_layout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      // This cast runs after the lookup, so a missing download_layout is reported before a wrong
      // root type would throw ClassCastException.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      return new BizPostGraduateActivityDownloadBinding((IndicatorWrapper) rootView, downloadLayout,
          indicatorWrapper);
    }
    // getResourceName converts the failed id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
