/*
 * Shows the check-in screen that ends a topic: it loads the user's topic stats and bundle state
 * together, fills four stat tiles and a progress bar, and sends the main button to either a
 * check-in web page or a sales page. onCreate binds the views and reads the topic and ext info
 * from the extras. loadData then combines two API calls and hands the pair to bindCheckInResult on
 * the main thread. That method shows the check-in tip only when the bundle is available, and
 * onClick later reads the tip's visibility to pick the button's target. After the button is
 * pressed, coming back to this screen starts the topic or dispatch screen.
 */
package com.solvilix.biz.listen.grammy.train;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;
import app.tracking2.Event;
import app.tracking2.Tracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.common.model.UserBundle;
import com.solvilix.biz.listen.grammy.model.ExtIntensiveInfo;
import com.solvilix.biz.listen.grammy.model.UserTopic;
import com.solvilix.biz.listen.grammy.view.GrammyCheckInProcessBar;
import com.solvilix.biz.listen.grammy.view.UpMarqueeTextView;
import com.solvilix.biz.listen.grammy.view.WebPageLauncher;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.trello.rxlifecycle.ActivityEvent;
import rx.android.schedulers.AndroidSchedulers;
import indicator.IndicatorFailureListener;

import java.util.Locale;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.functions.Func2;

/**
 * 该类主要用作 ‘签到’
 */
public class GrammyTrainCheckInActivity extends GrammyBaseActivity implements View.OnClickListener {

    /**
     * Shows the loading and failure states; the retry listener set in onCreate calls loadData
     * again.
     */
    private IndicatorWrapper indicatorWrapper;
    private GrammyCheckInProcessBar processBar;
    /**
     * Receives an old and a new value from bindCheckInResult for the progress count.
     */
    private UpMarqueeTextView processCurrentView;
    private TextView processTotalView;

    private TextView nextStepView;
    /**
     * Its visibility is the flag onClick reads: visible means the bundle is available and the
     * button opens check-in.
     */
    private TextView checkInTipView;

    private View timeView;
    private View scoreView;
    private View averageScoreView;
    private View percentView;
    private TextView tipView;
    private TextView backgroundTextView;

    /**
     * Stays null when the intent lacks it, and loadData then shows the failure state.
     */
    private TopicInfoRes topicInfo;
    private ExtIntensiveInfo extInfo;

    /**
     * Set by the main button; onRestart reads it to leave this screen once the user comes back
     * from the opened page.
     */
    private boolean checkedIn = false;

    /**
     * Uses the same extra keys that onCreate reads back.
     */
    public static Intent newIntent(Context context, TopicInfoRes topicInfo, ExtIntensiveInfo extInfo) {
        Intent intent = new Intent(context, GrammyTrainCheckInActivity.class);
        intent.putExtra("extra_topic_info", topicInfo);
        intent.putExtra("extra_ext_info", extInfo);
        return intent;
    }

