/*
 * Wraps a divider item that has no bound children, only its LinearLayout root. bind checks for
 * null and casts, and inflate loads the layout, attaches it to parent when asked and then binds
 * it.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemPracticeProgressDividerBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemPracticeProgressDividerBinding(@NonNull LinearLayout rootView) {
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
  public static ItemPracticeProgressDividerBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check the binding would hold a null root;
    // with no child lookups, nothing else would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPracticeProgressDividerBinding((LinearLayout) rootView);
  }

  @NonNull
  public static ItemPracticeProgressDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeProgressDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.item_practice_progress_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
