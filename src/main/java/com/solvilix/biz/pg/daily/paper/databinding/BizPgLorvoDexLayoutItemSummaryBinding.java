/*
 * Binds the summary item layout, whose LinearLayout root holds a label image, a TextView, a
 * WordSelectionView and a divider view. bind looks up each of these four children by id in a fixed
 * order and builds the binding only when all of them are found; otherwise it throws, naming the
 * first missing id. The inflate methods create the layout and then go through bind, and
 * summaryLayoutViewRoot is the root itself rather than a looked-up child.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.ws.WordSelectionView;

import app.resource.ids.LayoutIds;
import app.resource.ids.ViewIds;

public final class BizPgLorvoDexLayoutItemSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView summaryIvCnLabel;

  @NonNull
  public final LinearLayout summaryLayoutViewRoot;

  @NonNull
  public final TextView summaryTvCn;

  @NonNull
  public final WordSelectionView summaryTvEn;

  @NonNull
  public final View summaryViewDivider;

  private BizPgLorvoDexLayoutItemSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView summaryIvCnLabel, @NonNull LinearLayout summaryLayoutViewRoot,
      @NonNull TextView summaryTvCn, @NonNull WordSelectionView summaryTvEn,
      @NonNull View summaryViewDivider) {
    this.rootView = rootView;
    this.summaryIvCnLabel = summaryIvCnLabel;
    this.summaryLayoutViewRoot = summaryLayoutViewRoot;
    this.summaryTvCn = summaryTvCn;
    this.summaryTvEn = summaryTvEn;
    this.summaryViewDivider = summaryViewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemSummaryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error code below, so the constructor only runs once
    // every lookup has succeeded; the label and the local String named missingId do not clash, as
    // Java keeps labels apart from variable names.
    missingId: {
      id = ViewIds.summary_iv_cn_label;
      ImageView summaryIvCnLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryIvCnLabel == null) {
        break missingId;
      }

      // This value is the root cast, not a child lookup, so it needs no null check; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout summaryLayoutViewRoot = (LinearLayout) rootView;

      id = ViewIds.summary_tv_cn;
      TextView summaryTvCn = ViewBindings.findChildViewById(rootView, id);
      if (summaryTvCn == null) {
        break missingId;
      }

      id = ViewIds.summary_tv_en;
      WordSelectionView summaryTvEn = ViewBindings.findChildViewById(rootView, id);
      if (summaryTvEn == null) {
        break missingId;
      }

      id = ViewIds.summary_view_divider;
      View summaryViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (summaryViewDivider == null) {
        break missingId;
      }

      return new BizPgLorvoDexLayoutItemSummaryBinding((LinearLayout) rootView, summaryIvCnLabel,
          summaryLayoutViewRoot, summaryTvCn, summaryTvEn, summaryViewDivider);
    }
    // For example, if only the divider is absent, id still equals ViewIds.summary_view_divider
    // here, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
