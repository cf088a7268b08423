/*
 * Intro screen for a translation exam part, built on ExamIntroActivity's part metadata, section
 * metadata and content layout. refreshSections inflates the entrance view, wires the clicks, the
 * word lookup and the hint popup, and clears the content area. startSection fills the translation,
 * description and hint texts and attaches the entrance view, using the views that refreshSections
 * assigned. The timing button opens the timer screen directly, or first asks whether to continue
 * when a non-zero value is stored for this exam and part.
 */
package com.solvilix.biz.exam.training.training.translation;

import android.content.DialogInterface;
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

import app.player2.ConfirmDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.base.ws.WsDialogHelper;
import com.solvilix.biz.exam.training.common.cview.HintPopup;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamIntroActivity;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.activity.ExamTimerActivity;
import com.solvilix.biz.ws.WordSelectionView;

import app.util2.SharedPrefs;
import app.util2.TextFormatter;

import java.util.List;

public class ExamIntroTranslationActivity extends ExamIntroActivity implements View.OnClickListener {

    /**
     * Built in refreshSections around hintContentView and shown when the hint view is clicked.
     */
    private HintPopup hintPopup;

    private View entranceView;
    private View hintContentView;

    private TextView hintText;
    private TextView translationText;
    private TextView checkAnswerText;
    private Button timingButton;

    private WordSelectionView wordSelectionView;

    private View hintView;

    /**
     * Word lookup panel opened for words picked in wordSelectionView.
     */
    private WsDialogHelper wordLookup;

    private TextView directionsLabel;

    /**
     * Every branch, including the early return for missing metadata, ends with trackViewOnClick,
     * so each click is reported once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.translation_entrance_view_hint) {
            hintPopup.show();
        } else if (id == ViewIds.translation_entrance_tv_part_check_answer) {
            startActivity(ExamAnalysisActivity.newIntent(this, partMetaData, sectionMetaData));
        } else if (id == ViewIds.translation_entrance_btn_part_timing) {
            if(partMetaData == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The preference key combines examId and partId. The default 0 means nothing is
            // stored, and the timer opens directly. Any other value brings up the
            // continue-or-restart dialog.
            int isStart = SharedPrefs.getInt(this, partMetaData.examId + partMetaData.partId, 0);
            if (isStart == 0) {
                startActivity(ExamTimerActivity.createIntent(this, partMetaData, sectionMetaData));
            } else {
                // The prompt asks whether to continue from last time. The positive button
                // continues timing and leaves the stored value in place; the negative button
                // restarts timing.
                new ConfirmDialog(this, "接着上次继续写吗?", "继续计时", "重新计时", new ConfirmDialog.ConfirmDialogListener() {
                    @Override public void onNegativeClick(DialogInterface dialog, int which) {
                        // Removing the stored value makes the next timing click skip this dialog
                        // and open the timer directly.
                        SharedPrefs.remove(ExamIntroTranslationActivity.this, partMetaData.examId + partMetaData.partId);
                        startActivity(ExamTimerActivity.createIntent(ExamIntroTranslationActivity.this, partMetaData,sectionMetaData));
                    }

                    @Override public void onPositiveClick(DialogInterface dialog, int which) {
                        startActivity(ExamTimerActivity.createIntent(ExamIntroTranslationActivity.this, partMetaData, sectionMetaData));
                    }
                }).show();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageViewTracker.trackActivity(getClass().getName());
    }

    @Override protected void refreshSections(PartMetaData partMetaData) {
        // Inflated against contentLayout for its layout parameters but not attached; startSection
        // adds it after the content area has been cleared.
        entranceView = LayoutInflater.from(this).inflate(LayoutResources.biz_exam_training_layout_translation_entrance, contentLayout, false);
        hintContentView = View.inflate(this, LayoutResources.biz_exam_training_layout_hint, null);
        hintText = hintContentView.findViewById(ViewIds.layout_hint_tv_content);
        hintView = entranceView.findViewById(ViewIds.translation_entrance_view_hint);
        checkAnswerText = entranceView.findViewById(ViewIds.translation_entrance_tv_part_check_answer);
        translationText = entranceView.findViewById(ViewIds.translation_entrance_tv_translation_cn);
        directionsLabel = entranceView.findViewById(ViewIds.translation_entrance_tv_directions_label);

        // The bold flag is set in a task posted to the view instead of immediately.
        directionsLabel.post(new Runnable() {
            @Override public void run() {
                directionsLabel.getPaint().setFakeBoldText(true);
            }
        });

        wordSelectionView = entranceView.findViewById(ViewIds.translation_entrance_tv_description);
        wordSelectionView.setWordSelectable(true);
        wordSelectionView.setOnWordSelectedListener(new WordSelectionView.OnWordSelectedListener() {
            @Override public void onWordSelected(WordSelectionView view, String word) {
                if (wordLookup != null) {
                    wordLookup.showWord(word);
                }
            }
        });
        wordLookup = new WsDialogHelper(this, 0);
        // Closing the lookup panel clears the word selection it was opened for.
        wordLookup.setOnPanelDismissListener(new WsDialogHelper.OnPanelDismissListener() {
            @Override public void onPanelDismiss() {
                wordSelectionView.clearSelection();
            }
        });
        timingButton = entranceView.findViewById(ViewIds.translation_entrance_btn_part_timing);
        timingButton.setOnClickListener(this);
        hintView.setOnClickListener(this);
        checkAnswerText.setOnClickListener(this);
        // Removes whatever was shown before. The entrance view is only added back in startSection.
        contentLayout.removeAllViews();

        // The popup is titled with a thought-hint heading, and its icon and close listeners add no
        // behaviour of their own.
        hintPopup = new HintPopup.Builder(this)
                .setStyle(256)
                .setTitle("思路提示")
                .setStartIcon(ContextCompat.getDrawable(this, DrawableResources.biz_exam_training_icon_big_bulb_hint))
                .setCloseIcon(ContextCompat.getDrawable(this, DrawableResources.biz_exam_training_icon_hint_close))
                .setContentView(hintContentView)
                .setListener(new HintPopup.OnHintActionListener() {
                    @Override public void onIconClick(View view) {}

                    @Override public void onCloseClick(View view) {}
                })
                .build();
    }

    /**
     * Returns before attaching the entrance view when the section metadata or its questionnaire is
     * missing.
     */
    @Override protected void startSection(SectionMetaData sectionMetaData) {
        if(sectionMetaData == null) {
            return;
        }
        if(sectionMetaData.questionnaire == null) {
            return;
        }
        // Only the first questionnaire section's content fills the translation text. A null or
        // empty list leaves that text as inflated, but the description and the entrance view are
        // still set.
        List<Questionnaire.Section> sections = sectionMetaData.questionnaire.sections;
        if(sections != null && !sections.isEmpty()) {
            translationText.setText(sectionMetaData.questionnaire.sections.get(0).content);
        }
        wordSelectionView.setContent(TextFormatter.markdownToSpanned(sectionMetaData.questionnaire.description));
        contentLayout.addView(entranceView);

        // The entrance view is already attached at this point, so a missing section only leaves
        // the hint popup text as inflated.
        Section section = sectionMetaData.section;
        if(section == null) {
            return;
        }

        hintText.setText(TextFormatter.markdownToSpanned(section.hint));
    }
}
