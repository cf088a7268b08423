/*
 * Binds the word panel dialog layout, an IndicateFrameLayout root with three sub-layouts: an error
 * panel, a new-word panel and a word panel. bind finds each container by id and passes it to the
 * matching binding class's own bind. The returned object therefore gives nested access to each
 * panel's views. Lookups run in the order error, new-word, word, and the first missing container
 * stops binding and throws with its name. The root is exposed twice, through getRoot and through
 * indicator.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.ws.cview.IndicateFrameLayout;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutPgWsDialogBinding {
  @NonNull
  private final IndicateFrameLayout rootView;

  /**
   * Built by BizTpBaseLayoutPgWsNotFoundBinding.bind from the view under container_error; it is
   * not a raw view.
   */
  @NonNull
  public final BizTpBaseLayoutPgWsNotFoundBinding containerError;

  @NonNull
  public final BizTpBaseLayoutPgWsNewBinding containerWordNewPanel;

  @NonNull
  public final BizTpBaseLayoutPgWsWordBinding containerWordPanel;

  @NonNull
  public final IndicateFrameLayout indicator;

  private BizTpBaseLayoutPgWsDialogBinding(@NonNull IndicateFrameLayout rootView,
      @NonNull BizTpBaseLayoutPgWsNotFoundBinding containerError,
      @NonNull BizTpBaseLayoutPgWsNewBinding containerWordNewPanel,
      @NonNull BizTpBaseLayoutPgWsWordBinding containerWordPanel,
      @NonNull IndicateFrameLayout indicator) {
    this.rootView = rootView;
    this.containerError = containerError;
    this.containerWordNewPanel = containerWordNewPanel;
    this.containerWordPanel = containerWordPanel;
    this.indicator = indicator;
  }

  @NonNull
  public IndicateFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPgWsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_ws_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.container_error;
      View containerError = ViewBindings.findChildViewById(rootView, id);
      if (containerError == null) {
        break missingId;
      }
      // Nested binding happens right after each lookup. Any exception from the nested bind
      // therefore propagates from here before the later containers are looked up.
      BizTpBaseLayoutPgWsNotFoundBinding binding_containerError = BizTpBaseLayoutPgWsNotFoundBinding.bind(containerError);

      id = ResourceIds.container_word_new_panel;
      View containerWordNewPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerWordNewPanel == null) {
        break missingId;
      }
      BizTpBaseLayoutPgWsNewBinding binding_containerWordNewPanel = BizTpBaseLayoutPgWsNewBinding.bind(containerWordNewPanel);

      id = ResourceIds.container_word_panel;
      View containerWordPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerWordPanel == null) {
        break missingId;
      }
      BizTpBaseLayoutPgWsWordBinding binding_containerWordPanel = BizTpBaseLayoutPgWsWordBinding.bind(containerWordPanel);

      // Not looked up by id: the root itself serves as the indicator.
      IndicateFrameLayout indicator = (IndicateFrameLayout) rootView;

      return new BizTpBaseLayoutPgWsDialogBinding((IndicateFrameLayout) rootView,
          binding_containerError, binding_containerWordNewPanel, binding_containerWordPanel,
          indicator);
    }
    // For example, with container_error and container_word_new_panel present but
    // container_word_panel absent, id still holds container_word_panel here. That name is what
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
