/*
 * Lets the user report one comment by picking a reason from a server-loaded list and submitting
 * it. onCreate needs a non-empty comment id from the intent, then loads the reasons while the
 * indicator shows progress; retrying from the failure indicator loads them again. The adapter
 * keeps track of the tapped reason, and the report button submits it. A successful submit shows a
 * message and closes the screen.
 */
package com.solvilix.biz.listen.grammy.activity;

import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;
import list.BaseRecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reportreason.ReportReasonRepository;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.ReportReason;
import com.solvilix.biz.listen.grammy.model.Page;
import com.trello.rxlifecycle.ActivityEvent;
import grammy.adapter.ReportReasonAdapter;
import indicator.IndicatorFailureListener;

public class GrammyCommentReportActivity extends ListenActivity implements View.OnClickListener {

    /**
     * Written by getReportIntent and read back in onCreate.
     */
    private static final String EXTRA_COMMENT_ID = "extra_comment_id";

    private IndicatorWrapper indicator;
    private ReportReasonAdapter reasonAdapter;
    private String commentId;


    public static Intent getReportIntent(Context context, String commentId) {
        Intent intent = new Intent(context, GrammyCommentReportActivity.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        return intent;
    }

    /**
     * Supplies this layout's toolbar through the base class hook.
     */
    @Override
    protected Toolbar findToolbarView() {
        return (Toolbar) findViewById(ViewIds.toolbar);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no reason selected, only a tip is shown and no request is sent.
        if (view.getId() == ViewIds.report) {
            String reasonId = reasonAdapter.getSelectedReasonId();
            if (TextUtils.isEmpty(reasonId)) {
                showToastRes(StringResIds.learing_lesson_report_no_reason_tip);
            } else {
                submitReport(commentId, reasonId);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_report_comment);
        // The content view is set first. The screen then closes when the intent or the comment id
        // is missing, before any listener is attached or any load starts.
        if (getIntent() == null) {
            finish();
            return;
        }
        commentId = getIntent().getStringExtra(EXTRA_COMMENT_ID);
        if (TextUtils.isEmpty(commentId)) {
            finish();
            return;
        }
        indicator = (IndicatorWrapper) findViewById(ViewIds.indicator_wrapper);
        findViewById(ViewIds.report).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reasonAdapter = new ReportReasonAdapter(this);
        reasonAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter holds the selection, and getSelectedReasonId reads it back when the
                // report button is pressed.
                reasonAdapter.setSelectedPosition(position);
            }
        });
        recyclerView.setAdapter(reasonAdapter);
        // Retrying from the failure indicator runs the same load again, with the same indicator
        // states.
        indicator.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadReportReasons();
            }
        });
        loadReportReasons();
    }

    /**
     * On success a message is shown and the screen closes. On failure a loading dialog is
     * dismissed and the screen stays open, so the user can submit again.
     */
    private void submitReport(String id, String reason) {
        ListenV3ApiClient.getInstance(this).reportNote(id, reason)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissDialog();
                        showToastRes(StringResIds.learing_lesson_report_success_tip);
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        if (error != null) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Reasons come from their own repository rather than the comment API, and the load is
     * unsubscribed on DESTROY.
     */
    private void loadReportReasons() {
        ReportReasonRepository.getInstance(this)
                .fetchReportReasons()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<SBResponse<Page<ReportReason>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<SBResponse<Page<ReportReason>>>() {
                    @Override
                    public void onStart() {
                        indicator.showIndicator();
                    }

                    @Override
                    public void onSuccess(SBResponse<Page<ReportReason>> data) {
                        indicator.hideIndicator();
                        // A null response or null data leaves the current items unchanged, and the
                        // indicator is already hidden. On the first load the list therefore stays
                        // empty.
                        if (data != null && data.getData() != null) {
                            reasonAdapter.replaceItems(data.getData().objects);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The failure indicator replaces the progress indicator, and its retry
                        // listener set in onCreate calls this method again.
                        indicator.showFailureIndicator();
                        if (error != null) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }


}
