/*
 * Wraps the seekbar indicator layout, a LinearLayout root that holds an ArrowView, an inner
 * LinearLayout container and a progress TextView. inflate builds the view tree and hands it to
 * bind. bind resolves the three children by id in the order arrow, container, progress, and throws
 * a NullPointerException naming the first one not found.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.listen.learning.common.cview.seekbar.ArrowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutSeekbarIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowView indicatorArrow;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final TextView isbProgress;

  private BizListenLearningLayoutSeekbarIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ArrowView indicatorArrow, @NonNull LinearLayout indicatorContainer,
      @NonNull TextView isbProgress) {
    this.rootView = rootView;
    this.indicatorArrow = indicatorArrow;
    this.indicatorContainer = indicatorContainer;
    this.isbProgress = isbProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutSeekbarIndicatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutSeekbarIndicatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root rather than the parent,
    // which bind needs because it casts that view to LinearLayout.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_seekbar_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutSeekbarIndicatorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Each lookup overwrites id before the null test, so breaking out of this block leaves id set
    // to the missing view's id.
    missingId: {
      id = ResourceIds.indicator_arrow;
      ArrowView indicatorArrow = (ArrowView) ViewBindings.findChildViewById(rootView, id);
      if (indicatorArrow == null) {
        break missingId;
      }

      id = ResourceIds.indicator_container;
      LinearLayout indicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = ResourceIds.isb_progress;
      TextView isbProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (isbProgress == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A root of another type fails here with
      // a ClassCastException instead of the missing-view error.
      return new BizListenLearningLayoutSeekbarIndicatorBinding((LinearLayout) rootView,
          indicatorArrow, indicatorContainer, isbProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
