/*
 * Shows the listening part's entrance screen, built by refreshSections when the base intro
 * activity passes in the part's metadata. It inflates a count label plus one row per section brief
 * and swaps the result into the shared content layout. Tapping a row either opens the section
 * timer at that row's position or, for a section already done, fetches the section and opens the
 * part analysis web page. Both paths read the inherited partMetaData field; loadSection also marks
 * it done before passing it on as JSON.
 */
package com.solvilix.biz.exam.training.training.listening;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ids.DrawableResources;
import app.ids.LayoutResources;
import app.ids.ViewIds;

import analytics.PageViewTracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamIntroActivity;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisWebViewListener;
import com.solvilix.biz.exam.training.training.thiz.timer.activity.ExamTimerActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.trello.rxlifecycle.ActivityEvent;

import exam.training.ExamTrainingManager;

import java.util.Locale;

import rx.schedulers.Schedulers;

import ui.RespErrorHandler;

public class ExamIntroListeningActivity extends ExamIntroActivity {
  /**
   * Icons are chosen by row position, so the first brief gets the first drawable, the second brief
   * the second, and so on.
   */
  private int[] sectionIcons = new int[] {
      DrawableResources.biz_exam_training_icon_section_a,
      DrawableResources.biz_exam_training_icon_section_b,
      DrawableResources.biz_exam_training_icon_section_c
  };

  private View entranceView;
  private TextView labelView;
  private LinearLayout sectionsLayout;

  /**
   * Fetches on the IO scheduler and delivers on the main thread. Binding to DESTROY drops the
   * result if the screen has gone, and the loading dialog is dismissed on both outcomes.
   */
  private void loadSection(String sectionId) {
    showLoading();
    ExamTrainingManager.getInstance(this).getSection(sectionId)
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<Section>() {
          @Override
          public void onSuccess(Section section) {
            dismissDialog();
            // A section with no articles leads nowhere: the dialog closes and no page opens.
            if (section.sectionArticles != null && !section.sectionArticles.isEmpty()) {
              // Set before serialising, so the analysis page receives metadata that reports the
              // part as done.
              partMetaData.isDone = true;
              // The page address is built from the exam id, part id and numeric part type. The
              // page uses the reading analysis layout, with the analysis listener handling its
              // events.
              Intent intent = new WebPageIntentBuilder(ExamIntroListeningActivity.this)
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

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reports a page view under the concrete class name.
    PageViewTracker.trackActivity(getClass().getName());
  }

  @Override
  protected void startSection(final SectionMetaData sectionMetaData) {

  }

  @Override
  protected void refreshSections(final PartMetaData partMetaData) {
    // Inflated without attaching, so it can be added after the old content is cleared.
    entranceView = LayoutInflater.from(this)
        .inflate(LayoutResources.biz_exam_training_layout_listening_entrance, contentLayout, false);
    labelView = (TextView) entranceView.findViewById(ViewIds.listening_entrance_tv_part_listening_label);
    sectionsLayout = (LinearLayout) entranceView.findViewById(ViewIds.listening_entrance_layout_part_listening_sections);

    // With null or empty briefs, the label keeps its layout text and no rows are built, yet the
    // entrance view is still shown below.
    if (partMetaData.sectionBriefs != null && !partMetaData.sectionBriefs.isEmpty()) {
      // The label is filled with the brief count; three briefs put 3 into the text.
      labelView.setText(String.format(Locale.US, "听力部分包括%s个Section", partMetaData.sectionBriefs.size()));

      int index = 0;
      ImageView iconImage;
      ImageView doneImage;
      TextView labelTextView;

      sectionsLayout.removeAllViews();
      while (index < partMetaData.sectionBriefs.size()) {
        final SectionBrief sectionBrief = partMetaData.sectionBriefs.get(index);
        final View sectionView = LayoutInflater
            .from(this)
            .inflate(LayoutResources.biz_exam_training_item_listening_section, sectionsLayout,
                false);
        iconImage = (ImageView) sectionView
            .findViewById(ViewIds.listening_entrance_iv_listening_item_icon);
        doneImage = (ImageView) sectionView.findViewById(ViewIds.listening_section_iv_done);
        labelTextView = (TextView) sectionView
            .findViewById(ViewIds.listening_entrance_tv_listening_item_label);
        labelTextView.setText(sectionBrief.name);
        doneImage.setVisibility((sectionBrief.done ? View.VISIBLE : View.GONE));
        iconImage.setImageResource(sectionIcons[index]);
        // The loop counter changes on every pass and cannot be captured by the listener, so each
        // row stores its position as its tag and reads it back on click.
        sectionView.setTag(index);
        sectionView.setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            // Done sections take the analysis path. Others start the timer at the row's position,
            // so tapping the second row passes 1.
            if (sectionBrief.done) {
              loadSection(sectionBrief.id);
            } else {
              startActivity(ExamTimerActivity
                  .createIntentWithPosition(ExamIntroListeningActivity.this,
                      ExamIntroListeningActivity.this.partMetaData,
                      (int) sectionView.getTag()));
            }
            // Click tracking runs after either branch.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
        sectionsLayout.addView(sectionView);
        ++index;
      }
    }

    // Replaces whatever the content layout held with the new entrance view.
    contentLayout.removeAllViews();
    contentLayout.addView(entranceView);
  }
}
