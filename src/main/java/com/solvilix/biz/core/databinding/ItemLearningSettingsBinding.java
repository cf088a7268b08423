/*
 * Binds a settings row whose LinearLayout root holds a label TextView and a state TextView.
 * inflate builds the view and hands it to bind, which looks up the label first and then the state,
 * and constructs the binding only when both exist.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class ItemLearningSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView learningSettingsLabel;

  @NonNull
  public final TextView learningSettingsState;

  private ItemLearningSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView learningSettingsLabel, @NonNull TextView learningSettingsState) {
    this.rootView = rootView;
    this.learningSettingsLabel = learningSettingsLabel;
    this.learningSettingsState = learningSettingsState;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemLearningSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearningSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.item_learning_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearningSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id at the missing view, e.g.
    // learning_settings_state when only the label was found.
    missingId: {
      id = ViewIds.learning_settings_label;
      TextView learningSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsLabel == null) {
        break missingId;
      }

      id = ViewIds.learning_settings_state;
      TextView learningSettingsState = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsState == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type raises
      // ClassCastException.
      return new ItemLearningSettingsBinding((LinearLayout) rootView, learningSettingsLabel,
          learningSettingsState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
