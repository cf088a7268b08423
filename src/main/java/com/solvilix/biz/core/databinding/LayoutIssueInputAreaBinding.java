/*
 * Binds the issue input area, a FrameLayout root holding an EditText and an indicator TextView.
 * Both inflate overloads route through bind, which requires both children and throws a
 * NullPointerException naming whichever ID is missing first.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class LayoutIssueInputAreaBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText inputArea;

  @NonNull
  public final TextView inputAreaIndicator;

  private LayoutIssueInputAreaBinding(@NonNull FrameLayout rootView,
      @NonNull EditText inputArea, @NonNull TextView inputAreaIndicator) {
    this.rootView = rootView;
    this.inputArea = inputArea;
    this.inputAreaIndicator = inputAreaIndicator;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutIssueInputAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIssueInputAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflated root is what gets returned. With attachToParent true,
    // addView then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_issue_input_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIssueInputAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The EditText is checked before the indicator, so if both are absent only input_area is
      // reported.
      id = ViewIds.input_area;
      EditText inputArea = ViewBindings.findChildViewById(rootView, id);
      if (inputArea == null) {
        break missingId;
      }

      id = ViewIds.input_area_indicator;
      TextView inputAreaIndicator = ViewBindings.findChildViewById(rootView, id);
      if (inputAreaIndicator == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new LayoutIssueInputAreaBinding((FrameLayout) rootView, inputArea,
          inputAreaIndicator);
    }
    // Converts the integer ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
