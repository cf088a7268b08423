/*
 * Binds a layout consisting of just one TextInputEditText, which serves as the root and is the
 * only view the binding exposes, through getRoot. The inflate overloads build it and pass the root
 * to bind; bind checks for null and then casts, so a root of another type fails with
 * ClassCastException.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import app.res3.LayoutIds;

public final class BizTextInputContentEditableFalseBinding {
  @NonNull
  private final TextInputEditText rootView;

  private BizTextInputContentEditableFalseBinding(@NonNull TextInputEditText rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextInputEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTextInputContentEditableFalseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTextInputContentEditableFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_text_input_content_editable_false, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTextInputContentEditableFalseBinding bind(@NonNull View rootView) {
    // Needed because casting null raises nothing; without this check the binding would hold a null
    // root despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BizTextInputContentEditableFalseBinding((TextInputEditText) rootView);
  }
}
