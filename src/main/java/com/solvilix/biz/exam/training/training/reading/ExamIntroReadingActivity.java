/*
 * Shows the reading part's entrance screen: a section-count label, a check-answer link and a
 * timing button, with both taps handled by the activity's own onClick. The timing button reads a
 * saved value keyed by exam id plus part id. With no saved value it starts the timer directly;
 * otherwise it asks whether to continue, and clears the saved value if the user restarts. Every
 * path passes the inherited partMetaData on to the next screen.
 */
package com.solvilix.biz.exam.training.training.reading;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import analytics.PageViewTracker;

import app.ids.LayoutResources;
import app.ids.ViewIds;

import app.player2.ConfirmDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamIntroActivity;
import com.solvilix.biz.exam.training.training.thiz.answersheet.activity.ExamAnswerSheetActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.activity.ExamTimerActivity;

import java.util.Locale;

import app.util2.SharedPrefs;

public class ExamIntroReadingActivity extends ExamIntroActivity implements View.OnClickListener {
  private View entranceView;
  private TextView labelView, checkAnswerView;
  private Button timingButton;

  @Override protected void startSection(final SectionMetaData sectionMetaData) {
  }

  @Override
  protected void refreshSections(final PartMetaData partMetaData) {
    // Inflated detached, then swapped into the content layout once that layout is cleared.
    entranceView = LayoutInflater.from(this)
        .inflate(LayoutResources.biz_exam_training_layout_reading_entrance, contentLayout, false);
    labelView = (TextView) entranceView.findViewById(ViewIds.reading_entrance_tv_part_reading_label);
    checkAnswerView = (TextView) entranceView
        .findViewById(ViewIds.reading_entrance_tv_part_reading_check_answer);
    timingButton = (Button) entranceView
        .findViewById(ViewIds.reading_entrance_btn_part_reading_timing);

    // Without briefs the label keeps whatever text the layout gives it, while the buttons still
    // work.
    if (partMetaData.sectionBriefs != null && !partMetaData.sectionBriefs.isEmpty()) {
      labelView.setText(String.format(Locale.US, "阅读部分包括%s个Section", partMetaData.sectionBriefs.size()));
    }

    contentLayout.removeAllViews();
    contentLayout.addView(entranceView);

    // Listeners are attached on every refresh, because each refresh inflates new views.
    timingButton.setOnClickListener(this);
    checkAnswerView.setOnClickListener(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Views are told apart by id; a click on any other view is only tracked.
    if (v.getId() == ViewIds.reading_entrance_tv_part_reading_check_answer) {
      startActivity(ExamAnswerSheetActivity.newIntent(this, partMetaData, null));
    } else if (v.getId() == ViewIds.reading_entrance_btn_part_reading_timing) {

      // Guards against a tap before the part metadata exists; the click is still tracked before
      // returning.
      if (null == partMetaData) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }

      // The key is the plain concatenation of the exam id and part id strings. A stored 0, or no
      // entry at all, means no earlier timing, so the timer starts straight away.
      long startTime =
          SharedPrefs.getInt(this, partMetaData.examId + partMetaData.partId, 0);

      if (startTime == 0) {
        startActivity(ExamTimerActivity.createIntent(ExamIntroReadingActivity.this, partMetaData, null));
      } else {
        //继续原来的计时器计时
        new ConfirmDialog(this, "接着上次继续写吗?", "继续计时", "重新计时", new ConfirmDialog.ConfirmDialogListener() {
          @Override public void onNegativeClick(DialogInterface dialog, int which) {
            //不继续计时，清除原来的计时
            SharedPrefs.remove(ExamIntroReadingActivity.this, partMetaData.examId + partMetaData.partId);
            startActivity(ExamTimerActivity.createIntent(ExamIntroReadingActivity.this, partMetaData, null));
          }

          // Leaves the saved value in place before opening the timer.
          @Override public void onPositiveClick(DialogInterface dialog, int which) {
            startActivity(ExamTimerActivity.createIntent(ExamIntroReadingActivity.this, partMetaData, null));
          }
        }).show();
      }
    }
    // Tracks every click, including those handled by the branches above.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PageViewTracker.trackActivity(getClass().getName());
  }
}
