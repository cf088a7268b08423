/*
 * Binds the thinking item layout: a LinearLayout root with a TextView, a WordSelectionView and a
 * plain View found by id beneath it. bind checks the three ids in order and either returns a
 * binding holding all of them or throws, naming the first one not found; both inflate methods
 * finish by calling bind on the new root.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.ws.WordSelectionView;

import app.resource.ids.LayoutIds;
import app.resource.ids.ViewIds;

public final class BizPgLorvoDexLayoutItemThinkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemThinkingTvCn;

  @NonNull
  public final WordSelectionView itemThinkingTvEn;

  @NonNull
  public final View itemThinkingTvEnShade;

  private BizPgLorvoDexLayoutItemThinkingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemThinkingTvCn, @NonNull WordSelectionView itemThinkingTvEn,
      @NonNull View itemThinkingTvEnShade) {
    this.rootView = rootView;
    this.itemThinkingTvCn = itemThinkingTvCn;
    this.itemThinkingTvEn = itemThinkingTvEn;
    this.itemThinkingTvEnShade = itemThinkingTvEnShade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemThinkingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.item_thinking_tv_cn;
      // ViewBindings.findChildViewById searches below the root, not the root itself, and returns
      // null when rootView is not a ViewGroup, so such a root is reported as missing
      // item_thinking_tv_cn.
      TextView itemThinkingTvCn = ViewBindings.findChildViewById(rootView, id);
      if (itemThinkingTvCn == null) {
        break missingId;
      }

      id = ViewIds.item_thinking_tv_en;
      WordSelectionView itemThinkingTvEn = ViewBindings.findChildViewById(rootView, id);
      if (itemThinkingTvEn == null) {
        break missingId;
      }

      id = ViewIds.item_thinking_tv_en_shade;
      View itemThinkingTvEnShade = ViewBindings.findChildViewById(rootView, id);
      if (itemThinkingTvEnShade == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass; a root of another type fails here with
      // ClassCastException rather than with the missing-view message.
      return new BizPgLorvoDexLayoutItemThinkingBinding((LinearLayout) rootView, itemThinkingTvCn,
          itemThinkingTvEn, itemThinkingTvEnShade);
    }
    // If only the shade view is absent, id is item_thinking_tv_en_shade at this point, and that
    // name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemThinkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemThinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_item_thinking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
