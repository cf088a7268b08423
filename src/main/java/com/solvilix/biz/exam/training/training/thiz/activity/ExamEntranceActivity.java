/*
 * Lists an exam's parts with their progress, shows the exam's suggestions, and sends a tapped part
 * to the right next screen. loadExam fetches the parts and the exam info together, sets the title,
 * and hands both to showParts. showParts builds one row per part and works out whether all parts
 * are finished, so updateAdvices can place the suggestions above or below the list. Tapping a row
 * loads its section briefs into the shared partMetaData field, then opens the intro screen, the
 * analysis web page or the native analysis screen. The exam reloads after an error retry and
 * whenever an EmptyData or StringListData event arrives on the bus.
 */
package com.solvilix.biz.exam.training.training.thiz.activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import analytics.PageViewTracker;

import app.bus.BusUtils;

import app.ids.DrawableResources;
import app.ids.LayoutResources;
import app.ids.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.Exam;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisWebViewListener;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.trello.rxlifecycle.ActivityEvent;

import exam.training.ExamTrainingManager;
import exam.training.QuestionnaireManager;

import indicator.IndicatorFailureListener;

import java.util.List;
import java.util.Locale;

import model.EmptyData;
import model.StringListData;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

import ui.RespErrorHandler;

import rx.functions.Func1;
import rx.functions.Func2;

import util.DimenUtils;

public class ExamEntranceActivity extends BizActivity {
  private LinearLayout partsLayout;

  private FrameLayout advicesTopLayout;
  private TextView topAdviceView, bottomAdviceView;

  /**
   * Read from the launch intent in onCreate and used by every load.
   */
  private String examId;
  /**
   * Overwritten by each part load; whatever it holds when the next screen starts is what that
   * screen receives.
   */
  private PartMetaData partMetaData;

  private IndicatorWrapper indicatorWrapper;

