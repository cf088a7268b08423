/*
 * Binds the check-in screen layout, whose root is an IndicatorWrapper, to typed view references.
 * Both inflate overloads and any caller holding an already inflated root end in bind. bind finds
 * the one required child by id and builds an immutable holder, or throws naming the absent view.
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
 * Only bind creates instances, so every field is non-null once construction returns.
 */
public final class BizPostGraduateActivityCheckinBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout checkInViewRoot;

  /**
   * Holds the same object as rootView, because bind assigns both from the one cast of the root.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  private BizPostGraduateActivityCheckinBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout checkInViewRoot, @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.checkInViewRoot = checkInViewRoot;
    this.indicatorWrapper = indicatorWrapper;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateActivityCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateActivityCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and the returned
    // view is the layout root rather than the parent, which bind needs.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_activity_checkin, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateActivityCheckinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block means a lookup failed, and id still holds the id that was
    // being searched, which the code after the block reports.
    missingId: {
      id = ResourceIds.check_in_view_root;
      LinearLayout checkInViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (checkInViewRoot == null) {
        break missingId;
      }

      // The root must be an IndicatorWrapper or this cast throws ClassCastException; here that can
      // only happen after the check-in child was found.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      return new BizPostGraduateActivityCheckinBinding((IndicatorWrapper) rootView,
          checkInViewRoot, indicatorWrapper);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
