/*
 * Binds the memory dialog layout, whose root is an IndicateFrameLayout holding a ScrollView and a
 * TextView. inflate creates the view tree and passes it to bind. bind resolves both children in
 * order and stops at the first one that is absent, throwing with its name. Otherwise it returns an
 * instance whose fields hold the resolved views.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.ws.cview.IndicateFrameLayout;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutMemoryDialogBinding {
  @NonNull
  private final IndicateFrameLayout rootView;

  @NonNull
  public final ScrollView containerContent;

  /**
   * The same object as the root, exposed under a second name; it is not looked up by id.
   */
  @NonNull
  public final IndicateFrameLayout indicator;

  @NonNull
  public final TextView memoryContentDialog;

  private BizTpBaseLayoutMemoryDialogBinding(@NonNull IndicateFrameLayout rootView,
      @NonNull ScrollView containerContent, @NonNull IndicateFrameLayout indicator,
      @NonNull TextView memoryContentDialog) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.indicator = indicator;
    this.memoryContentDialog = memoryContentDialog;
  }

  @NonNull
  public IndicateFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutMemoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutMemoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_memory_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutMemoryDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and id is set before each one. For example, with the
      // ScrollView present but memory_content_dialog absent, the break leaves id on
      // memory_content_dialog. The message then reads "Missing required view with ID: " followed
      // by a name in package:id/memory_content_dialog form.
      id = ResourceIds.container_content;
      ScrollView containerContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      IndicateFrameLayout indicator = (IndicateFrameLayout) rootView;

      id = ResourceIds.memory_content_dialog;
      TextView memoryContentDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memoryContentDialog == null) {
        break missingId;
      }

      return new BizTpBaseLayoutMemoryDialogBinding((IndicateFrameLayout) rootView, containerContent, indicator, memoryContentDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
