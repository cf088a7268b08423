/*
 * Resolves the ten required children of the LayoutIds.biz_layout_issue_vocabulary layout, which
 * has a LinearLayout root, into typed final fields. These are five CancelableRadioButton views, a
 * CancelableRadioGroup, a LinearLayout and a FrameLayout container, an ImageView, and a nested
 * binding for an included input area. Both inflate overloads end in bind, which looks the children
 * up one at a time in a fixed order. It stops at the first absent child and reports that child's
 * resource name in a NullPointerException. The nested LayoutIssueInputAreaBinding is built from
 * the view found under the input_area_container id during the same call.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.misc.issue.CancelableRadioButton;
import com.solvilix.biz.misc.issue.CancelableRadioGroup;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizLayoutIssueVocabularyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CancelableRadioButton definitionCnIssue;

  @NonNull
  public final CancelableRadioButton definitionEnIssue;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ImageView indicator;

  /**
   * Holds a binding object rather than a view, built in bind from the child found under
   * input_area_container.
   */
  @NonNull
  public final LayoutIssueInputAreaBinding inputAreaContainer;

  @NonNull
  public final CancelableRadioButton other;

  @NonNull
  public final CancelableRadioGroup radioGroup;

  @NonNull
  public final CancelableRadioButton soundIssue;

  @NonNull
  public final CancelableRadioButton spellingIssue;

  @NonNull
  public final FrameLayout titleContainer;

  private BizLayoutIssueVocabularyBinding(@NonNull LinearLayout rootView,
      @NonNull CancelableRadioButton definitionCnIssue,
      @NonNull CancelableRadioButton definitionEnIssue, @NonNull LinearLayout formContainer,
      @NonNull ImageView indicator, @NonNull LayoutIssueInputAreaBinding inputAreaContainer,
      @NonNull CancelableRadioButton other, @NonNull CancelableRadioGroup radioGroup,
      @NonNull CancelableRadioButton soundIssue, @NonNull CancelableRadioButton spellingIssue,
      @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.definitionCnIssue = definitionCnIssue;
    this.definitionEnIssue = definitionEnIssue;
    this.formContainer = formContainer;
    this.indicator = indicator;
    this.inputAreaContainer = inputAreaContainer;
    this.other = other;
    this.radioGroup = radioGroup;
    this.soundIssue = soundIssue;
    this.spellingIssue = spellingIssue;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIssueVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIssueVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false matters because inflating with attach true would return
    // parent instead of the inflated root, and bind needs the root itself; parent still supplies
    // layout parameters, and a true attachToParent flag requires a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(LayoutIds.biz_layout_issue_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIssueVocabularyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // The id variable is reassigned before each lookup, so when control breaks out it still
      // holds the id of the missing view. For example, if definition_en_issue is absent, the error
      // names definition_en_issue and the later eight lookups never run.
      id = ViewIds.definition_cn_issue;
      CancelableRadioButton definitionCnIssue = (CancelableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (definitionCnIssue == null) {
        break missingId;
      }

      id = ViewIds.definition_en_issue;
      CancelableRadioButton definitionEnIssue = (CancelableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (definitionEnIssue == null) {
        break missingId;
      }

      id = ViewIds.form_container;
      LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      ImageView indicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.input_area_container;
      // Looked up as a plain View because the typed wrapper is built next; it must be non-null
      // before LayoutIssueInputAreaBinding.bind is called, and any exception that call throws
      // propagates out of this bind before the remaining five children are checked.
      View inputAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputAreaContainer == null) {
        break missingId;
      }
      LayoutIssueInputAreaBinding binding_inputAreaContainer = LayoutIssueInputAreaBinding.bind(inputAreaContainer);

      id = ViewIds.other;
      CancelableRadioButton other = (CancelableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = ViewIds.radio_group;
      CancelableRadioGroup radioGroup = (CancelableRadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ViewIds.sound_issue;
      CancelableRadioButton soundIssue = (CancelableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (soundIssue == null) {
        break missingId;
      }

      id = ViewIds.spelling_issue;
      CancelableRadioButton spellingIssue = (CancelableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (spellingIssue == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      FrameLayout titleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found, so a root of another
      // type throws ClassCastException here rather than a missing-view error.
      return new BizLayoutIssueVocabularyBinding((LinearLayout) rootView, definitionCnIssue,
          definitionEnIssue, formContainer, indicator, binding_inputAreaContainer, other,
          radioGroup, soundIssue, spellingIssue, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
