/*
 * Binds the finish-item layout, a ConstraintLayout root with an indicator text, an option
 * container and two text views, to typed fields. Callers either inflate the layout through
 * inflate, which forwards the fresh root to bind, or call bind on a root that already exists, such
 * as a list item. bind checks the four children in declaration order and throws for the first one
 * it cannot find, so every field of a built instance is non-null.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutIds;

public final class BizReadingItemFinishV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView finishIndicator;

  /**
   * Only exposed here; nothing in this binding adds or removes its children.
   */
  @NonNull
  public final LinearLayout llOptionContainer;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvNextChapter;

  private BizReadingItemFinishV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView finishIndicator, @NonNull LinearLayout llOptionContainer,
      @NonNull TextView tvFinish, @NonNull TextView tvNextChapter) {
    this.rootView = rootView;
    this.finishIndicator = finishIndicator;
    this.llOptionContainer = llOptionContainer;
    this.tvFinish = tvFinish;
    this.tvNextChapter = tvNextChapter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemFinishV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller must place the returned root in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingItemFinishV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_item_finish_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemFinishV2Binding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the return to the error path; a root missing both tv_finish
    // and tv_next_chapter reports tv_finish, the earlier of the two.
    missingId: {
      id = IdRes.finish_indicator;
      TextView finishIndicator = ViewBindings.findChildViewById(rootView, id);
      if (finishIndicator == null) {
        break missingId;
      }

      id = IdRes.ll_option_container;
      LinearLayout llOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOptionContainer == null) {
        break missingId;
      }

      id = IdRes.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = IdRes.tv_next_chapter;
      TextView tvNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvNextChapter == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type surfaces as
      // ClassCastException only when all four children exist.
      return new BizReadingItemFinishV2Binding((ConstraintLayout) rootView, finishIndicator,
          llOptionContainer, tvFinish, tvNextChapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
