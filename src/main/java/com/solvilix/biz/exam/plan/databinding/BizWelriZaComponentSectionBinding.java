/*
 * Wraps a layout whose root is a LinearLayout and exposes no child views. inflate builds the view
 * hierarchy and bind casts the given root, so the view passed to bind must be a LinearLayout or
 * the cast throws ClassCastException.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;

public final class BizWelriZaComponentSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  private BizWelriZaComponentSectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public LinearLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaComponentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaComponentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_exam_plan_component_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaComponentSectionBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass the cast and be stored, which breaks the non-null
    // contract of getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BizWelriZaComponentSectionBinding((LinearLayout) rootView);
  }
}
