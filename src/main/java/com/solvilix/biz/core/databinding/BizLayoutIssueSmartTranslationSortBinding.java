/*
 * Binds the smart translation sort issue form to typed fields: a LinearLayout root with a form
 * container, indicator image, title container, a cancelable radio group and a single cancelable
 * radio button, plus an included input area exposed through its own binding. Inflate overloads
 * inflate detached, optionally attach the root to a parent, and hand it to bind. bind finds every
 * required view in a fixed order and throws on the first missing one, so callers get either a
 * complete instance or an exception.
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

public final class BizLayoutIssueSmartTranslationSortBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ImageView indicator;

  /**
   * A nested binding for the included input area, created by LayoutIssueInputAreaBinding.bind from
   * the view found under input_area_container.
   */
  @NonNull
  public final LayoutIssueInputAreaBinding inputAreaContainer;

  @NonNull
  public final CancelableRadioGroup radioGroup;

  @NonNull
  public final CancelableRadioButton smartTranslationSortIssue;

  @NonNull
  public final FrameLayout titleContainer;

  private BizLayoutIssueSmartTranslationSortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formContainer, @NonNull ImageView indicator,
      @NonNull LayoutIssueInputAreaBinding inputAreaContainer,
      @NonNull CancelableRadioGroup radioGroup,
      @NonNull CancelableRadioButton smartTranslationSortIssue,
      @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.indicator = indicator;
    this.inputAreaContainer = inputAreaContainer;
    this.radioGroup = radioGroup;
    this.smartTranslationSortIssue = smartTranslationSortIssue;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIssueSmartTranslationSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIssueSmartTranslationSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, which needs a non-null parent when
    // attachToParent is true; otherwise the parent only supplies layout parameters.
    View root = inflater.inflate(LayoutIds.biz_layout_issue_smart_translation_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIssueSmartTranslationSortBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that on a break it names the first absent view; for
    // instance, a layout lacking radio_group reports that ID even if smart_translation_sort_issue
    // is also missing.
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
      // The included layout's binding runs as soon as its container is found, so its failure
      // surfaces before radio_group and later IDs are checked.
      LayoutIssueInputAreaBinding binding_inputAreaContainer = LayoutIssueInputAreaBinding.bind(inputAreaContainer);

      id = ViewIds.radio_group;
      CancelableRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ViewIds.smart_translation_sort_issue;
      CancelableRadioButton smartTranslationSortIssue = ViewBindings.findChildViewById(rootView, id);
      if (smartTranslationSortIssue == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new BizLayoutIssueSmartTranslationSortBinding((LinearLayout) rootView, formContainer,
          indicator, binding_inputAreaContainer, radioGroup, smartTranslationSortIssue,
          titleContainer);
    }
    // Reached only via break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
