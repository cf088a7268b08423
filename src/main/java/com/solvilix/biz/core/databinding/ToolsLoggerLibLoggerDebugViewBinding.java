/*
 * Wraps an inflated debug layout whose root is a LinearLayout and whose child TextView upload must
 * exist. Both inflate overloads load the layout and hand its root to bind, which looks up the
 * child, casts the root and builds the holder with final fields; bind can also be called directly
 * on a view inflated elsewhere.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class ToolsLoggerLibLoggerDebugViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView upload;

  private ToolsLoggerLibLoggerDebugViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView upload) {
    this.rootView = rootView;
    this.upload = upload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsLoggerLibLoggerDebugViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsLoggerLibLoggerDebugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching the view; attaching happens below only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.tools_logger_lib_logger_debug_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsLoggerLibLoggerDebugViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first missing child view.
    int id;
    missingId: {
      id = ViewIds.upload;
      TextView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      return new ToolsLoggerLibLoggerDebugViewBinding((LinearLayout) rootView, upload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
