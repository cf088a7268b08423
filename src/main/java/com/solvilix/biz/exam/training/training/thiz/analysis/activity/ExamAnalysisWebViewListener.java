/*
 * Handles the web version of the analysis page. The host activity's redo button and two
 * custom-scheme URLs are mapped to native actions, and the part metadata comes from the host
 * intent. Redo shows a confirmation, asks the server to redo the part, then resets local
 * completion state and closes the page. The redo request's subscription is collected and cancelled
 * in onDestroy.
 */
package com.solvilix.biz.exam.training.training.thiz.analysis.activity;

import activity.ActivityDelegate;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.ids.ViewIds;

import app.bus.BusUtils;

import app.player2.ConfirmDialog;

import exam.training.ExamTrainingManager;

import model.EmptyData;

import ui.RespErrorHandler;

import app.util2.SharedPrefs;

import rx.android.schedulers.AndroidSchedulers;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamEntranceActivity;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamIntroActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.internal.util.SubscriptionList;

public class ExamAnalysisWebViewListener extends DefaultWebViewListener {
    private PartMetaData partMetaData;
    private BizActivity activity;

    /**
     * Both patterns are used with find(), so they may match anywhere in the URL. The "?" is
     * escaped as a literal, and group 1 takes the rest of the line after "remain_num=": for
     * example "...continue/?remain_num=3" gives "3".
     */
    private Pattern continuePattern = Pattern.compile("solvilix.native.app://question/continue/\\?remain_num=(.+)");
    private Pattern homePattern = Pattern.compile("solvilix.native.app://question/home");
    /**
     * There is no lifecycle binding here, so the pending redo request is unsubscribed explicitly
     * in onDestroy.
     */
    private SubscriptionList subscriptions = new SubscriptionList();

    protected ExamAnalysisWebViewListener(ActivityDelegate delegate) {
        super(delegate);

        // The host must be a BizActivity: the cast fails otherwise, and showLoading and
        // dismissDialog come from that class.
        activity = (BizActivity) delegate.getActivity();

        // partMetaData stays null when the delegate supplies no intent.
        Intent intent = delegate.getIntent();
        if (intent != null) {
            partMetaData = Model.fromJson(intent.getStringExtra("key_part_metadata"),
                    PartMetaData.class);
        }

        // The redo view is looked up through the presenter, so the host layout must contain a view
        // with the redo id.
        delegate.getPresenter().findView(ViewIds.redo).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 重做本套卷子,做题时间会重置
                ConfirmDialog confirmDialog = new ConfirmDialog(activity,
                        "重做会清空本张卷子所有阅读部分记录并重新计时，确定重做吗？",
                        "重做",
                        "取消",
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog, int which) {
                                redoExam();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog, int which) {

                            }
                        });
                confirmDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * When all sections are done, this clears every brief, isDone and the progress preference
     * keyed by examId plus partId, then opens the intro screen. It always posts EmptyData and
     * finishes the host.
     */
    private void restartExam() {
        if (partMetaData.checkAllSectionDone()) {
            for (SectionBrief sectionBrief : partMetaData.sectionBriefs) {
                sectionBrief.done = false;
            }
            partMetaData.isDone = false;
            SharedPrefs.remove(activity, partMetaData.examId + partMetaData.partId);
            activity.startActivity(ExamIntroActivity.newIntent(activity, partMetaData));
        }
        BusUtils.post(new EmptyData());
        activity.finish();
    }

    /**
     * A null or empty brief list returns before any loading is shown. The part id is taken from
     * the first brief.
     */
    private void redoExam() {
        if (partMetaData.sectionBriefs == null || partMetaData.sectionBriefs.isEmpty()) {
            return;
        }

        activity.showLoading();
        subscriptions.add(ExamTrainingManager.getInstance(activity)
                .redoExamPart(partMetaData.sectionBriefs.get(0).exampartId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        activity.dismissDialog();
                        restartExam();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        activity.dismissDialog();
                        RespErrorHandler.showError(error);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onUrlLoading(String url) {
        // Returning true for a matched URL tells the caller the URL was handled, so the default
        // loading is skipped.
        Matcher matcher = continuePattern.matcher(url);
        if (matcher.find()) {
            new ConfirmDialog(
                    activity,
                    String.format("你还剩%s个Section准备好了吗？加油!", matcher.group(1)),
                    "继续",
                    "取消",
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog,
                                                    int which) {
                            // Continuing only closes the host activity; cancelling leaves the page
                            // as it is.
                            activity.finish();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog,
                                                    int which) {
                        }
                    }
            ).show();
            return true;
        }

        matcher = homePattern.matcher(url);
        if (matcher.find()) {
            activity.startActivity(ExamEntranceActivity.createIntent(activity, partMetaData.examId));
            activity.finish();
            return true;
        }

        // URLs matching neither pattern fall back to the default listener's handling.
        return super.onUrlLoading(url);
    }
}
