/*
 * Binds a word search layout whose root is an IndicateFrameLayout holding a content ScrollView,
 * error, example panel and issue containers, and a nested word panel. Bind looks up each child by
 * id, builds a BizTpBaseLayoutCetWordPanelBinding from the panel view, and throws a
 * NullPointerException naming the first missing id. The root is exposed both by getRoot and as
 * indicator.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.ws.cview.IndicateFrameLayout;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutCetWordSearchBinding {
  @NonNull
  private final IndicateFrameLayout rootView;

  @NonNull
  public final ScrollView containerContent;

  /**
   * Kept as a plain View, so bind does no cast and accepts a child of any class with this id; the
   * same holds for containerExamplePanel and containerIssue.
   */
  @NonNull
  public final View containerError;

  @NonNull
  public final View containerExamplePanel;

  @NonNull
  public final View containerIssue;

  /**
   * A nested binding rather than a view; its root is the child found under container_word_panel,
   * reachable through containerWordPanel.getRoot().
   */
  @NonNull
  public final BizTpBaseLayoutCetWordPanelBinding containerWordPanel;

  /**
   * Same object as rootView; bind fills it from the root cast, not a lookup.
   */
  @NonNull
  public final IndicateFrameLayout indicator;

  private BizTpBaseLayoutCetWordSearchBinding(@NonNull IndicateFrameLayout rootView,
      @NonNull ScrollView containerContent, @NonNull View containerError,
      @NonNull View containerExamplePanel, @NonNull View containerIssue,
      @NonNull BizTpBaseLayoutCetWordPanelBinding containerWordPanel,
      @NonNull IndicateFrameLayout indicator) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerError = containerError;
    this.containerExamplePanel = containerExamplePanel;
    this.containerIssue = containerIssue;
    this.containerWordPanel = containerWordPanel;
    this.indicator = indicator;
  }

  @NonNull
  public IndicateFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutCetWordSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutCetWordSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it when asked, so the inflated root is what
    // bind receives.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_cet_word_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutCetWordSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Id takes each id before its lookup, so a break leaves the first missing one in it. If
    // container_issue is absent, the content, error and example panel lookups succeeded and the
    // word panel is never searched.
    missingId: {
      id = ResourceIds.container_content;
      ScrollView containerContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = ResourceIds.container_error;
      View containerError = ViewBindings.findChildViewById(rootView, id);
      if (containerError == null) {
        break missingId;
      }

      id = ResourceIds.container_example_panel;
      View containerExamplePanel = ViewBindings.findChildViewById(rootView, id);
      if (containerExamplePanel == null) {
        break missingId;
      }

      id = ResourceIds.container_issue;
      View containerIssue = ViewBindings.findChildViewById(rootView, id);
      if (containerIssue == null) {
        break missingId;
      }

      id = ResourceIds.container_word_panel;
      View containerWordPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerWordPanel == null) {
        break missingId;
      }
      // Runs only after the panel view is known to be non-null, so the nested bind's null check
      // passes; if that view is not a LinearLayout, it throws ClassCastException instead of a
      // missing-id exception.
      BizTpBaseLayoutCetWordPanelBinding binding_containerWordPanel = BizTpBaseLayoutCetWordPanelBinding.bind(containerWordPanel);

      // A root that is not an IndicateFrameLayout throws ClassCastException here, after every
      // child lookup has already succeeded.
      IndicateFrameLayout indicator = (IndicateFrameLayout) rootView;

      return new BizTpBaseLayoutCetWordSearchBinding((IndicateFrameLayout) rootView, containerContent, containerError, containerExamplePanel, containerIssue, binding_containerWordPanel, indicator);
    }
    // Resolves the id left at the break into its resource name so the message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
