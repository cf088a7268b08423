/*
 * Binds a layout whose root is a ScrollView holding one required TextView, exposed as
 * tvWebviewDebugLog. bind throws a NullPointerException carrying the resource name if that view is
 * absent, and inflate passes the inflated root through bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import app.res3.LayoutIds;

/**
 * Use the {@link BizLayoutDebugWebviewBinding#inflate(LayoutInflater)} or {@link BizLayoutDebugWebviewBinding#bind(View)} to create
 * an instance of this class.
 * <p>
 * Use {@link BizLayoutDebugWebviewBinding#getRoot()} to get the root view (ScrollView).
 */
public final class BizLayoutDebugWebviewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvWebviewDebugLog;

  private BizLayoutDebugWebviewBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvWebviewDebugLog) {
    this.rootView = rootView;
    this.tvWebviewDebugLog = tvWebviewDebugLog;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutDebugWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failure here always reports tv_webview_debug_log.
      id = ViewIds.tv_webview_debug_log;
      TextView tvWebviewDebugLog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWebviewDebugLog == null) {
        break missingId;
      }

      // The root is cast to ScrollView; passing bind a view of another type throws
      // ClassCastException.
      return new BizLayoutDebugWebviewBinding((ScrollView) rootView, tvWebviewDebugLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout parameters, so the
   * caller must attach the root with suitable parameters.
   */
  @NonNull
  public static BizLayoutDebugWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutDebugWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_debug_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