    private void navigateBackToTopic() {
        if (extInfo.isFromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createIntent(this));
        }
    }

    private void loadData() {
        // The loading indicator shows first and is replaced at once by the failure state when
        // there is no topic.
        indicatorWrapper.showIndicator();
        if (topicInfo == null) {
            indicatorWrapper.showFailureIndicator();
            return;
        }

        tipView.setText(topicInfo.checkinText);
        backgroundTextView.setText(topicInfo.checkinText);

        // zip emits once both requests have answered and pairs their results; if either request
        // fails, the handler's onFailure runs instead.
        final Observable<CheckInResult> topicAndBundleObb = Observable.zip(fetchUserTopic(), fetchUserBundle(),
                new Func2<UserTopic, UserBundle, CheckInResult>() {
                    @Override
                    public CheckInResult call(UserTopic userTopic, UserBundle userBundle) {
                        CheckInResult checkInResult = new CheckInResult();
                        checkInResult.userBundle = userBundle;
                        checkInResult.userTopic = userTopic;
                        return checkInResult;
                    }
                });

        // Requests run on the IO scheduler and results arrive on the main thread. The subscription
        // ends when the activity is destroyed, so responses that arrive later are dropped.
        topicAndBundleObb.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<CheckInResult>() {
                    @Override
                    public void onSuccess(CheckInResult result) {
                        indicatorWrapper.hideIndicator();
                        bindCheckInResult(result);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        indicatorWrapper.showFailureIndicator();
                        // A message is shown only when the shared handler has not already dealt
                        // with the error.
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private void openCheckInWeb() {
        // String.format inserts the ids as they are; the two display parameters that follow go
        // through Uri's builder, which encodes them.
        String uri = String.format("https://web.vendor.example/grammy/checkin?bundle_id=%s&topic_id=%s", topicInfo.bundleId, topicInfo.id);
        uri = Uri.parse(uri)
                .buildUpon()
                .appendQueryParameter("solvilix_immersive_mode", "true")
                .appendQueryParameter("solvilix_statusbar_style", "1")
                .build()
                .toString();

        // The page runs with GrammyWebViewListener as its handler, which calls into the page each
        // time it resumes.
        final Intent intent = new WebPageIntentBuilder(this)
                .setHandler(GrammyWebViewListener.class)
                .setUrl(uri)
                .build();
        startActivity(intent);
    }

    private void bindCheckInResult(CheckInResult result) {
        UserTopic topic = result.userTopic;
        UserBundle bundle = result.userBundle;

        // Without topic stats nothing is bound, and the progress part is skipped as well.
        if (topic == null) return;

        // Used time is divided by 60 and rounded up: 125 becomes 3, and 120 stays 2.
        int usedTime = (int) Math.ceil(topic.usedTime / 60f);
        setStatItem(timeView, StringResIds.grammy_train_finish_learn_time, String.valueOf(usedTime), StringResIds.grammy_train_finish_learn_time_unit);
        setStatItem(scoreView, StringResIds.grammy_train_finish_learn_score, String.valueOf(topic.trainedScore), StringResIds.grammy_train_finish_learn_score_unit);
        // The fixed locale keeps the decimal format the same on every device: 87.456 shows as
        // 87.46.
        setStatItem(averageScoreView, StringResIds.grammy_train_finish_learn_average_score, String.format(Locale.CHINA, "%.2f", topic.avgTrainedScore), StringResIds.grammy_train_finish_learn_score_unit);
        // The rank fraction is scaled by 100 and truncated: 0.876 shows as 87.
        setStatItem(percentView, StringResIds.grammy_train_finish_learn_percent, String.valueOf((int) (topic.scoreRank*100.0)), StringResIds.grammy_train_finish_learn_percent_unit);

        // For an unavailable bundle, progress comes from the ext info and moves from index to
        // index plus one out of topicCount; for example, index 3 of 10 animates to 4.
        if (!bundle.available) {
            nextStepView.setText(StringResIds.grammy_train_unlock);
            checkInTipView.setVisibility(View.GONE);

            processCurrentView.scheduleText(String.valueOf(extInfo.index), String.valueOf(extInfo.index + 1));
            processTotalView.setText(String.valueOf(extInfo.topicCount));

            processBar.setTotalProcess(extInfo.topicCount);
            processBar.animateProgress(extInfo.index + 1);
        } else {
            nextStepView.setText(StringResIds.grammy_train_check_in);
            checkInTipView.setVisibility(View.VISIBLE);

            // For an available bundle, progress uses the server's finishedCount and moves up to it
            // from one less; for example, 5 finished of 12 shows 4 moving to 5.
            processCurrentView.scheduleText(String.valueOf(bundle.finishedCount - 1), String.valueOf(bundle.finishedCount));
            processTotalView.setText(String.valueOf(bundle.topicCount));

            processBar.setTotalProcess(bundle.topicCount);
            processBar.animateProgress(bundle.finishedCount);
        }
    }

    private void openUnionSalePage(String uri) {
        WebPageLauncher.openWebPage(this, uri);
    }

    /**
     * Each stat view must contain title, num and unit children; title and unit take string
     * resource ids, while num takes ready-made text.
     */
    private void setStatItem(View stat, int titleId, String num, int unitId) {
        TextView title = stat.findViewById(ViewIds.title);
        TextView numChild = stat.findViewById(ViewIds.num);
        TextView unit = stat.findViewById(ViewIds.unit);

        title.setText(titleId);
        numChild.setText(num);
        unit.setText(unitId);
    }

    private void trackCheckInClick(String bundleTitle, String cellTitle) {
        Event event = Tracker.getDefault().createEvent("Grammy_Checkin");
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", cellTitle);
        event.send();
    }

    /**
     * Both requests read topicInfo, which loadData checks for null before calling them.
     */
    public Observable<UserBundle> fetchUserBundle() {
        return ListenV3ApiClient.getInstance(this)
                .fetchUserBundle(topicInfo.bundleId);
    }

    public Observable<UserTopic> fetchUserTopic() {
        return ListenV3ApiClient.getInstance(this)
                .fetchUserTopic(topicInfo.id);
    }

    @Override
    public void onBackPressed() {
        navigateBackToTopic();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.grammy_iv_close_page) {
            navigateBackToTopic();
        } else if (id == ViewIds.check_in) {
            // Set on both branches, so coming back from either page leaves this screen.
            checkedIn = true;

            // The tip's visibility mirrors bundle availability as set in bindCheckInResult.
            if (checkInTipView.getVisibility() == View.VISIBLE) {
                // The bundle title comes from a static field on ProgressDispatchActivity, not from
                // the loaded bundle.
                trackCheckInClick(ProgressDispatchActivity.bundleTitle, topicInfo.title);
                openCheckInWeb();
            } else {
                // Sent as is in the URL's term parameter.
                String facetOfException = "精品课试用结束";
                // Query values are inserted as is, except the topic title, which is encoded.
                String url = String.format("https://web.vendor.example/grammy/landing/union-sale?id=%s&utm_campaign=听力口语会员&utm_source=示例应用&utm_medium=App&utm_term=%s&utm_content=%s", topicInfo.bundleId, facetOfException, Uri.encode(topicInfo.title));
                openUnionSalePage(url);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_train_check_in);

        indicatorWrapper = findViewById(ViewIds.indicator_wrapper);
        processBar = findViewById(ViewIds.process);
        processCurrentView = findViewById(ViewIds.process_current);
        processTotalView = findViewById(ViewIds.process_total);
        nextStepView = findViewById(ViewIds.tv_next_step);
        checkInTipView = findViewById(ViewIds.checkin_tip);

        timeView = findViewById(ViewIds.time);
        scoreView = findViewById(ViewIds.score);
        averageScoreView = findViewById(ViewIds.average_score);
        percentView = findViewById(ViewIds.percent);

        tipView = findViewById(ViewIds.tip);
        backgroundTextView = findViewById(ViewIds.tv_background);

        TextView finishTitle = findViewById(ViewIds.finish_title);
        Typeface customTypeface = TypefaceCache.getTypeface(this, "NotoSans-Medium.otf");
        finishTitle.setTypeface(customTypeface);

        findViewById(ViewIds.grammy_iv_close_page).setOnClickListener(this);
        findViewById(ViewIds.check_in).setOnClickListener(this);

        // A retry from the failure state reruns the whole load, both requests included.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadData();
            }
        });

        // Extras are read even when one is missing; loadData deals with a missing topic.
        Intent intent = getIntent();
        if (intent != null) {
            topicInfo = intent.getParcelableExtra("extra_topic_info");
            extInfo = intent.getParcelableExtra("extra_ext_info");
        }
        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Once the main button has been pressed, returning here starts the topic or dispatch
        // screen.
        if (checkedIn) {
            navigateBackToTopic();
        }
    }

    /**
     * Holds both responses so one subscriber receives them together.
     */
    static class CheckInResult {
        UserBundle userBundle;
        UserTopic userTopic;
    }
}
