/*
 * Binds the word issue screen, rooted at a FrameLayout, to typed references: six included regions
 * are wrapped in their own nested binding objects, and four fields are plain widgets. inflate
 * builds the tree and passes its root to bind. bind walks the ten ids in a fixed order and binds
 * each included region as soon as its view is found. It constructs the instance only after every
 * lookup succeeds. The first missing id stops the walk and is the one named in the thrown
 * exception, and later ids are not checked.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizActivityWordIssueBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BizLayoutIssueExampleBinding exampleContainer;

  @NonNull
  public final BizLayoutIssueReportBinding reportContainer;

  @NonNull
  public final BizLayoutIssueSmartTranslationSortBinding smartTranslationSortContainer;

  @NonNull
  public final Button submit;

  @NonNull
  public final FrameLayout submitContainer;

  @NonNull
  public final BizLayoutIssueSubmitFailedBinding submitFailedContainer;

  @NonNull
  public final BizLayoutIssueSubmitSuccessBinding submitSuccessContainer;

  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final BizLayoutIssueVocabularyBinding vocabularyContainer;

  @NonNull
  public final TextView word;

  /**
   * Private, so instances come only from bind after all ten lookups have succeeded.
   */
  private BizActivityWordIssueBinding(@NonNull FrameLayout rootView,
      @NonNull BizLayoutIssueExampleBinding exampleContainer,
      @NonNull BizLayoutIssueReportBinding reportContainer,
      @NonNull BizLayoutIssueSmartTranslationSortBinding smartTranslationSortContainer,
      @NonNull Button submit, @NonNull FrameLayout submitContainer,
      @NonNull BizLayoutIssueSubmitFailedBinding submitFailedContainer,
      @NonNull BizLayoutIssueSubmitSuccessBinding submitSuccessContainer,
      @NonNull Toolbar toolbarWhite,
      @NonNull BizLayoutIssueVocabularyBinding vocabularyContainer, @NonNull TextView word) {
    this.rootView = rootView;
    this.exampleContainer = exampleContainer;
    this.reportContainer = reportContainer;
    this.smartTranslationSortContainer = smartTranslationSortContainer;
    this.submit = submit;
    this.submitContainer = submitContainer;
    this.submitFailedContainer = submitFailedContainer;
    this.submitSuccessContainer = submitSuccessContainer;
    this.toolbarWhite = toolbarWhite;
    this.vocabularyContainer = vocabularyContainer;
    this.word = word;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityWordIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityWordIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of the parent, while the parent still
    // supplies layout params for it.
    View root = inflater.inflate(LayoutIds.biz_activity_word_issue, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityWordIssueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.example_container;
      // Fetched as a plain View because the nested binding's bind decides how the included
      // layout's children are typed.
      View exampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }
      // The nested bind runs at once, so a child missing inside the included layout throws from
      // this call with that child's id, before report_container or any later id is checked.
      BizLayoutIssueExampleBinding binding_exampleContainer = BizLayoutIssueExampleBinding.bind(exampleContainer);

      id = ViewIds.report_container;
      View reportContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportContainer == null) {
        break missingId;
      }
      BizLayoutIssueReportBinding binding_reportContainer = BizLayoutIssueReportBinding.bind(reportContainer);

      id = ViewIds.smart_translation_sort_container;
      View smartTranslationSortContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartTranslationSortContainer == null) {
        break missingId;
      }
      BizLayoutIssueSmartTranslationSortBinding binding_smartTranslationSortContainer = BizLayoutIssueSmartTranslationSortBinding.bind(smartTranslationSortContainer);

      id = ViewIds.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ViewIds.submit_container;
      // findChildViewById is generic, so the type is set by this assignment; a view under this id
      // that is not a FrameLayout fails here with ClassCastException, not through the missing-id
      // path.
      FrameLayout submitContainer = ViewBindings.findChildViewById(rootView, id);
      if (submitContainer == null) {
        break missingId;
      }

      id = ViewIds.submit_failed_container;
      // Looked up as a plain View and handed to BizLayoutIssueSubmitFailedBinding.bind next, like
      // the other included regions.
      View submitFailedContainer = ViewBindings.findChildViewById(rootView, id);
      if (submitFailedContainer == null) {
        break missingId;
      }
      BizLayoutIssueSubmitFailedBinding binding_submitFailedContainer = BizLayoutIssueSubmitFailedBinding.bind(submitFailedContainer);

      id = ViewIds.submit_success_container;
      View submitSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (submitSuccessContainer == null) {
        break missingId;
      }
      BizLayoutIssueSubmitSuccessBinding binding_submitSuccessContainer = BizLayoutIssueSubmitSuccessBinding.bind(submitSuccessContainer);

      id = ViewIds.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = ViewIds.vocabulary_container;
      View vocabularyContainer = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyContainer == null) {
        break missingId;
      }
      BizLayoutIssueVocabularyBinding binding_vocabularyContainer = BizLayoutIssueVocabularyBinding.bind(vocabularyContainer);

      id = ViewIds.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // Reached only when all ten ids resolved; the cast throws ClassCastException if the layout
      // root is not a FrameLayout.
      return new BizActivityWordIssueBinding((FrameLayout) rootView, binding_exampleContainer,
          binding_reportContainer, binding_smartTranslationSortContainer, submit, submitContainer,
          binding_submitFailedContainer, binding_submitSuccessContainer, toolbarWhite,
          binding_vocabularyContainer, word);
    }
    // id still holds the value set just before the failed lookup. For example, if only word is
    // absent, the nine earlier steps pass and the message ends with the resource name of
    // ViewIds.word in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
