/*
 * Binds a layout whose only view is a TextInputEditText root, so the binding has no child fields
 * and getRoot is the only way to reach that view. Both inflate overloads end in bind, which only
 * checks for null and casts.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import app.res3.LayoutIds;

public final class BizTextInputContentBinding {
  @NonNull
  private final TextInputEditText rootView;

  private BizTextInputContentBinding(@NonNull TextInputEditText rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextInputEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTextInputContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTextInputContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_text_input_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTextInputContentBinding bind(@NonNull View rootView) {
    // A null cast would succeed silently, so this check keeps getRoot from ever returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BizTextInputContentBinding((TextInputEditText) rootView);
  }
}
