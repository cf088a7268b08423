/*
 * Shows the analysis page for one exam section and lets the user redo the whole part. onCreate
 * reads the part and section metadata from JSON intent extras. loadAnalysis then either shows the
 * analysis straight away or first uploads a user project to the server and shows it once the
 * upload succeeds. Word taps in the expandable list are coordinated so that only one view keeps a
 * selection while the word panel is open. Section-completion events from the bus switch the grade
 * button and the redo menu item between the in-progress and finished states.
 */
package com.solvilix.biz.exam.training.training.thiz.analysis.activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import app.ids.R;
import app.ids.DrawableResources;
import app.ids.LayoutResources;
import app.ids.ViewIds;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.base.ws.WsDialogHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.exam.training.common.cview.expandlayout.ExpandableLayoutListView;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamEntranceActivity;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamGradeActivity;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamIntroActivity;
import com.solvilix.biz.ws.WordSelectionView;
import com.trello.rxlifecycle.ActivityEvent;

import analytics.PageViewTracker;

import app.bus.BusUtils;

import app.player2.ConfirmDialog;

import app.training.expand.ExpandAdapter;

import exam.training.ExamTrainingManager;
import exam.training.QuestionnaireManager;

import model.EmptyData;
import model.StringListData;

import model2.AudioItem;

import rx.android.schedulers.AndroidSchedulers;

import ui.RespErrorHandler;

import app.util2.SharedPrefs;

import indicator.IndicatorFailureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.StringUtils;

public class ExamAnalysisActivity extends BizActivity {
    private PartMetaData partMetaData;
    private SectionMetaData sectionMetaData;
    private ExpandableLayoutListView analysisListView;
    private ExpandAdapter analysisAdapter;
    private WsDialogHelper selectionHelper;
    private IndicatorWrapper indicatorWrapper;
    private Button checkGradeButton;
    /**
     * Word views that have reported a selection at least once; the panel dismiss listener empties
     * the list. The copy-on-write list means deselectOthers iterates a snapshot, so a view added
     * during the loop doesn't disturb it.
     */
    private CopyOnWriteArrayList<WordSelectionView> selectionViews = new CopyOnWriteArrayList<>();
    private List<AudioItem> analysisItems;
    private MenuItem redoMenuItem;

    /**
     * Titles and icons are parallel arrays, index-aligned with the four content strings built in
     * buildAnalysisItems: question, hint, related material, model essay.
     */
    private String[] itemTitles = {"查看题目", "思路提示", "相关资料", "范文及分析"};
    private int[] itemIcons = new int[]{DrawableResources.biz_exam_training_icon_question,
            DrawableResources.biz_exam_training_icon_big_bulb_hint,
            DrawableResources.biz_exam_training_icon_info,
            DrawableResources.biz_exam_training_icon_analysis};

    @Override
    protected Toolbar findToolbarView() {
        return (Toolbar) findViewById(ViewIds.toolbar_white);
    }

    /**
     * Builds the four contents in a fixed order. Each is guarded so that a missing field adds ""
     * instead of throwing, which keeps contents.get(i) aligned with itemTitles[i]. Blank entries
     * are then dropped. For example, with no hint and no news, only the question and essay items
     * remain, so the list has two items. The result also replaces the analysisItems field, which
     * showAnalysis reads.
     */
    private List<AudioItem> buildAnalysisItems() {
        analysisItems = new ArrayList<>();

        List<String> contents = new ArrayList<>();

        try {
            // Throws a NullPointerException if any link in the chain is null, and an
            // IndexOutOfBoundsException if sections is empty. A null description that is reachable
            // is concatenated as the text "null".
            contents.add(sectionMetaData.questionnaire.description + "\n" +
                    sectionMetaData.questionnaire.sections.get(0).content);
        } catch (NullPointerException e) {
            contents.add("");
        } catch (IndexOutOfBoundsException e) {
            contents.add("");
        }

        try {
            // A null hint is added as null without throwing; the isNotBlank check below treats it
            // as blank and skips it.
            contents.add(sectionMetaData.section.hint);
        } catch (NullPointerException e) {
            contents.add("");
        }

        try {
            StringBuilder builder = new StringBuilder();
            // Each news entry becomes a "[title](url)" line. For example, two entries give
            // "[A](u1)\n[B](u2)\n". An empty news list yields "", which is later skipped.
            for (int i = 0; i < sectionMetaData.section.news.size(); i++) {
                Section.News news = sectionMetaData.section.news.get(i);
                builder.append(String.format(Locale.US, "[%s](%s)", news.title, news.url));
                builder.append("\n");
            }
            contents.add(builder.toString());
        } catch (NullPointerException e){
            contents.add("");
        } catch (ArrayIndexOutOfBoundsException e) {
            contents.add("");
        }

        try {
            // Model essay text is the first note of the first user question in the uploaded
            // project.
            contents.add(sectionMetaData.questionnaire.userProject.userQuestions.get(0).notes.get(0));
        } catch (NullPointerException e) {
            contents.add("");
        } catch (IndexOutOfBoundsException e) {
            contents.add("");
        }

        analysisItems.clear();
        // Only non-blank contents become list items
        for (int i = 0; i < itemTitles.length; i++) {
            // isNotBlank rejects null, empty and whitespace-only strings alike.
            if (StringUtils.isNotBlank(contents.get(i))) {
                AudioItem item = new AudioItem();
                // Only the related-material entry (index 2, the news links) gets enabled set.
                if (i == 2) {
                    item.enabled = true;
                }
                item.title = itemTitles[i];
                // The count field carries the icon's drawable resource id, not a number of items.
                item.count = itemIcons[i];
                item.label = contents.get(i);
                analysisItems.add(item);
            }
        }

        return analysisItems;
    }

