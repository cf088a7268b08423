/*
 * Binds the single-task web layout, whose root view is itself a ProgressBayWebView, so the root is
 * the only view bound and no child lookup is done. The inflate overloads inflate the layout and
 * pass the root to bind, which checks it and casts it.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resid.LayoutIds;

import com.solvilix.lib.webview.ProgressBayWebView;

public final class BizPostGraduateActivitySingleTaskWebBinding implements ViewBinding {
  @NonNull
  private final ProgressBayWebView rootView;

  /**
   * Same object as rootView; the layout has no separate child for it.
   */
  @NonNull
  public final ProgressBayWebView singleTaskWebView;

  private BizPostGraduateActivitySingleTaskWebBinding(@NonNull ProgressBayWebView rootView,
      @NonNull ProgressBayWebView singleTaskWebView) {
    this.rootView = rootView;
    this.singleTaskWebView = singleTaskWebView;
  }

  @Override
  @NonNull
  public ProgressBayWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateActivitySingleTaskWebBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateActivitySingleTaskWebBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the web view root, not the parent.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_activity_single_task_web, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateActivitySingleTaskWebBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java and no lookup touches rootView here. Without this check a null
    // root would yield a binding with null fields instead of failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ProgressBayWebView singleTaskWebView = (ProgressBayWebView) rootView;

    return new BizPostGraduateActivitySingleTaskWebBinding((ProgressBayWebView) rootView,
        singleTaskWebView);
  }
}
