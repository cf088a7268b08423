/*
 * Binds a layout whose root is a FrameLayout to six required descendants: two LinearLayouts, two
 * plain Views, a DayNightImageView and an ImageView. inflate produces the root and passes it to
 * bind, which searches for every child in order and creates the instance only when all six exist.
 * getRoot returns that FrameLayout.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.DayNightImageView;

import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizLayoutWordSearchPanelBinding {
  /**
   * bind casts the root to FrameLayout at its final step, so a root that is not a FrameLayout
   * throws ClassCastException after all lookups pass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bizPanelLayoutContainer;

  @NonNull
  public final LinearLayout bizPanelLayoutContent;

  /**
   * Typed as plain View, like bizPanelViewTop, so bind needs no cast and accepts whatever view
   * class the layout puts under this id.
   */
  @NonNull
  public final View bizPanelViewDivider;

  @NonNull
  public final DayNightImageView bizPanelViewDrag;

  @NonNull
  public final ImageView bizPanelViewImg;

  @NonNull
  public final View bizPanelViewTop;

  private BizLayoutWordSearchPanelBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bizPanelLayoutContainer,
      @NonNull LinearLayout bizPanelLayoutContent, @NonNull View bizPanelViewDivider,
      @NonNull DayNightImageView bizPanelViewDrag, @NonNull ImageView bizPanelViewImg,
      @NonNull View bizPanelViewTop) {
    this.rootView = rootView;
    this.bizPanelLayoutContainer = bizPanelLayoutContainer;
    this.bizPanelLayoutContent = bizPanelLayoutContent;
    this.bizPanelViewDivider = bizPanelViewDivider;
    this.bizPanelViewDrag = bizPanelViewDrag;
    this.bizPanelViewImg = bizPanelViewImg;
    this.bizPanelViewTop = bizPanelViewTop;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutWordSearchPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutWordSearchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_word_search_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutWordSearchPanelBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup jumps past the constructor to the error path. id is reassigned
    // before each search, so the thrown message names the first id not found: biz_panel_view_img
    // when only the four lookups before it succeed.
    missingId: {
      id = ViewIds.biz_panel_layout_container;
      LinearLayout bizPanelLayoutContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bizPanelLayoutContainer == null) {
        break missingId;
      }

      id = ViewIds.biz_panel_layout_content;
      LinearLayout bizPanelLayoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bizPanelLayoutContent == null) {
        break missingId;
      }

      id = ViewIds.biz_panel_view_divider;
      // No cast here: a null check alone decides success for this View-typed child.
      View bizPanelViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (bizPanelViewDivider == null) {
        break missingId;
      }

      id = ViewIds.biz_panel_view_drag;
      DayNightImageView bizPanelViewDrag = (DayNightImageView) ViewBindings.findChildViewById(rootView, id);
      if (bizPanelViewDrag == null) {
        break missingId;
      }

      id = ViewIds.biz_panel_view_img;
      ImageView bizPanelViewImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bizPanelViewImg == null) {
        break missingId;
      }

      id = ViewIds.biz_panel_view_top;
      View bizPanelViewTop = ViewBindings.findChildViewById(rootView, id);
      if (bizPanelViewTop == null) {
        break missingId;
      }

      return new BizLayoutWordSearchPanelBinding((FrameLayout) rootView, bizPanelLayoutContainer,
          bizPanelLayoutContent, bizPanelViewDivider, bizPanelViewDrag, bizPanelViewImg,
          bizPanelViewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
