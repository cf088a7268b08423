/*
 * Shows up to two background-knowledge cards for a topic and lets the user mark the topic
 * finished. onCreate binds the card views, hides the divider of the second card, and wires the
 * enter and close buttons. It then reads the topic from the intent and fills the cards through
 * bindContent. Tapping enter calls submitFinish, which sends a tracking event and a finish request
 * for the topic; on success it returns to the dispatch or detail screen, and on failure it shows
 * an error toast.
 */
package com.solvilix.biz.listen.grammy.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;
import app.tracking2.Event;
import app.tracking2.Tracker;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.api.ListenV3Api;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.trello.rxlifecycle.ActivityEvent;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 拓展知识
 */
public class GrammyKnowledgeExpandActivity extends GrammyBaseActivity implements View.OnClickListener {

    /**
     * Set only after the intent check in onCreate; its id is the one the finish request updates.
     */
    private TopicInfoRes topicInfo;
    /**
     * Defaults to true when the launching intent lacks the flag, and decides which screen
     * navigateBack opens.
     */
    private boolean isFromDispatch;

    /**
     * Copied from the topic in onCreate; the second title and body together decide whether the
     * second card is shown.
     */
    private String background1;
    private String background1Title;
    private String background2;
    private String background2Title;

    private TextView firstTitleView;
    private TextView firstContentView;
    private TextView secondTitleView;
    private TextView secondContentView;
    private View secondCardView;

    //===========================
    // [start] initialize methods
    //===========================

    private void setupToolbar() {
        // Selects the expand tab and gives all the spare spacer weight to the middle spacer (4 and
        // 0), unlike the key-sentence screen's 2 and 2.
        View toolbarView = findViewById(ViewIds.grammy_fake_toolbar);
        TextView toolbarTitle = ((TextView) toolbarView.findViewById(ViewIds.grammy_tv_tab_expand));
        toolbarTitle.setSelected(true);

        // change layout_weight of middle space
        View middleSpace = toolbarView.findViewById(ViewIds.grammy_space_middle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) middleSpace.getLayoutParams();
        params.weight = 4;
        middleSpace.setLayoutParams(params);

        // change layout_weight of right space
        View rightSpace = toolbarView.findViewById(ViewIds.grammy_space_right);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rightSpace.getLayoutParams();
        params2.weight = 0;
        rightSpace.setLayoutParams(params2);

        // set click listener of close page button
        toolbarView.findViewById(ViewIds.grammy_iv_close_page).setOnClickListener(this);
    }

    /**
     * Same rule as the key-sentence screen: only a missing topic extra counts as invalid.
     */
    private boolean isIntentInvalid(Intent intent) {
        return intent == null || intent.getParcelableExtra("extra_topic_info") == null;
    }

    //===========================
    // [end] initialize methods
    //===========================

    private void bindContent() {
        // The first card is always filled, and null text shows as empty.
        firstTitleView.setText(background1Title);
        firstContentView.setText(background1);

        // The second card is shown when either its title or its body is non-empty; for example, a
        // null title with body "x" shows the card with an empty title.
        if (!TextUtils.isEmpty(background2Title) || !TextUtils.isEmpty(background2)) {
            secondCardView.setVisibility(View.VISIBLE);
            secondTitleView.setText(background2Title);
            secondContentView.setText(background2);
        } else {
            secondCardView.setVisibility(View.GONE);
        }
    }

    private void trackFinishVideo(String bundleTitle, String topicTitle, String usedTimeStr) {
        Event event = Tracker.getDefault().createEvent("Grammy_FinishVideo");
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", topicTitle);
        event.put("used_time", usedTimeStr);
        event.send();
    }

    private void submitFinish() {
        // Both response callbacks dismiss this dialog, so every outcome of the request closes it.
        showLoading();
        ListenV3Api.GrammyFinishTopicReq req = new ListenV3Api.GrammyFinishTopicReq();
        // The seconds come from getDurationSeconds in the base class, and the same value goes into
        // both the request and the tracking event.
        int usedTime = getDurationSeconds();
        req.usedTime = usedTime;

        if (topicInfo != null) {
            // The event is sent before the request, whatever its outcome, with usedTime formatted
            // as a plain decimal string, so 95 becomes "95".
            trackFinishVideo(ProgressDispatchActivity.bundleTitle, topicInfo.title,
                    String.format("%d", usedTime));
        }

        req.status = 1;
        ListenV3ApiClient.getInstance(this)
                .updateTopicLearnStatus(topicInfo.id, req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // On success the screen moves on through navigateBack, which starts the
                        // destination activity.
                        hideLoading();
                        navigateBack();
                    }

                    @Override
                    public void onFailure(RespException err) {
                        // On failure the user stays on this screen and can tap enter again to
                        // retry.
                        hideLoading();
                        showToastRes(StringResIds.grammy_check_in_error);
                    }
                });
    }

    /**
     * Same routing as the key-sentence screen: it starts either the dispatch screen or the topic
     * detail screen, and does not finish this activity.
     */
    private void navigateBack() {
        if (isFromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createIntent(this));
        }
    }

    /**
     * The extra keys must match the ones read in onCreate.
     */
    public static Intent newIntent(Context context, TopicInfoRes topicInfo, boolean fromDispatch) {
        Intent intent = new Intent(context, GrammyKnowledgeExpandActivity.class);
        intent.putExtra("extra_topic_info", topicInfo);
        intent.putExtra("extra_is_from_dispatch", fromDispatch);
        return intent;
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only enter and close are handled, but every click is still reported to the analytics
        // helper afterwards.
        int i = v.getId();
        if (i == ViewIds.enter) {
            submitFinish();
        } else if (i == ViewIds.grammy_iv_close_page) {
            navigateBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_knowledge_expand);

        View firstCardView = findViewById(ViewIds.background_1);
        secondCardView = findViewById(ViewIds.background_2);

        firstTitleView = (TextView) firstCardView.findViewById(ViewIds.title);
        firstContentView = (TextView) firstCardView.findViewById(ViewIds.content);
        secondTitleView = (TextView) secondCardView.findViewById(ViewIds.title);
        secondContentView = (TextView) secondCardView.findViewById(ViewIds.content);

        // 最后一条线不显示
        View line = secondCardView.findViewById(ViewIds.line);
        // INVISIBLE keeps the divider's space in the layout, unlike GONE.
        line.setVisibility(View.INVISIBLE);

        findViewById(ViewIds.enter).setOnClickListener(this);

        setupToolbar();

        Intent intent = getIntent();
        // The views and listeners are already bound, but without a topic the screen closes before
        // any content is filled.
        if (isIntentInvalid(intent)) {
            finish();
            return;
        }

        topicInfo = intent.getParcelableExtra("extra_topic_info");
        isFromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true);

        background1 = topicInfo.background1;
        background1Title = topicInfo.background1Title;
        background2 = topicInfo.background2;
        background2Title = topicInfo.background2Title;
        // Must follow the copies above, since it reads these fields.
        bindContent();
    }
}
