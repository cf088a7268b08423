/*
 * Intro screen for the composition part of an exam. refreshSections inflates the entrance layout,
 * wires the word lookup and hint popup, and empties contentLayout. startSection then fills the
 * prompt and hint text and adds the entrance view, so it depends on refreshSections having run
 * first. onClick opens the hint popup, the answer analysis, or the timed writing screen, and asks
 * first whether to continue when a saved timing value exists for this part.
 */
package com.solvilix.biz.exam.training.training.composition;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ids.DrawableResources;
import app.ids.LayoutResources;
import app.ids.ViewIds;

import analytics.PageViewTracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.base.ws.WsDialogHelper;
import com.solvilix.biz.exam.training.common.cview.HintPopup;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamIntroActivity;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.activity.ExamTimerActivity;
import com.solvilix.biz.ws.WordSelectionView;

import app.player2.ConfirmDialog;

import app.util2.SharedPrefs;
import app.util2.TextFormatter;

public class ExamIntroCompositionActivity extends ExamIntroActivity implements View.OnClickListener {
    private WordSelectionView descriptionView;
    private View hintView;
    private Button timingButton;
    private View hintLayout;
    private WsDialogHelper wordSelectionHelper;
    private TextView directionsLabel;
    private TextView checkAnswerView;
    private View entranceView;
    private TextView hintContentView;
    private HintPopup hintPopup;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each path through this method reports the click to the analytics helper exactly once,
        // either just before an early return or at the end.
        int id = v.getId();

        if (id == ViewIds.composition_entrance_view_hint) {
            hintPopup.show();
        } else if (id == ViewIds.composition_entrance_tv_part_reading_check_answer) {
            //查看答案
            Intent intent = ExamAnalysisActivity.newIntent(this, partMetaData, sectionMetaData);
            startActivity(intent);
        } else if (id == ViewIds.composition_entrance_btn_part_timing) {
            // Without part data there is no key for the saved timing, so the click is only
            // tracked.
            if (partMetaData == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The key is examId followed by partId, so "e1" and "p2" give "e1p2"; a missing key
            // reads as 0, which means no saved timing.
            boolean isContinueTiming = SharedPrefs.getInt(this, partMetaData.examId + partMetaData.partId, 0) != 0;
            // No saved timing, so the timer opens directly without a dialog.
            if (!isContinueTiming) {
                startActivity(ExamTimerActivity.createIntent(this, partMetaData, sectionMetaData));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 如果当前计时数据还在，继续限时答题/重新限时
            ConfirmDialog timingDialog = new ConfirmDialog(this,
                    "接着上次继续写吗?",
                    "继续计时",
                    "重新计时",
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onNegativeClick(DialogInterface dialog, int which) {
                            // The negative choice deletes the stored value before opening the
                            // timer, so it is gone by the time that screen opens.
                            SharedPrefs.remove(ExamIntroCompositionActivity.this, partMetaData.examId + partMetaData.partId);
                            ExamIntroCompositionActivity.this.startActivity(
                                    ExamTimerActivity.createIntent(ExamIntroCompositionActivity.this, partMetaData, sectionMetaData)
                            );
                        }

                        @Override
                        public void onPositiveClick(DialogInterface dialog, int which) {
                            // The positive choice opens the timer and leaves the stored value in
                            // place.
                            ExamIntroCompositionActivity.this.startActivity(
                                    ExamTimerActivity.createIntent(ExamIntroCompositionActivity.this, partMetaData, sectionMetaData)
                            );
                        }
                    });
            timingDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PageViewTracker.trackActivity(getClass().getName());
    }

    @Override
    protected void refreshSections(PartMetaData newMetaData) {
        // Views are inflated fresh on every refresh and the fields are overwritten, so the
        // listeners and the popup are bound again to the new views.
        entranceView = LayoutInflater.from(this).inflate(LayoutResources.biz_exam_training_layout_composition_entrance, contentLayout, false);
        hintLayout = View.inflate(this, LayoutResources.biz_exam_training_layout_hint, null);
        hintView = entranceView.findViewById(ViewIds.composition_entrance_view_hint);
        hintContentView = (TextView) hintLayout.findViewById(ViewIds.layout_hint_tv_content);
        checkAnswerView = (TextView) entranceView.findViewById(ViewIds.composition_entrance_tv_part_reading_check_answer);
        directionsLabel = (TextView) entranceView.findViewById(ViewIds.composition_entrance_tv_directions_label);
        directionsLabel.getPaint().setFakeBoldText(true);
        descriptionView = (WordSelectionView) entranceView.findViewById(ViewIds.composition_entrance_tv_description);
        descriptionView.setWordSelectable(true);
        // Selecting a word in the prompt opens the lookup panel; the helper is assigned just
        // below, so the listener checks it for null.
        descriptionView.setOnWordSelectedListener(new WordSelectionView.OnWordSelectedListener() {
            @Override
            public void onWordSelected(WordSelectionView wordSelectionView, String word) {
                //查单词
                if (wordSelectionHelper != null) {
                    wordSelectionHelper.showWord(word);
                }
            }
        });
        wordSelectionHelper = new WsDialogHelper(this, 0);
        // Closing the lookup panel clears the highlighted word so the prompt keeps no stale
        // selection.
        wordSelectionHelper.setOnPanelDismissListener(new WsDialogHelper.OnPanelDismissListener() {
            @Override
            public void onPanelDismiss() {
                if (descriptionView != null) {
                    descriptionView.clearSelection();
                }
            }
        });
        timingButton = (Button) entranceView.findViewById(ViewIds.composition_entrance_btn_part_timing);
        timingButton.setOnClickListener(this);
        hintView.setOnClickListener(this);
        checkAnswerView.setOnClickListener(this);

        // Old content is removed here, but the new entrance view is added only in startSection,
        // once a questionnaire is available.
        contentLayout.removeAllViews();

        // 创建 Hint
        hintPopup = new HintPopup.Builder(this)
                .setStyle(256)
                .setTitle("思路提示")
                .setStartIcon(ContextCompat.getDrawable(this, DrawableResources.biz_exam_training_icon_big_bulb_hint))
                .setCloseIcon(ContextCompat.getDrawable(this, DrawableResources.biz_exam_training_icon_hint_close))
                .setContentView(hintLayout)
                .setListener(new HintPopup.OnHintActionListener() {
                    @Override
                    public void onIconClick(View view) {
                    }

                    @Override
                    public void onCloseClick(View view) {
                    }
                })
                .build();
    }

    @Override
    protected void startSection(SectionMetaData sectionMetaData) {
        // Without a questionnaire the entrance view is never added, so contentLayout stays empty
        // after refreshSections.
        if (sectionMetaData == null || sectionMetaData.questionnaire == null) {
            return;
        }
        // The prompt is markdown converted to styled text before display.
        descriptionView.setContent(TextFormatter.markdownToSpanned(sectionMetaData.questionnaire.description));
        contentLayout.addView(entranceView);
        Section section = sectionMetaData.section;
        // A missing section leaves the hint text unset while the prompt is still shown.
        if (section == null) {
            return;
        }
        hintContentView.setText(TextFormatter.markdownToSpanned(section.hint));
    }
}
