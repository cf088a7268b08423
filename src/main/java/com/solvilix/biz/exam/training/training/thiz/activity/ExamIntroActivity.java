/*
 * Base screen for one part of an exam, with a subclass per part type chosen by newIntent. onCreate
 * restores the part metadata from JSON, shows the full score and time limit, and lets the subclass
 * draw its sections. For parts other than listening and reading, it then loads the first section
 * with its questionnaire and hands the result to startSection. Load state is shown through an
 * indicator whose retry repeats the load. While the activity is alive it listens on the bus: an
 * EmptyData event resets all sections to not done, and a StringListData event marks the listed
 * section ids done, closing the screen once all are done.
 */
package com.solvilix.biz.exam.training.training.thiz.activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.bus.BusUtils;
import app.ids.ColorResources;
import app.ids.LayoutResources;
import app.ids.ViewIds;
import analytics.PageViewTracker;
import exam.training.ExamTrainingManager;
import exam.training.QuestionnaireManager;
import model.EmptyData;
import model.StringListData;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.training.composition.ExamIntroCompositionActivity;
import com.solvilix.biz.exam.training.training.listening.ExamIntroListeningActivity;
import com.solvilix.biz.exam.training.training.reading.ExamIntroReadingActivity;
import com.solvilix.biz.exam.training.training.translation.ExamIntroTranslationActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.functions.Func2;
import rx.functions.Func1;

import rx.android.schedulers.AndroidSchedulers;

import app.util2.SharedPrefs;
import indicator.IndicatorFailureListener;

public abstract class ExamIntroActivity extends BizActivity {

    /**
     * 跳转分为四种：听力、阅读、翻译、写作
     *
     * @param partMetaData 部分元数据
     * @return intent
     */
    public static Intent newIntent(Context context, PartMetaData partMetaData) {
        Intent intent = null;
        // partType 1 opens listening, 2 reading, 3 composition and 4 translation; the metadata
        // travels as JSON under key_part_metadata and is read back in onCreate.
        switch (partMetaData.partType) {
            case 1:
                intent = new Intent(context, ExamIntroListeningActivity.class);
                break;
            case 2:
                intent = new Intent(context, ExamIntroReadingActivity.class);
                break;
            case 4:
                intent = new Intent(context, ExamIntroTranslationActivity.class);
                break;
            case 3:
                intent = new Intent(context, ExamIntroCompositionActivity.class);
                break;
        }
        intent.putExtra("key_part_metadata", Model.toJson(partMetaData));
        return intent;
    }

    private TextView topLabel;
    protected LinearLayout contentLayout;

    private IndicatorWrapper indicatorWrapper;

    /**
     * Shared with subclasses and changed in place by the bus handlers, which then pass it back to
     * refreshSections.
     */
    protected PartMetaData partMetaData;
    /**
     * Set only after a successful load with a non-null result, so it stays null for listening and
     * reading parts.
     */
    protected SectionMetaData sectionMetaData;

