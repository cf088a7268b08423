/*
 * Issue-report screen for one word: onCreate parses a WordIssueOrder, and optionally WsdInfo, from
 * JSON intent extras, then builds four forms that all report back to this activity. Any state
 * change recomputes whether submit is enabled, and any expand or collapse of one form collapses
 * the others. On submit, the example and vocabulary forms are validated first. Then up to three
 * kinds of request (vocabulary issues, WSD feedback and a report reason) run on the io scheduler
 * and are zipped into one result, which opens the success or failure panel on the main thread.
 */
package com.solvilix.biz.misc.issue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import app.issue.IssueService;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import res.ViewIds;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.issue.model.VocabularyIssue;
import com.solvilix.api.issue.model.WSDFeedback;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;

public class WordIssueActivity extends BizActivity
    implements View.OnClickListener, IssueForm.FormStateListener, CloseView.OnCloseListener {
  /**
   * Parsed from the "order" extra in onCreate; its id and dictId go into the vocabulary-issue and
   * report requests.
   */
  private WordIssueOrder order;

  private WordIssueForm vocabularyForm;
  private ExampleIssueForm exampleForm;
  private View submitButton;

  private CloseView successPanel;
  private CloseView failedPanel;

  private InputIssueForm sortForm;

  /**
   * Null unless the intent carries an "info" extra; it controls whether the sort form is shown and
   * whether WSD feedback is sent.
   */
  private WsdInfo wsdInfo;

  private RadioIssueForm reportForm;

  @Override
  protected Toolbar findToolbarView() {
    return findViewById(ViewIds.toolbar_white);
  }

  /**
   * An open failure panel is closed first, so back returns to the forms instead of leaving the
   * screen.
   */
  @Override
  public void onBackPressed() {
    if (failedPanel.isVisible()) {
      failedPanel.setVisible(false);
      return;
    }
    super.onBackPressed();
  }

  /**
   * Builds the report payload from the order's vocabulary and dictionary ids plus the chosen type,
   * and sends it through ReportRepository.
   */
  private Observable<JsonElement> reportReason(int type) {
    ReportApi.ReportData data = new ReportApi.ReportData();
    data.vocabId = order.id;
    data.reason = type;
    data.dictionaryId = order.dictId;
    return ReportRepository.getInstance(this).reportData(data);
  }

  private void submitIssues() {
    List<IssueForm.IssueData> issues = new ArrayList<>();

    // Either call may throw IllegalStateException for incomplete input; its message is shown and
    // nothing is loaded or sent.
    try {
      IssueForm.IssueData issue = exampleForm.getIssueData();
      if (issue != null) {
        issues.add(issue);
      }

      IssueForm.IssueData wordIssue = vocabularyForm.buildIssue();
      if (wordIssue != null) {
        issues.add(wordIssue);
      }
    } catch (IllegalStateException e) {
      showMessage(e.getMessage());
      return;
    }

    showLoading();

    final List<String> dictIds = new ArrayList<>();
    if (!TextUtils.isEmpty(order.dictId)) {
      dictIds.add(order.dictId);
    }
    Observable<List<JsonElement>> vocabIssueObservable;
    // Placeholder that emits one item, so zip still receives exactly one value from this source.
    if (issues.isEmpty()) {
      vocabIssueObservable = Observable.just(null);
    } else {
      // Each issue becomes its own request through flatMap, and toList gathers every response into
      // one list emission.
      vocabIssueObservable = Observable.from(issues)
          .flatMap(new Func1<IssueForm.IssueData, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(IssueForm.IssueData issueData) {
              return buildVocabIssue(dictIds, issueData);
            }
          })
          .toList();
    }

    Observable<JsonElement> wsdIssue;
    // WSD feedback needs both the info from the intent and a non-null description from the sort
    // form.
    if (wsdInfo != null && sortForm.getDescription() != null) {
      wsdIssue = buildWsdFeedback(wsdInfo, sortForm.getDescription());
    } else {
      wsdIssue = Observable.just(null);
    }

    final Observable<JsonElement> report;
    // -1 means no report type is selected, so a placeholder replaces the request.
    if (reportForm.getSelectedType() == -1) {
      report = Observable.just(null);
    } else {
      report = reportReason(reportForm.getSelectedType());
    }
    // zip waits for one emission from each of the three sources, and the combiner passes on only
    // the WSD response, which is what onSuccess receives. bindUntilEvent(DESTROY) ends the
    // subscription when the activity is destroyed, and an error from any source ends the zipped
    // stream.
    Observable.zip(vocabIssueObservable.subscribeOn(Schedulers.io()),
        wsdIssue.subscribeOn(Schedulers.io()),
        report.subscribeOn(Schedulers.io()), new Func3<List<JsonElement>, JsonElement, JsonElement, JsonElement>() {
      @Override public JsonElement call(List<JsonElement> jsonElements, JsonElement jsonElement,
          JsonElement jsonElement2) {
        return jsonElement;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SBRespHandler<JsonElement>() {
      @Override
      public void onSuccess(@Nullable JsonElement data) {
        dismissDialog();
        successPanel.setVisible(true);
      }

      @Override
      public void onFailure(RespException error) {
        failedPanel.setVisible(true);
        dismissDialog();
      }
    });
  }

  /**
   * Converts a form's numeric reason code into the server's reason string; for example, reason 7
   * becomes EXAMPLE_TRANSLATION, and a code outside 1 to 9 leaves reason unset. The issue carries
   * the order id and the shared dictionary id list.
   */
  private Observable<JsonElement> buildVocabIssue(
      List<String> dictIds,
      IssueForm.IssueData issueData) {
    if (issueData == null) {
      logIssue("no vocabulary issue");
      return Observable.just(null);
    }

    VocabularyIssue issue = new VocabularyIssue();
    issue.comment = issueData.comment;
    issue.vocabularyId = order.id;
    issue.dictionaryIds = dictIds;

    if (issueData.reason == 1) {
      issue.reason = "DEFINITION_CN";
    } else if (issueData.reason == 2) {
      issue.reason = "DEFINITION_EN";
    } else if (issueData.reason == 3) {
      issue.reason = "SPELLING";
    } else if (issueData.reason == 4) {
      issue.reason = "SOUND";
    } else if (issueData.reason == 5) {
      issue.reason = "OTHERS";
    } else if (issueData.reason == 8) {
      issue.reason = "EXAMPLE_PRONUNCIATION";
    } else if (issueData.reason == 6) {
      issue.reason = "EXAMPLE_SPELLING_OR_GRAMMAR";
    } else if (issueData.reason == 7) {
      issue.reason = "EXAMPLE_TRANSLATION";
    } else if (issueData.reason == 9) {
      issue.reason = "EXAMPLE_OTHERS";
    }
    return IssueService.getInstance(this).submitVocabularyIssue(issue);
  }

  /**
   * Copies the four WsdInfo fields into a WSDFeedback and uses the sort form's description as its
   * result.
   */
  private Observable<JsonElement> buildWsdFeedback(WsdInfo info, String des) {
    WSDFeedback feedback = new WSDFeedback();
    feedback.businessName = info.businessName;
    feedback.businessContentId = info.businessContentId;
    feedback.wordContent = info.wordContent;
    feedback.sentenceContentEn = info.sentenceContentEn;
    feedback.result = des;

    return IssueService.getInstance(this).submitWsdFeedback(feedback);
  }

  /**
   * Serializes the order as JSON under "order", the key onCreate requires; no "info" extra is set
   * here, so an intent built only by this method keeps the sort form hidden.
   */
  public static Intent createIntent(Context context, WordIssueOrder order) {
    Intent intent = new Intent(context, WordIssueActivity.class);
    intent.putExtra("order", Model.toJson(order));
    return intent;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    if (submitButton == view) {
      submitIssues();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Without an "order" extra the activity finishes at once and none of the views below are bound.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutIds.biz_activity_word_issue);

    Intent intent = getIntent();

    if (intent == null || !intent.hasExtra("order")) {
      finish();
      return;
    }

    order = Model.fromJson(intent.getStringExtra("order"), WordIssueOrder.class);
    if (intent.hasExtra("info")) {
      wsdInfo = Model.fromJson(intent.getStringExtra("info"), WsdInfo.class);
    } else {
      wsdInfo = null;
    }

    logIssue("create issue order, id: "+ order.id + " word: " + order.word);

    View submitContainer  = findViewById(ViewIds.submit_container);
    ViewCompat.setElevation(submitContainer,
        getResources().getDimensionPixelOffset(ResourceIds.height10));

    vocabularyForm = new WordIssueForm(findViewById(ViewIds.vocabulary_container));
    exampleForm = new ExampleIssueForm(findViewById(ViewIds.example_container));
    View reportContainer = findViewById(ViewIds.report_container);
    reportForm = new RadioIssueForm(reportContainer);
    View smartTranslationSortFormContainer = findViewById(ViewIds.smart_translation_sort_container);
    sortForm = new InputIssueForm(smartTranslationSortFormContainer);

    // Listeners are attached only after all four forms exist, because every callback reads each of
    // them.
    vocabularyForm.setListener(this);
    exampleForm.setListener(this);
    sortForm.setListener(this);
    reportForm.setListener(this);

    submitButton = findViewById(ViewIds.submit);
    submitButton.setOnClickListener(this);

    successPanel = new CloseView(findViewById(ViewIds.submit_success_container));
    failedPanel = new CloseView(findViewById(ViewIds.submit_failed_container));
    successPanel.setListener(this);
    failedPanel.setListener(this);

    TextView wordView = (TextView) findViewById(ViewIds.word);
    wordView.setText(order.word);

    smartTranslationSortFormContainer.setVisibility(wsdInfo == null ? View.GONE : View.VISIBLE);
  }

  /**
   * Ignores its arguments and recomputes from all four forms, so submit is enabled while at least
   * one form has something to send.
   */
  @Override
  public void onStateChanged(IssueForm form, boolean isValid) {
    submitButton.setEnabled(vocabularyForm.isValid() || exampleForm.hasValidInput()
        || sortForm.hasSelection() || reportForm.hasSelection());
  }

  /**
   * Each other form's listener is detached while it collapses, because setExpanded reports back
   * through onExpandChanged, which would call this method again and bounce between forms without
   * end; the listener is restored right after.
   */
  private void collapseOtherForms(IssueForm form) {
    List<IssueForm> forms = Arrays.asList(vocabularyForm, exampleForm, sortForm, reportForm);
    forms = new ArrayList<>(forms);
    for (IssueForm f : forms) {
      if (f != form) {
        f.setListener(null);
        f.setExpanded(false);
        f.setListener(this);
      }
    }
  }

  @Override
  public void onExpandChanged(IssueForm form, boolean expanded) {
    collapseOtherForms(form);
  }

  /**
   * Success closes the screen, while failure only hides its panel so the user can edit and submit
   * again.
   */
  @Override
  public void onClose(CloseView closeView) {
    if (closeView == successPanel) {
      finish();
    } else if (closeView == failedPanel) {
      closeView.setVisible(false);
    }
  }

  @Keep
  public static class WsdInfo {
    public String businessName;
    public String businessContentId;
    public String wordContent;
    public String sentenceContentEn;
  }

  /**
   * Identifies the reported word: id is the vocabulary id, word fills the word view, and an empty
   * dictId is left out of the dictionary id list.
   */
  @Keep
  public static class WordIssueOrder {
    public String id;
    public String word;
    public String dictId;
  }

  private static void logIssue(String message) {
    Logger.d("WordIssueTag", message);
  }
}