  /**
   * Each suggestion becomes its title, a newline and its content, followed by a blank line, or by
   * a single newline for the last one. The title is bold at 16dp. For a title "Tip" with content
   * "Rest" that is not last, the piece is "Tip\nRest\n\n", with both spans covering characters 0
   * to 3. A null title makes the piece start with the newline.
   */
  private SpannableStringBuilder buildSuggestionText(List<Exam.Suggestion> suggestions) {
    SpannableStringBuilder resultTextBuilder = new SpannableStringBuilder();
    boolean hasNext;
    Exam.Suggestion suggestion;
    SpannableString suggestionText;
    for (int i = 0; i < suggestions.size(); i++) {
      suggestion = suggestions.get(i);
      // Only the final entry loses the blank-line separator.
      hasNext = i < (suggestions.size() - 1);

      suggestionText = new SpannableString(
          (suggestion.title == null ? "" : suggestion.title) + "\n" + suggestion.content
              + (hasNext ? "\n\n" : "\n"));

      if (suggestion.title != null) {
        suggestionText.setSpan(new AbsoluteSizeSpan(DimenUtils.dpToPx(this, 16)), 0,
            suggestion.title.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        suggestionText
            .setSpan(new StyleSpan(Typeface.BOLD), 0, suggestion.title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // A piece whose content is blank is dropped entirely, title included.
      if (StringUtils.isNotBlank(suggestion.content)) {
        resultTextBuilder.append(suggestionText);
      }
    }

    return resultTextBuilder;
  }

  /**
   * Clear-top with single-top brings an existing instance of this screen to the front instead of
   * stacking a new one on top of it.
   */
  public static Intent createIntent(Context context, String examId) {
    Intent intent = new Intent(context, ExamEntranceActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("key_exam_id", examId);

    return intent;
  }

  /**
   * Both requests run together, and zip emits only once each has produced a value. An error from
   * either goes to onFailure, which switches the indicator to its failure view; retrying from
   * there calls this method again.
   */
  private void loadExam(String examId) {
    showIndicatorLoading();
    Observable.zip(
        ExamTrainingManager.getInstance(this).getExamParts(examId),
        ExamTrainingManager.getInstance(this).getExamInfo(examId),
        new Func2<List<ExamPart>, Exam, Pair<List<ExamPart>, Exam>>() {
          @Override
          public Pair<List<ExamPart>, Exam> call(List<ExamPart> examParts, Exam exam) {
            return new Pair<List<ExamPart>, Exam>(examParts, exam);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<Pair<List<ExamPart>, Exam>>() {
          @Override
          public void onSuccess(Pair<List<ExamPart>, Exam> data) {
            showContent();

            // A null pair leaves the content area shown with no parts.
            if (data == null) {
              return;
            }

            if (data.second != null) {
              setTitle(data.second.name);
            }
            // The suggestion text is built from the exam info, then handed to showParts along with
            // the part list.
            showParts(data.first, buildSuggestionText(data.second.suggestions));
          }

          @Override
          public void onFailure(RespException e) {
            showError();
          }
        });
  }

  /**
   * Fetches the part's briefs and converts them into the shared metadata. Unfinished parts, with
   * progress below 1, open the intro screen. Finished parts open the analysis web page built from
   * the exam id, part id and part type, with the metadata passed as JSON.
   */
  private void loadPart(final ExamPart part) {
    showLoading();
    ExamTrainingManager.getInstance(this).getSectionBriefs(examId, part.id)
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<List<SectionBrief>>() {
          @Override
          public void onSuccess(List<SectionBrief> sectionBriefs) {
            dismissDialog();
            partMetaData = PartMetaData.convertData(examId, part, sectionBriefs);

            if (part.progress < 1.0F) {
              startActivity(ExamIntroActivity.newIntent(ExamEntranceActivity.this, partMetaData));
            } else {
              Intent intent = new WebPageIntentBuilder(ExamEntranceActivity.this)
                  .setUrl(String.format(Locale.US, "https://www.learning-app.example/web/assistant/exams/%s/examParts/%s/part-page?part_type=%d",
                      partMetaData.examId,
                      partMetaData.partId,
                      partMetaData.partType))
                  .setLayout(LayoutResources.biz_exam_training_activity_reading_analysis)
                  .setHandler(ExamAnalysisWebViewListener.class)
                  .putExtra("key_part_metadata", Model.toJson(partMetaData))
                  .build();
              startActivity(intent);
            }
          }

          @Override
          public void onFailure(RespException e) {
            dismissDialog();
            RespErrorHandler.showError(e);
          }
        });
  }

  /**
   * Chains three requests: the part's briefs, then the first brief's section, then the
   * questionnaire for that section's first article project, which is zipped with the section into
   * SectionMetaData. The metadata field is set inside the chain, so it is already in place when
   * onSuccess opens the analysis screen.
   */
  private void loadSectionMeta(final ExamPart part) {
    showLoading();
    ExamTrainingManager.getInstance(this).getSectionBriefs(examId, part.id)
        .flatMap(new Func1<List<SectionBrief>, Observable<Section>>() {
          @Override public Observable<Section> call(List<SectionBrief> sectionBriefs) {
            partMetaData = PartMetaData.convertData(examId, part, sectionBriefs);
            // Only the first brief's section is fetched.
            return ExamTrainingManager.getInstance(ExamEntranceActivity.this).getSection(
                sectionBriefs.get(0).id);
          }
        })
        .flatMap(new Func1<Section, Observable<SectionMetaData>>() {
          @Override
          public Observable<SectionMetaData> call(Section section) {
            if (section == null || section.sectionArticles == null || section.sectionArticles.isEmpty()) {
              // A section without articles emits null here instead of fetching a questionnaire.
              return Observable.just(null);
            }
            return Observable.zip(
                QuestionnaireManager.getInstance(ExamEntranceActivity.this).fetchQuestionnaire(
                    section.sectionArticles.get(0).projectId),
                Observable.just(section),
                new Func2<Questionnaire, Section, SectionMetaData>() {
                  @Override
                  public SectionMetaData call(Questionnaire questionnaire,
                                           Section section) {
                    return new SectionMetaData(questionnaire, section);
                  }
                });
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<SectionMetaData>() {
          @Override
          public void onSuccess(SectionMetaData sectionMetaData) {
            dismissDialog();
            startActivity(ExamAnalysisActivity
                .newIntent(ExamEntranceActivity.this, partMetaData, sectionMetaData));
          }

          @Override
          public void onFailure(RespException e) {
            dismissDialog();
            RespErrorHandler.showError(e);
          }
        });
  }

  /**
   * Blank suggestions hide both spots. Otherwise the text goes into the top frame when every part
   * is done, or into the bottom view when not, and exactly one of the two is shown.
   */
  private void updateAdvices(boolean done, SpannableStringBuilder suggestions) {
    if (StringUtils.isBlank(suggestions.toString())) {
      advicesTopLayout.setVisibility(View.GONE);
      bottomAdviceView.setVisibility(View.GONE);
      return;
    }
    if (done) {
      advicesTopLayout.setVisibility(View.VISIBLE);
      bottomAdviceView.setVisibility(View.GONE);
      topAdviceView.setText(suggestions);
    } else {
      advicesTopLayout.setVisibility(View.GONE);
      bottomAdviceView.setVisibility(View.VISIBLE);
      bottomAdviceView.setText(suggestions);
    }
  }

  /**
   * A null list leaves the rows and the advice views untouched.
   */
  private void showParts(List<ExamPart> examParts, SpannableStringBuilder suggestions) {
    if (examParts == null) {
      return;
    }
    View partView;
    ImageView partIconImage, partStatusImage;
    TextView partNameText, partIntroText, partStatusText;
    ProgressBar progressBar;
    boolean allDone = false;
    // Counts the parts whose progress is exactly 1.
    int statusAccumulator = 0;

    // Cleared so that a reload replaces the rows instead of adding to them.
    partsLayout.removeAllViews();
    for (final ExamPart examPart : examParts) {
      partView = LayoutInflater
          .from(this)
          .inflate(LayoutResources.biz_exam_training_item_exam_parts, partsLayout, false);
      partNameText = (TextView) partView.findViewById(ViewIds.biz_exam_part_tv_name);
      partStatusText = (TextView) partView.findViewById(ViewIds.biz_exam_part_tv_status);
      partIntroText = (TextView) partView.findViewById(ViewIds.biz_exam_part_tv_intro);
      partIconImage = (ImageView) partView.findViewById(ViewIds.biz_exam_part_iv_icon);
      partStatusImage = (ImageView) partView.findViewById(ViewIds.biz_exam_part_iv_status);
      progressBar = (ProgressBar) partView.findViewById(ViewIds.biz_exam_part_progress);
      partNameText.getPaint().setFakeBoldText(true);
      partStatusText.getPaint().setFakeBoldText(true);

      partView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          // Reading and listening parts, and any unfinished part, go through loadPart. Only a
          // finished part of another type loads its first section for the native analysis screen.
          if (examPart.isTypeReading() || examPart.isTypeListening() || examPart.progress < 1.0F) {
            loadPart(examPart);
          } else {
            loadSectionMeta(examPart);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });

      // Types 1 to 4 get an icon and an English subtitle; any other value keeps the layout
      // defaults.
      switch (examPart.partType) {
        case 1:
          partIconImage.setImageResource(DrawableResources.biz_exam_training_icon_part_listening);
          partIntroText.setText("Listening Comprehension");
          break;
        case 2:
          partIconImage.setImageResource(DrawableResources.biz_exam_training_icon_part_reading);
          partIntroText.setText("Reading Comprehension");
          break;
        case 3:
          partIconImage.setImageResource(DrawableResources.biz_exam_training_icon_part_writing);
          partIntroText.setText("Writing");
          break;
        case 4:
          partIconImage.setImageResource(DrawableResources.biz_exam_training_icon_part_translation);
          partIntroText.setText("Translation");
          break;
      }

      partNameText.setText(examPart.name);
      // Three states: an untouched part hides both status views; a complete part shows the icon
      // and the analysis label and adds to the count; anything in between shows only the continue
      // label.
      if (examPart.progress == 0.0F) {
        partStatusImage.setVisibility(View.GONE);
        partStatusText.setVisibility(View.GONE);
      } else if (examPart.progress == 1.0F) {
        partStatusImage.setVisibility(View.VISIBLE);
        partStatusText.setVisibility(View.VISIBLE);
        partStatusText.setText("试卷解析");
        statusAccumulator++;
      } else {
        partStatusImage.setVisibility(View.GONE);
        partStatusText.setVisibility(View.VISIBLE);
        partStatusText.setText("继续");
      }
      // The fraction is scaled to a percent and truncated, so 0.456 becomes 45.
      progressBar.setProgress((int) (examPart.progress * 100));
      partsLayout.addView(partView);
    }

    // Four parts with four complete count as all done, but with three complete the advice goes to
    // the bottom. An empty list also counts as all done, because 0 meets a size of 0.
    if (statusAccumulator >= examParts.size()) {
      allDone = true;
    }

    updateAdvices(allDone, suggestions);
  }

  /**
   * This wrapper and the two after it do nothing when the indicator view is absent.
   */
  private void showIndicatorLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showLoading();
    }
  }

  private void showContent() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showContent();
    }
  }

  private void showError() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showFailure();
    }
  }

