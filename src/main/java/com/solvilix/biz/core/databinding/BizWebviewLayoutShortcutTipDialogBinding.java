/*
 * Binds the shortcut tip dialog layout: a LinearLayout root with two TextView buttons, back and
 * detail, and a TextView for the tip text. The root is exposed twice, through getRoot and the
 * confirmDialogRoot field, and both point at the same LinearLayout. bind checks btn_back,
 * btn_detail and tv_tip_info in that order and throws naming the first one missing.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizWebviewLayoutShortcutTipDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final LinearLayout confirmDialogRoot;

  @NonNull
  public final TextView tvTipInfo;

  private BizWebviewLayoutShortcutTipDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBack, @NonNull TextView btnDetail,
      @NonNull LinearLayout confirmDialogRoot, @NonNull TextView tvTipInfo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDetail = btnDetail;
    this.confirmDialogRoot = confirmDialogRoot;
    this.tvTipInfo = tvTipInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWebviewLayoutShortcutTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWebviewLayoutShortcutTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does so when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.biz_webview_layout_shortcut_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWebviewLayoutShortcutTipDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.btn_back;
      TextView btnBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.btn_detail;
      TextView btnDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      // The root layout itself is the dialog's root view.
      LinearLayout confirmDialogRoot = (LinearLayout) rootView;

      // No lookup is made for confirmDialogRoot because ViewBindings.findChildViewById searches
      // only the root's children, not the root itself. That makes tv_tip_info the third and last
      // ID that can be reported missing.
      id = ViewIds.tv_tip_info;
      TextView tvTipInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipInfo == null) {
        break missingId;
      }

      // rootView and confirmDialogRoot are the same object, so changes made through either field
      // affect one view.
      return new BizWebviewLayoutShortcutTipDialogBinding((LinearLayout) rootView, btnBack,
          btnDetail, confirmDialogRoot, tvTipInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
