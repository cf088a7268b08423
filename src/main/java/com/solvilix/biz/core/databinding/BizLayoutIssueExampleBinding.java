/*
 * Binds the example-issue form layout to typed fields: a LinearLayout root with a form container,
 * an indicator image, a title container, a cancelable radio group, four cancelable radio buttons
 * and an included input area wrapped in its own binding. Both inflate overloads inflate detached,
 * optionally add the root to a parent, then call bind. bind looks up each required view in a fixed
 * order and stops at the first missing one, throwing with that view's resource name, so callers
 * get either a fully populated instance or an exception.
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
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.misc.issue.CancelableRadioButton;
import com.solvilix.biz.misc.issue.CancelableRadioGroup;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizLayoutIssueExampleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ImageView indicator;

  /**
   * Holds a nested binding rather than a raw view; the input area's own views are reached through
   * this field.
   */
  @NonNull
  public final LayoutIssueInputAreaBinding inputAreaContainer;

  @NonNull
  public final CancelableRadioButton other;

  @NonNull
  public final CancelableRadioButton pronunciationIssue;

  @NonNull
  public final CancelableRadioGroup radioGroup;

  @NonNull
  public final CancelableRadioButton spellingOrGrammarIssue;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final CancelableRadioButton transitionIssue;

  /**
   * Private so instances only come from bind, after every required view has been found.
   */
  private BizLayoutIssueExampleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formContainer, @NonNull ImageView indicator,
      @NonNull LayoutIssueInputAreaBinding inputAreaContainer, @NonNull CancelableRadioButton other,
      @NonNull CancelableRadioButton pronunciationIssue, @NonNull CancelableRadioGroup radioGroup,
      @NonNull CancelableRadioButton spellingOrGrammarIssue,
      @NonNull FrameLayout titleContainer, @NonNull CancelableRadioButton transitionIssue) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.indicator = indicator;
    this.inputAreaContainer = inputAreaContainer;
    this.other = other;
    this.pronunciationIssue = pronunciationIssue;
    this.radioGroup = radioGroup;
    this.spellingOrGrammarIssue = spellingOrGrammarIssue;
    this.titleContainer = titleContainer;
    this.transitionIssue = transitionIssue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIssueExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIssueExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_layout_issue_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIssueExampleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and because id is reassigned before each one, a break leaves
    // it on the first absent view. For example, if form_container and indicator are found but
    // input_area_container is missing, the message names input_area_container and later IDs are
    // never checked.
    missingId: {
      id = ViewIds.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.input_area_container;
      View inputAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputAreaContainer == null) {
        break missingId;
      }
      // The included layout is bound immediately, so an error from that bind propagates before any
      // later IDs here are checked.
      LayoutIssueInputAreaBinding binding_inputAreaContainer = LayoutIssueInputAreaBinding.bind(inputAreaContainer);

      id = ViewIds.other;
      CancelableRadioButton other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = ViewIds.pronunciation_issue;
      CancelableRadioButton pronunciationIssue = ViewBindings.findChildViewById(rootView, id);
      if (pronunciationIssue == null) {
        break missingId;
      }

      id = ViewIds.radio_group;
      CancelableRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ViewIds.spelling_or_grammar_issue;
      CancelableRadioButton spellingOrGrammarIssue = ViewBindings.findChildViewById(rootView, id);
      if (spellingOrGrammarIssue == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.transition_issue;
      CancelableRadioButton transitionIssue = ViewBindings.findChildViewById(rootView, id);
      if (transitionIssue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails here with
      // ClassCastException.
      return new BizLayoutIssueExampleBinding((LinearLayout) rootView, formContainer, indicator,
          binding_inputAreaContainer, other, pronunciationIssue, radioGroup, spellingOrGrammarIssue,
          titleContainer, transitionIssue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
