/*
 * Holds typed references into the word-searching layout, whose root is an IndicateFrameLayout.
 * Five of its children are included sub-layouts. bind finds each include root and passes it to
 * that sub-layout's own bind, so the search, word, issue, example and error panels are exposed as
 * nested binding objects. Lookups run in a fixed order, and the first missing view aborts with an
 * exception naming its id.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.ws.cview.IndicateFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenWordSearchingBinding implements ViewBinding {
  @NonNull
  private final IndicateFrameLayout rootView;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final LayoutWsListenErrorBinding containerError;

  @NonNull
  public final LayoutWsListenExamplePanelBinding containerExamplePanel;

  @NonNull
  public final LayoutWsListenWordPanelIssueBinding containerIssue;

  /**
   * Nested binding; its EditText is reached as containerSearch.etEmptyPanelSearchContent.
   */
  @NonNull
  public final LayoutWsListenWordPanelSearchBinding containerSearch;

  @NonNull
  public final LayoutWsListenWordPanelBinding containerWordPanel;

  /**
   * Not looked up by id: bind assigns the root itself, so indicator and getRoot() return the same
   * view.
   */
  @NonNull
  public final IndicateFrameLayout indicator;

  @NonNull
  public final ImageView ivWordBg;

  @NonNull
  public final NestedScrollView scrollLayout;

  private LayoutWsListenWordSearchingBinding(@NonNull IndicateFrameLayout rootView,
      @NonNull LinearLayout containerContent, @NonNull LayoutWsListenErrorBinding containerError,
      @NonNull LayoutWsListenExamplePanelBinding containerExamplePanel,
      @NonNull LayoutWsListenWordPanelIssueBinding containerIssue,
      @NonNull LayoutWsListenWordPanelSearchBinding containerSearch,
      @NonNull LayoutWsListenWordPanelBinding containerWordPanel,
      @NonNull IndicateFrameLayout indicator, @NonNull ImageView ivWordBg,
      @NonNull NestedScrollView scrollLayout) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerError = containerError;
    this.containerExamplePanel = containerExamplePanel;
    this.containerIssue = containerIssue;
    this.containerSearch = containerSearch;
    this.containerWordPanel = containerWordPanel;
    this.indicator = indicator;
    this.ivWordBg = ivWordBg;
    this.scrollLayout = scrollLayout;
  }

  @Override
  @NonNull
  public IndicateFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false so the root's layout parameters come from parent. The
    // addView below attaches it only when requested.
    View root = inflater.inflate(LayoutResIds.layout_ws_listen_word_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordSearchingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.container_content;
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = ViewIds.container_error;
      // Typed as a plain View because it is only the include root here;
      // LayoutWsListenErrorBinding.bind below does the binding rather than a cast.
      View containerError = ViewBindings.findChildViewById(rootView, id);
      if (containerError == null) {
        break missingId;
      }
      // Failures inside the nested bind are raised there and propagate directly, without passing
      // through this method's missingId exit.
      LayoutWsListenErrorBinding binding_containerError = LayoutWsListenErrorBinding.bind(containerError);

      id = ViewIds.container_example_panel;
      View containerExamplePanel = ViewBindings.findChildViewById(rootView, id);
      if (containerExamplePanel == null) {
        break missingId;
      }
      LayoutWsListenExamplePanelBinding binding_containerExamplePanel = LayoutWsListenExamplePanelBinding.bind(containerExamplePanel);

      id = ViewIds.container_issue;
      View containerIssue = ViewBindings.findChildViewById(rootView, id);
      if (containerIssue == null) {
        break missingId;
      }
      LayoutWsListenWordPanelIssueBinding binding_containerIssue = LayoutWsListenWordPanelIssueBinding.bind(containerIssue);

      id = ViewIds.container_search;
      View containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }
      // Requires the included root to be a LinearLayout containing the EditText that
      // LayoutWsListenWordPanelSearchBinding.bind looks up, or that call throws.
      LayoutWsListenWordPanelSearchBinding binding_containerSearch = LayoutWsListenWordPanelSearchBinding.bind(containerSearch);

      id = ViewIds.container_word_panel;
      View containerWordPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerWordPanel == null) {
        break missingId;
      }
      LayoutWsListenWordPanelBinding binding_containerWordPanel = LayoutWsListenWordPanelBinding.bind(containerWordPanel);

      // The cast happens before the remaining lookups, so a root of another type throws
      // ClassCastException here even if later views are present.
      IndicateFrameLayout indicator = (IndicateFrameLayout) rootView;

      id = ViewIds.iv_word_bg;
      ImageView ivWordBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWordBg == null) {
        break missingId;
      }

      id = ViewIds.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      return new LayoutWsListenWordSearchingBinding((IndicateFrameLayout) rootView, containerContent,
          binding_containerError, binding_containerExamplePanel, binding_containerIssue, binding_containerSearch, binding_containerWordPanel, indicator, ivWordBg, scrollLayout);
    }
    // id holds the last id assigned before the break, naming the first view of this layout that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
