/*
 * Gives typed access to a search view: a FrameLayout root with two ImageViews, an EditText, a
 * ListView, two LinearLayouts and a plain View beneath it. The inflate overloads create the tree
 * and call bind, which looks up the seven children one at a time and stops at the first missing
 * one. The root is held twice, as rootView and as searchLayout, so both fields refer to the same
 * FrameLayout.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizLayoutSolvilixSearchViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionEmptyBtn;

  @NonNull
  public final ImageView actionUpBtn;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText searchInputText;

  /**
   * Same object as the root; bind fills it from the root cast, not from a lookup.
   */
  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final LinearLayout searchTopBar;

  @NonNull
  public final ListView suggestionList;

  /**
   * Typed only as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View transparentView;

  private BizLayoutSolvilixSearchViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView actionEmptyBtn, @NonNull ImageView actionUpBtn,
      @NonNull LinearLayout contentLayout, @NonNull EditText searchInputText,
      @NonNull FrameLayout searchLayout, @NonNull LinearLayout searchTopBar,
      @NonNull ListView suggestionList, @NonNull View transparentView) {
    this.rootView = rootView;
    this.actionEmptyBtn = actionEmptyBtn;
    this.actionUpBtn = actionUpBtn;
    this.contentLayout = contentLayout;
    this.searchInputText = searchInputText;
    this.searchLayout = searchLayout;
    this.searchTopBar = searchTopBar;
    this.suggestionList = suggestionList;
    this.transparentView = transparentView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutSolvilixSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutSolvilixSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, so parent only gives layout params; attachToParent true calls
    // addView on it and so needs it to be non-null.
    View root = inflater.inflate(LayoutIds.biz_layout_solvilix_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutSolvilixSearchViewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.action_empty_btn;
      // Each cast needs the found view to be of the field's type; a mismatch throws
      // ClassCastException, not the missing-view error.
      ImageView actionEmptyBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionEmptyBtn == null) {
        break missingId;
      }

      id = ViewIds.action_up_btn;
      ImageView actionUpBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionUpBtn == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.search_input_text;
      EditText searchInputText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInputText == null) {
        break missingId;
      }

      // searchLayout takes the root directly and leaves id unchanged, so it can never be the one
      // reported missing; a root that is not a FrameLayout fails here.
      FrameLayout searchLayout = (FrameLayout) rootView;

      id = ViewIds.search_top_bar;
      LinearLayout searchTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchTopBar == null) {
        break missingId;
      }

      id = ViewIds.suggestion_list;
      ListView suggestionList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = ViewIds.transparent_view;
      View transparentView = ViewBindings.findChildViewById(rootView, id);
      if (transparentView == null) {
        break missingId;
      }

      return new BizLayoutSolvilixSearchViewBinding((FrameLayout) rootView, actionEmptyBtn,
          actionUpBtn, contentLayout, searchInputText, searchLayout, searchTopBar, suggestionList,
          transparentView);
    }
    // id is the first absent child in lookup order, e.g. search_top_bar if the four lookups before
    // it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
