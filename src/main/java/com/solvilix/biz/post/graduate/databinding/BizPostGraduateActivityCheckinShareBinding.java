/*
 * Binds the check-in share layout, whose root is an IndicatorWrapper, to typed references for two
 * required LinearLayout children. Each inflate overload inflates the layout and passes it to bind.
 * bind casts the root, looks up each child by id in a fixed order, and builds an immutable holder
 * or throws naming the first absent id.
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
 * Only bind creates instances, so all four fields are non-null and never change after
 * construction.
 */
public final class BizPostGraduateActivityCheckinShareBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  /**
   * Bound to the view whose id is share_cover_view_root; the field name does not follow that id.
   */
  @NonNull
  public final LinearLayout valraRoViewRoot;

  @NonNull
  public final LinearLayout sharePanelViewRoot;

  private BizPostGraduateActivityCheckinShareBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LinearLayout valraRoViewRoot,
      @NonNull LinearLayout sharePanelViewRoot) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.valraRoViewRoot = valraRoViewRoot;
    this.sharePanelViewRoot = sharePanelViewRoot;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateActivityCheckinShareBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateActivityCheckinShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attaching, if asked, is
    // done on the next line by hand.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_activity_checkin_share, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateActivityCheckinShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException even if children are also missing.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;
      id = ResourceIds.share_cover_view_root;
      LinearLayout valraRoViewRoot = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in order: share cover, then share panel. If both are missing, id still holds
      // share_cover_view_root at the break, so only that view is named.
      if (valraRoViewRoot == null) {
        break missingId;
      }

      id = ResourceIds.share_panel_view_root;
      LinearLayout sharePanelViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (sharePanelViewRoot == null) {
        break missingId;
      }

      return new BizPostGraduateActivityCheckinShareBinding((IndicatorWrapper) rootView,
          indicatorWrapper, valraRoViewRoot, sharePanelViewRoot);
    }
    // Reached only through a break. id is the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