  @Override
  protected Toolbar findToolbarView() {
    return (Toolbar) findViewById(ViewIds.toolbar_white);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResources.biz_exam_training_activity_exam_detail);

    examId = getIntent().getStringExtra("key_exam_id");

    indicatorWrapper = (IndicatorWrapper) findViewById(ViewIds.indicator_wrapper);
    // The failure view's retry reloads the same exam.
    indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
      @Override
      public void onHandleFailure() {
        loadExam(examId);
      }
    });
    partsLayout = (LinearLayout) findViewById(ViewIds.exam_assistant_layout_exam_parts);
    advicesTopLayout = (FrameLayout) findViewById(ViewIds.exam_assistant_layout_advice_top);
    topAdviceView = (TextView) findViewById(ViewIds.exam_assistant_tv_advices_top);
    bottomAdviceView = (TextView) findViewById(ViewIds.exam_assistant_tv_advices_bottom);
    // Loading starts only after every view it writes into has been looked up.
    loadExam(examId);

    // Registered here and unregistered in onDestroy, so the two event handlers below fire only
    // while the activity exists.
    BusUtils.register(this);
    PageViewTracker.trackActivity(getClass().getName());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    BusUtils.unregister(this);
  }

  /**
   * Any EmptyData event reloads the whole exam, refreshing the parts, their progress and the
   * suggestions.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EmptyData emptyData) {
    loadExam(examId);
  }

  @Override
  @SensorsDataInstrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home closes the screen. Every exit path records the menu click before returning.
    if (item.getItemId() == android.R.id.home) {
      finish();
      SensorsDataAutoTrackHelper.trackMenuItem(this, item);
      return true;
    }
    boolean tmpFlag = super.onOptionsItemSelected(item);
    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
    return tmpFlag;
  }

  /**
   * A StringListData event triggers the same full reload.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(StringListData s) {
    loadExam(examId);
  }
}
