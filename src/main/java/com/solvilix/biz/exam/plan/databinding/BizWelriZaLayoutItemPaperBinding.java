/*
 * Binds a paper list item: a LinearLayout root with a hint TextView, a title TextView and a
 * divider View. inflate produces the hierarchy and hands the root to bind, which resolves the
 * three children by id in that order. bind builds the binding only when all three are present. A
 * missing child raises NullPointerException carrying its resource name.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res4.ViewIds;

public final class BizWelriZaLayoutItemPaperBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPaperTvHint;

  @NonNull
  public final TextView itemPaperTvTitle;

  @NonNull
  public final View itemPaperViewDivider;

  /**
   * Private, so bind is the only path that supplies the children, each already checked for null.
   */
  private BizWelriZaLayoutItemPaperBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemPaperTvHint, @NonNull TextView itemPaperTvTitle,
      @NonNull View itemPaperViewDivider) {
    this.rootView = rootView;
    this.itemPaperTvHint = itemPaperTvHint;
    this.itemPaperTvTitle = itemPaperTvTitle;
    this.itemPaperViewDivider = itemPaperViewDivider;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public LinearLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaLayoutItemPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaLayoutItemPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_exam_plan_layout_item_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaLayoutItemPaperBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The hint is looked up first, so if both the hint and the title are missing, the error
      // names the hint id.
      id = ViewIds.item_paper_tv_hint;
      TextView itemPaperTvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPaperTvHint == null) {
        break missingId;
      }

      id = ViewIds.item_paper_tv_title;
      TextView itemPaperTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPaperTvTitle == null) {
        break missingId;
      }

      id = ViewIds.item_paper_view_divider;
      // The divider is kept as a plain View with no cast, so any view class under this id is
      // accepted.
      View itemPaperViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemPaperViewDivider == null) {
        break missingId;
      }

      return new BizWelriZaLayoutItemPaperBinding((LinearLayout) rootView, itemPaperTvHint,
          itemPaperTvTitle, itemPaperViewDivider);
    }
    // Reached only after a break, when id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