    @Override
    protected Toolbar findToolbarView() {
        return findViewById(ViewIds.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.biz_exam_training_activity_part_entrance);

        partMetaData = Model.fromJson(getIntent().getStringExtra("key_part_metadata"), PartMetaData.class);
        setTitle(partMetaData.title);

        topLabel = findViewById(ViewIds.part_entrance_tv_part_top_label);
        contentLayout = findViewById(ViewIds.part_entrance_layout_part_entrance);

        indicatorWrapper = findViewById(ViewIds.indicator_wrapper);
        // Retrying after a failed load calls loadSection again with the same metadata.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                ExamIntroActivity.this.loadSection(partMetaData);
            }
        });

        showPartInfo();

        // refreshSections runs first so the section list is drawn whether or not the preload below
        // runs or succeeds.
        refreshSections(partMetaData);
        loadSection(partMetaData);

        // Registration pairs with the unregister in onDestroy; done-state events posted by
        // ExamGradeActivity reach this screen only while it is registered.
        BusUtils.register(this);
        PageViewTracker.trackActivity(this.getClass().getName());
    }

    /**
     * 获取题目
     *
     * @param partMetaData 部分元数据
     */
    private void loadSection(final PartMetaData partMetaData) {
        //听力或阅读部分不需要提前加载
        if (partMetaData.isTypeListening() || partMetaData.isTypeReading()) {
            return;
        }

        if (null == partMetaData.sectionBriefs || partMetaData.sectionBriefs.isEmpty()) {
            //作文、翻译如果没有题目直接放行
            return;
        }

        // Only the first brief is fetched here; the other briefs are not loaded by this method.
        showLoading7();

        ExamTrainingManager.getInstance(this).getSection(this.partMetaData.sectionBriefs.get(0).id)
                .flatMap(new Func1<Section, Observable<SectionMetaData>>() {
                    @Override
                    public Observable<SectionMetaData> call(final Section section) {
                        // A section without articles emits null, which onSuccess treats as nothing
                        // to start.
                        if (null == section || null == section.sectionArticles
                                || section.sectionArticles.isEmpty()) {
                            return Observable.just(null);
                        }

                        // zip pairs the questionnaire for the first article's projectId with the
                        // section itself, emitting one SectionMetaData once the questionnaire
                        // arrives.
                        return Observable.zip(
                                QuestionnaireManager.getInstance(ExamIntroActivity.this)
                                        .fetchQuestionnaire(section.sectionArticles.get(0).projectId),
                                Observable.just(section),
                                new Func2<Questionnaire, Section, SectionMetaData>() {
                                    @Override
                                    public SectionMetaData call(Questionnaire questionnaire,
                                                                Section section_inner) {
                                        return new SectionMetaData(questionnaire, section_inner);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<SectionMetaData>() {

                    @Override
                    public void onSuccess(SectionMetaData sectionMetaData) {
                        // The indicator switches to content even for a null result, so the screen
                        // does not stay in the loading state.
                        showContent();
                        if (null == sectionMetaData) {
                            return;
                        }
                        ExamIntroActivity.this.sectionMetaData = sectionMetaData;
                        startSection(sectionMetaData);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The failure state exposes the indicator's retry, which onCreate wired to
                        // call loadSection.
                        showError();
                    }
                });
    }

    private void showPartInfo() {
        // Masking with 0xffffff drops the alpha byte so the hex fits an HTML font color; for
        // example 0xFF2BAB6A becomes 2bab6a.
        String color = Integer.toHexString(
                ContextCompat.getColor(this, ColorResources.color_2ba_green_186_green) & 0xffffff);
        // totalScore is cut by the int cast and countdown is divided by 60 with integer division,
        // so 106.5 and 1850 show as 106 and 30.
        String html = "满分" +
                "<font color=\"#" + color + "\">" +
                (int) partMetaData.totalScore +
                "</font>分" +
                "，时间" +
                "<font color=\"#" + color + "\">" +
                partMetaData.countdown / 60 +
                "</font>分钟";
        //noinspection deprecation
        topLabel.setText(Html.fromHtml(html));
    }

    /**
     * 刷新部分内容，如果需要的话
     */
    protected abstract void refreshSections(PartMetaData sectionMetaData);

    /**
     * 开始 section
     *
     * @param sectionMetaData section 元数据
     */
    protected abstract void startSection(SectionMetaData sectionMetaData);

    /**
     * Each indicator helper does nothing if the wrapper view was not found.
     */
    protected void showLoading7() {
        if (null != indicatorWrapper) {
            indicatorWrapper.showLoading();
        }
    }

    protected void showContent() {
        if (null != indicatorWrapper) {
            indicatorWrapper.showContent();
        }
    }

    protected void showError() {
        if (null != indicatorWrapper) {
            indicatorWrapper.showFailure();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyData emptyData) {

        // On the reset event every brief goes back to not done, the part flag is cleared, and the
        // stored entry keyed by examId plus partId is removed before the list is redrawn.
        for (SectionBrief section : partMetaData.sectionBriefs) {
            section.done = false;
        }

        partMetaData.isDone = false;
        SharedPrefs.remove(this, partMetaData.examId + partMetaData.partId);
        refreshSections(this.partMetaData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringListData doneSectionsIds) {

        for (SectionBrief section : partMetaData.sectionBriefs) {
            // Only briefs whose id appears in the posted list change; ids that do not belong to
            // this part are ignored.
            if (doneSectionsIds.getValues().contains(section.id)) {
                section.done = true;
            }
        }

        // When every section is done the part is flagged done and the screen finishes without
        // redrawing; otherwise the list is refreshed with the new done marks.
        if (partMetaData.checkAllSectionDone()) {
            partMetaData.isDone = true;
        }

        if (partMetaData.checkAllSectionDone()) {
            finish();
            return;
        }

        refreshSections(this.partMetaData);
    }
}
