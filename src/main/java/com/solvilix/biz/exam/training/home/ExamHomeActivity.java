/*
 * Screen that lists exams in grouped blocks. loadExams fetches all exams off the main thread; on
 * success groupExamsByLevel orders them level 2 first, then level 1, and showExams inserts one
 * header before each group and pushes the list into the adapter. The field exams backs the
 * adapter, so click positions index it directly. A failure shows the indicator's error state,
 * whose retry calls loadExams again, and two bus events also trigger a reload.
 */
package com.solvilix.biz.exam.training.home;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutResources;
import app.ids.R;
import app.ids.ViewIds;

import analytics.PageViewTracker;

import app.bus.BusUtils;
import app.exam.training.ExamHeadBinder;
import app.exam.training.ExamListBinder;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.exam.training.sdk.Exam;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamEntranceActivity;
import com.trello.rxlifecycle.ActivityEvent;

import exam.training.ExamTrainingManager;

import items.ExamHeader;
import items.ExamItem;
import items.ListItem;

import me.drakeet.multitype.MultiTypeAdapter;

import model.EmptyData;
import model.StringListData;

import rx.android.schedulers.AndroidSchedulers;

import indicator.IndicatorFailureListener;

import java.util.ArrayList;
import java.util.List;

public class ExamHomeActivity extends BizActivity {

    private MultiTypeAdapter examAdapter;
    private RecyclerView recyclerView;
    private IndicatorWrapper indicatorWrapper;

    /**
     * Adapter's backing list, headers included; showExams refills it in place so the adapter keeps
     * the same reference.
     */
    private List<ListItem> exams = new ArrayList<>();
    /**
     * Reset at the start of each showExams run so headers are rebuilt on every load.
     */
    private boolean cet4HeaderAdded =false;
    private boolean cet6HeaderAdded =false;

    private void loadExams() {
        showLoading();
        // The fetch runs on the io scheduler and results arrive on the main thread; the
        // subscription ends at DESTROY, so no callback touches views after the activity is gone.
        ExamTrainingManager.getInstance(this).getAllExams()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<Exam>>() {
                    @Override
                    public void onSuccess(List<Exam> data) {
                        showContent();
                        groupExamsByLevel(data);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showError();
                    }
                });
    }

    /**
     * Exams whose level is neither 1 nor 2 are dropped; within each level the incoming order is
     * kept.
     */
    private void groupExamsByLevel(List<Exam> data) {
        List<Exam> exams = new ArrayList<>();
        List<Exam> cet4Exams = new ArrayList<>();
        List<Exam> cet6Exams = new ArrayList<>();
        for (Exam exam : data) {
            if (exam.level == 1) {
                cet4Exams.add(exam);
            } else if (exam.level == 2) {
                cet6Exams.add(exam);
            }
        }
        // Level 2 exams come before level 1, which fixes the header order in showExams.
        exams.addAll(cet6Exams);
        exams.addAll(cet4Exams);

        showExams(exams);
    }

    private void showExams(List<Exam> data) {
        // Null or empty input returns early, so the previously shown items stay on screen.
        if (data == null || data.isEmpty()) {
            return;
        }
        cet4HeaderAdded = false;
        cet6HeaderAdded = false;
        List<ListItem> exams = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Exam exam = data.get(i);
            // A header is added only before the first exam of each level, which relies on
            // groupExamsByLevel keeping each level contiguous.
            if (exam.level == 1 && !cet4HeaderAdded) {
                ExamHeader header = new ExamHeader("四级试卷集");
                // The first row gets no divider: for levels [2, 2, 1] the level 2 header at i=0
                // has none, and the level 1 header before index 2 has one.
                header.showDivider = i != 0;
                exams.add(header);
                cet4HeaderAdded = true;
            } else if (exam.level == 2 && !cet6HeaderAdded) {
                ExamHeader header = new ExamHeader("六级试卷集");
                header.showDivider = i != 0;
                exams.add(header);
                cet6HeaderAdded = true;
            }
            exams.add(ExamItem.of(exam));
        }
        this.exams.clear();
        this.exams.addAll(exams);
        examAdapter.setItems(this.exams);
        examAdapter.notifyDataSetChanged();
    }

    public void showLoading() {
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

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ExamHomeActivity.class);
        // If this activity is already in the task, the activities above it are cleared and the
        // existing instance is reused instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected Toolbar findToolbarView() {
        return findViewById(ViewIds.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.biz_exam_training_activity_exam_list);
        setTitle(getString(R.string.biz_exam_training_label_exam_assistant));
        // 初始化错误监听
        indicatorWrapper = (IndicatorWrapper) findViewById(ViewIds.indicator_wrapper);
        // Retrying from the failure state reloads the whole list.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadExams();
            }
        });
        // 初始化 adapter
        examAdapter = new MultiTypeAdapter();
        examAdapter.register(ExamHeader.class, new ExamHeadBinder());
        examAdapter.register(ExamItem.class, new ExamListBinder(new ExamListBinder.OnExamClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes the field list, which includes header rows, so headers are
                // filtered out by the type check.
                ListItem item = exams.get(position);
                if (item == null || !(item instanceof ExamItem)) {
                    return;
                }
                // The selected exam's id is the only data passed to the entrance screen.
                startActivity(ExamEntranceActivity.createIntent(ExamHomeActivity.this, ExamItem.class.cast(item).exam.id));
            }
        }));

        recyclerView = (RecyclerView) findViewById(ViewIds.exam_assistant_exam_list_rv);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(examAdapter);

        loadExams();

        // Registered here and unregistered in onDestroy so the bus holds no reference to a
        // destroyed activity.
        BusUtils.register(this);
        PageViewTracker.trackActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    /**
     * Both bus events are handled on the main thread and only trigger a fresh load; their payloads
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringListData data) {
        loadExams();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyData data) {
        loadExams();
    }
}