    /**
     * The extra keys must match the ones read in onCreate. ExamAnalysisWebViewListener reads the
     * same part key.
     */
    public static Intent newIntent(Context context,
                                   PartMetaData partMetaData,
                                   SectionMetaData sectionMetaData) {
        Intent intent = new Intent(context, ExamAnalysisActivity.class);
        intent.putExtra("key_section_metadata", Model.toJson(sectionMetaData));
        intent.putExtra("key_part_metadata", Model.toJson(partMetaData));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.biz_exam_training_layout_analysis);

        // The part extra is required: its title is used right below and isDone is used to set up
        // the button.
        partMetaData = Model.fromJson(getIntent().getStringExtra("key_part_metadata"),
                PartMetaData.class);

        sectionMetaData = Model.fromJson(getIntent().getStringExtra("key_section_metadata"),
                SectionMetaData.class);

        // 设置页面标题
        setTitle(String.format(Locale.US, "%s解析", partMetaData.title));

        // 加载页面
        indicatorWrapper = (IndicatorWrapper) findViewById(ViewIds.indicator_wrapper);
        // Tapping the failure indicator retries through loadAnalysis. That path only shows a
        // failure after a failed upload.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadAnalysis();
            }
        });
        analysisListView = (ExpandableLayoutListView) findViewById(ViewIds.analysis_list_expand);

        // The first time a view reports a word it is registered. Every other registered view then
        // clears its selection, so only the tapped view stays highlighted while the word is shown
        // in the panel.
        analysisAdapter = new ExpandAdapter(this, new ExpandAdapter.WordSelectionListener() {
            @Override
            public void onWordSelected(WordSelectionView view, String word) {
                if (!selectionViews.contains(view)) {
                    selectionViews.add(view);
                }
                if (selectionHelper != null) {
                    deselectOthers(view);
                    selectionHelper.showWord(word);
                }
            }
        });

        analysisListView.setAdapter(analysisAdapter);

        checkGradeButton = (Button) findViewById(ViewIds.analysis_btn_check_grade);
        // Before the part is done the button estimates the score; afterwards it returns to the
        // exam home. onEventMainThread updates the same text.
        checkGradeButton.setText(partMetaData.isDone ? "回试卷首页" : "估分");
        checkGradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The grade page is pushed on top of this screen, whereas the exam home replaces
                // it through finish().
                if (!partMetaData.isDone) {
                    startActivity(ExamGradeActivity.newIntent(ExamAnalysisActivity.this,
                            partMetaData.title,
                            sectionMetaData));
                } else {
                    startActivity(ExamEntranceActivity.createIntent(ExamAnalysisActivity.this, partMetaData.examId));
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        selectionHelper = new WsDialogHelper(this, 0);
        // Passing null matches no view, so every selection is cleared before the list is emptied.
        selectionHelper.setOnPanelDismissListener(new WsDialogHelper.OnPanelDismissListener() {
            @Override
            public void onPanelDismiss() {
                deselectOthers(null);
                selectionViews.clear();
            }
        });

        // Registering on the bus is paired with the unregister in onDestroy. Without it
        // onEventMainThread would never receive completion events.
        loadAnalysis();
        BusUtils.register(this);

        PageViewTracker.trackActivity(getClass().getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_exam_training_actionbar_analysis_redo, menu);
        // Kept in a field so onEventMainThread can toggle redo visibility after the menu exists.
        redoMenuItem = menu.findItem(ViewIds.redo);
        redoMenuItem.setVisible(partMetaData.isDone);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    /**
     * Marks each brief whose id is in the event's values as done. isDone is only ever set to true
     * here, never reset. The button and menu then follow the resulting state.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringListData sectionIdData) {
        // 切换完成状态为已完成
        for (SectionBrief briefs : partMetaData.sectionBriefs) {
            if (sectionIdData.getValues().contains(briefs.id)) {
                briefs.done = true;
            }
        }
        if (partMetaData.checkAllSectionDone()) {
            partMetaData.isDone = true;
        }
        checkGradeButton.setText(partMetaData.isDone ? "回试卷首页" : "估分");
        redoMenuItem.setVisible(partMetaData.isDone);
    }

    /**
     * Compares by identity. A null argument matches no view and so clears all of them.
     */
    private void deselectOthers(WordSelectionView view) {
        for (WordSelectionView selectionView : selectionViews) {
            if (selectionView != view) {
                selectionView.clearSelection();
            }
        }
    }

    /**
     * Needs metadata, a questionnaire and a section. An existing userProject is shown directly.
     * Otherwise, if the section has articles, an upload first creates the project. In every other
     * case nothing happens and the indicator is left as it is.
     */
    private void loadAnalysis() {
        if (sectionMetaData != null && sectionMetaData.questionnaire != null &&
                sectionMetaData.section != null) {
            if (sectionMetaData.questionnaire.userProject != null) {
                showAnalysis();
            } else if (sectionMetaData.section != null &&
                    !sectionMetaData.section.sectionArticles.isEmpty()) {
                submitQuestionnaire();
            }
        }
    }

    /**
     * Sends one user question for the first question of the first section, under the first
     * article's project id. If any of these is missing, it returns before the loading indicator is
     * shown.
     */
    private void submitQuestionnaire() {
        QuestionnaireUploadData uploadData = new QuestionnaireUploadData();
        String projectId;
        try {
            projectId = sectionMetaData.section.sectionArticles.get(0).projectId;
            uploadData.userQuestions = new ArrayList<>();
            QuestionnaireUploadData.UserQuestion uq = new QuestionnaireUploadData.UserQuestion();
            uq.questionId = sectionMetaData.questionnaire.sections.get(0).questions.get(0).id;
            uploadData.userQuestions.add(uq);
        } catch (NullPointerException err) {
            return;
        } catch (IndexOutOfBoundsException err) {
            return;
        }
        // bindUntilEvent(DESTROY) stops results from being delivered after the activity is
        // destroyed.
        showIndicatorLoading();
        QuestionnaireManager.getInstance(this)
                .uploadUserProject(projectId, uploadData)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Questionnaire.UserProject>() {
                    @Override
                    public void onSuccess(Questionnaire.UserProject userProject) {
                        showContent();
                        // Storing the project means a later loadAnalysis call takes the direct
                        // showAnalysis branch instead of uploading again.
                        sectionMetaData.questionnaire.userProject = userProject;
                        showAnalysis();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The failure state lets the indicator's listener call loadAnalysis again,
                        // which repeats the upload.
                        showError();
                        RespErrorHandler.showError(error);
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The redo item is consumed here; every other item goes to super. Both paths report the
        // tap to the tracker before returning.
        if (item.getItemId() == ViewIds.redo) {
            // 重做本套卷子,做题时间会重置
            showRedoConfirm();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }

    private void showRedoConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(
                this,
                "重做会清空本张卷子所有阅读部分记录并重新计时，确定重做吗？",
                "重做",
                "取消",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which) {
                        // The part is redone through the current section's exampartId.
                        redoPart(sectionMetaData.section.exampartId);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog, int which) {
                    }
                });
        dialog.show();
    }

    private void redoPart(String examPartId) {
        // Uses the activity-wide loading dialog, not the indicator, so dismissDialog is called on
        // both outcomes.
        showLoading();
        ExamTrainingManager.getInstance(this)
                .redoExamPart(examPartId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        dismissDialog();
                        restartPart();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        RespErrorHandler.showError(error);
                    }
                });
    }

    /**
     * Resetting only happens once every section is done. In that case the briefs and isDone are
     * cleared, the preference keyed by examId concatenated with partId is removed (for example
     * "e1" + "p2" gives "e1p2"), and the intro screen is opened. In every case an EmptyData event
     * is posted and this screen closes.
     */
    private void restartPart() {
        if (partMetaData.checkAllSectionDone()) {
            for (SectionBrief sectionBrief : partMetaData.sectionBriefs) {
                sectionBrief.done = false;
            }
            partMetaData.isDone = false;
            SharedPrefs.remove(ExamAnalysisActivity.this,
                    partMetaData.examId + partMetaData.partId);
            startActivity(ExamIntroActivity.newIntent(this, partMetaData));
        }
        BusUtils.post(new EmptyData());
        finish();
    }

    /**
     * The click is posted so it runs after the list has laid out the new items. It targets the
     * last remaining item, which is the model essay when that content is present.
     */
    private void showAnalysis() {
        analysisAdapter.setItems(buildAnalysisItems());
        analysisListView.post(new Runnable() {
            @Override
            public void run() {
                analysisListView.performItemClick(
                        analysisListView,
                        analysisItems.size() - 1,
                        analysisListView.getItemIdAtPosition(analysisItems.size() - 1));
            }
        });
    }

    /**
     * These three helpers switch the indicator between loading, content and failure, and skip the
     * call if the indicator is null.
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
}
