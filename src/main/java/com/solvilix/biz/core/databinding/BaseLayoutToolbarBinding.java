/*
 * Wraps a layout whose root is itself the Toolbar and exposes it both through getRoot and as
 * toolbarBase. inflate creates the view, and bind only checks for null and casts, with no child
 * lookups.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import app.res3.LayoutIds;

public final class BaseLayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarBase;

  private BaseLayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarBase) {
    this.rootView = rootView;
    this.toolbarBase = toolbarBase;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false; a requested attach is done by addView after inflation, and parent
    // otherwise only shapes the root's layout params.
    View root = inflater.inflate(LayoutIds.base_layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutToolbarBinding bind(@NonNull View rootView) {
    // Besides this null check, the only failure bind can hit is the cast: a root that is not a
    // Toolbar throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbarBase = (Toolbar) rootView;

    return new BaseLayoutToolbarBinding((Toolbar) rootView, toolbarBase);
  }
}
