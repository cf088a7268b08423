/*
 * Wraps a layout whose whole tree is a single TextView and exposes it both as the root and as
 * itemDownloadTvTitle, the same object. Nothing is looked up by id, so bind cannot report a
 * missing child; it fails only on a null root or one that is not a TextView.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutItemDownloadHeadBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemDownloadTvTitle;

  private BizTpBaseLayoutItemDownloadHeadBinding(@NonNull TextView rootView,
      @NonNull TextView itemDownloadTvTitle) {
    this.rootView = rootView;
    this.itemDownloadTvTitle = itemDownloadTvTitle;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutItemDownloadHeadBinding bind(@NonNull View rootView) {
    // An explicit check, since the NonNull annotation is not enforced at run time; the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a TextView.
    TextView itemDownloadTvTitle = (TextView) rootView;

    return new BizTpBaseLayoutItemDownloadHeadBinding((TextView) rootView, itemDownloadTvTitle);
  }

  @NonNull
  public static BizTpBaseLayoutItemDownloadHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutItemDownloadHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching happens on the next
    // lines and needs a non-null parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_item_download_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
