/*
 * Wraps the layout referenced by LayoutIds.biz_layout_issue_submit_success in a typed holder. That
 * layout has a FrameLayout root and one required ImageView child under the close id. Both inflate
 * overloads end in bind, and callers may also hand an existing view tree to bind directly. bind
 * resolves the child once, so later access through the public field needs no lookup.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizLayoutIssueSubmitSuccessBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  private BizLayoutIssueSubmitSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close) {
    this.rootView = rootView;
    this.close = close;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIssueSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIssueSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, even when attachToParent is true: parent only supplies
    // layout parameters, and the explicit addView below does the attaching, so a true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(LayoutIds.biz_layout_issue_submit_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIssueSubmitSuccessBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      return new BizLayoutIssueSubmitSuccessBinding((FrameLayout) rootView, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
