/*
 * Shows one topic and its five entry points: video, listening test, mic bar, article practice and
 * comments. onActivityCreated reads the arguments and loadTopicInfo fetches the topic and the
 * user's topic progress together, binding title, cover, day label and permissions; each onResume
 * refetches only the progress. The progress status kept in userStatus drives both the status icons
 * and which buttons open their screens or show a toast instead. topicInfo stays null until the
 * first successful load, and several actions check it.
 */
package app.grammy.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.DrawableIds;
import app.res.StringResIds;

import app.tracking2.Event;
import app.tracking2.Tracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.listen.grammy.activity.GrammyArticlePracticeOverviewActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyCommentListActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyMicBarActivity;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.databinding.FragmentGrammyTopicDetailBinding;
import com.solvilix.biz.listen.grammy.model.ExtIntensiveInfo;
import com.solvilix.biz.listen.grammy.model.UserTopic;
import com.solvilix.biz.listen.grammy.model.UserTopicInfoRes;
import com.solvilix.biz.listen.grammy.progress.GrammyVideoActivity;
import com.solvilix.biz.listen.grammy.train.GrammyListenTestActivity;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;
import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func1;
import rx.functions.Func2;

import indicator.IndicatorFailureListener;

/**
 * Serves as the single click listener for all five buttons and tells them apart by view identity
 * in onClick.
 */
public class TopicDetailFragment extends GrammyWebHost implements View.OnClickListener {

    private FragmentGrammyTopicDetailBinding binding;
    /**
     * Null until the first successful load; it is replaced on each later full load.
     */
    private TopicInfoRes topicInfo = null;
    /**
     * Status from the last user-topic response, 0 when none is known; 1 unlocks the test, 2 or 3
     * also unlock the mic bar and article practice.
     */
    private int userStatus = 0;
    private String topicId;
    private String bundleTitle;
    private String landingUrl;
    /**
     * Defaults to true but is overwritten from the arguments when they exist; passed on to the
     * started screens.
     */
    private boolean fromDispatch = true;
    /**
     * Zero-based position of the topic; a negative value hides the day label, otherwise the label
     * shows index + 1.
     */
    private int topicIndex;
    private int topicCount;

    private ImageLoader imageLoader;

    /**
     * Short form for callers without a landing URL or topic count: passes null and 0 for them.
     */
    public static TopicDetailFragment newInstance(String topicId, String bundleTitle, int topicIndex, boolean fromDispatch) {
        return newInstance(topicId, bundleTitle, null, topicIndex, 0, fromDispatch);
    }

    public static TopicDetailFragment newInstance(String topicId, String bundleTitle, String landingUrl,
                                                  int topicIndex, int topicCount, boolean fromDispatch) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle args = new Bundle();
        args.putString("extra_topic_id", topicId);
        args.putString("extra_bundle_title", bundleTitle);
        args.putString("extra_bundle_landing_url", landingUrl);
        args.putInt("extra_topic_index", topicIndex);
        args.putInt("extra_topic_count", topicCount);
        args.putBoolean("extra_is_from_dispatch", fromDispatch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached by the fragment framework.
        binding = FragmentGrammyTopicDetailBinding.inflate(inflater);
        binding.micBar.setOnClickListener(this);
        binding.comment.setOnClickListener(this);
        binding.process.setOnClickListener(this);
        binding.train.setOnClickListener(this);
        binding.articlePractice.setOnClickListener(this);

        // Tapping the failure indicator retries the full topic load.
        binding.indicatorContainer.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadTopicInfo();
            }
        });
        // The day number uses a font loaded by file name through TypefaceCache.
        binding.day.setTypeface(TypefaceCache.getTypeface(getActivity(), "Oswald-Medium.otf"));
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before loadTopicInfo because bindTopicInfo and updateStatusViews load images
        // through it.
        imageLoader = new ImageLoader(getActivity());
        // Without arguments topicId stays null, so loadTopicInfo goes straight to the failure
        // indicator.
        if (getArguments() != null) {
            topicId = getArguments().getString("extra_topic_id");
            bundleTitle = getArguments().getString("extra_bundle_title");
            landingUrl = getArguments().getString("extra_bundle_landing_url");
            topicIndex = getArguments().getInt("extra_topic_index");
            topicCount = getArguments().getInt("extra_topic_count");
            fromDispatch = getArguments().getBoolean("extra_is_from_dispatch");
        }
        loadTopicInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated, so topicId is set; refreshing only the status here updates
        // the icons and button gates when the user comes back from a started screen. On first
        // display it runs alongside the full load.
        loadUserTopic();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == binding.process) {
            openVideo();
        } else if (v == binding.train) {
            openTrain();
        } else if (v == binding.micBar) {
            openMicBar();
        } else if (v == binding.articlePractice) {
            // Article practice needs a loaded topic with sentences; otherwise only a toast is
            // shown.
            if (topicInfo != null && topicInfo.sentencesCount != 0) {
                openArticlePractice();
            } else {
                showToastRes(StringResIds.grammy_article_practice_overview_error_toast);
            }
        } else if (v == binding.comment) {
            openComments();
        }
        // Tracking runs for every click, after the action, including clicks on no known view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The four log helpers differ only in the event name; each sends the bundle title and topic
     * title.
     */
    private void logContentTrainingEvent(String bundleTitle, String topicTitle) {
        Event event = Tracker.getDefault().createEvent("Grammy_ContentTraining");
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", topicTitle);
        event.send();
    }

    private void logStartVideoEvent(String bundleTitle, String topicTitle) {
        Event event = Tracker.getDefault().createEvent("Grammy_StartVideo");
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", topicTitle);
        event.send();
    }

    private void logStartTrainingEvent(String bundleTitle, String topicTitle) {
        Event event = Tracker.getDefault().createEvent("Grammy_StartTraining");
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", topicTitle);
        event.send();
    }

    private void logStartSpeakingEvent(String bundleTitle, String topicTitle) {
        Event event = Tracker.getDefault().createEvent("Grammy_Startspeaking");
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", topicTitle);
        event.send();
    }

    private void openArticlePractice() {
        if (topicInfo != null) {
            logContentTrainingEvent(bundleTitle, topicInfo.title);
        }
        // Only status 2 or 3 opens article practice; any other status shows the same toast as the
        // mic bar.
        if (userStatus == 2 || userStatus == 3) {
            Intent intent = GrammyArticlePracticeOverviewActivity.createIntent(getActivity(), topicInfo, fromDispatch);
            startActivity(intent);
        } else {
            showToastRes(StringResIds.grammy_train_dispatch_mic_bar_toast);
        }
    }

    private void openComments() {
        // This needs the topic to have loaded, so it does nothing while topicInfo is null.
        if (topicInfo == null) {
            return;
        }
        startActivity(GrammyCommentListActivity.getListIntent(getActivity(), topicInfo.id, topicInfo.commentUgcPermission));
    }

    private void openMicBar() {
        if (topicInfo != null) {
            logStartSpeakingEvent(bundleTitle, topicInfo.title);
        }
        if (userStatus == 2 || userStatus == 3) {
            // Carries the dispatch flag, position, count, current status and landing URL to the
            // started screen.
            ExtIntensiveInfo extInfo = new ExtIntensiveInfo(fromDispatch, topicIndex, topicCount, userStatus, landingUrl);
            startActivity(GrammyMicBarActivity.createIntent(getActivity(), topicInfo, 0, extInfo));
        } else {
            showToastRes(StringResIds.grammy_train_dispatch_mic_bar_toast);
        }
    }

    private void openTrain() {
        if (topicInfo != null) {
            logStartTrainingEvent(bundleTitle, topicInfo.title);
        }
        // The test is blocked only for status 0; statuses 1, 2, 3 and any other value open it.
        if (userStatus == 0) {
            showToastRes(StringResIds.grammy_train_dispatch_train_toast);
        } else {
            ExtIntensiveInfo extInfo = new ExtIntensiveInfo(fromDispatch, topicIndex, topicCount, userStatus, landingUrl);
            startActivity(GrammyListenTestActivity.newIntent(getActivity(), topicInfo, 1, extInfo));
        }
    }

    private void openVideo() {
        if (topicInfo != null) {
            logStartVideoEvent(bundleTitle, topicInfo.title);
        }
        // The video has no status gate; only the event log depends on topicInfo.
        startActivity(GrammyVideoActivity.createIntent(getActivity(), topicInfo, fromDispatch));
    }

    private void loadTopicInfo() {
        // The loading indicator is shown first, so a missing topicId replaces it with the failure
        // indicator and its retry.
        binding.indicatorContainer.showIndicator();
        if (topicId == null) {
            binding.indicatorContainer.showFailureIndicator();
            return;
        }
        // zip waits for one item from each request, both running on io threads in parallel, and
        // pairs them into one UserTopicInfoRes. A topic failure fails the whole load, while a
        // user-topic failure becomes null and later means status 0. The chain ends when the
        // fragment is destroyed and delivers on the main thread, where both callbacks update
        // views.
        Observable.zip(ListenV3ApiClient.getInstance(getActivity()).fetchTopic(topicId)
                        .subscribeOn(Schedulers.io()),
                ListenV3ApiClient.getInstance(getActivity()).fetchUserTopic(topicId)
                        .subscribeOn(Schedulers.io()).onErrorReturn(new Func1<Throwable, UserTopic>() {
                    // a failed user topic request does not fail the whole request
                    @Override
                    public UserTopic call(Throwable throwable) {
                        return null;
                    }
                }),
                new Func2<TopicInfoRes, UserTopic, UserTopicInfoRes>() {
                    @Override
                    public UserTopicInfoRes call(TopicInfoRes topicInfoRes, UserTopic userTopic) {
                        UserTopicInfoRes userTopicInfoRes = new UserTopicInfoRes();
                        userTopicInfoRes.topicInfoRes = topicInfoRes;
                        userTopicInfoRes.userTopic = userTopic;
                        return userTopicInfoRes;
                    }
                }).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserTopicInfoRes>() {
                    @Override
                    public void onSuccess(UserTopicInfoRes userTopicInfoRes) {
                        binding.indicatorContainer.hideIndicator();
                        bindTopicInfo(userTopicInfoRes);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The failure indicator offers a retry; the message is toasted only when
                        // handleRespException reports it did not handle the error.
                        binding.indicatorContainer.showFailureIndicator();
                        if (!handleRespException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void loadUserTopic() {
        if (topicId == null) {
            return;
        }

        // Refetches only the progress; a failure is ignored and keeps the previous status and
        // views.
        ListenV3ApiClient.getInstance(getActivity()).fetchUserTopic(topicId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserTopic>() {
                    @Override
                    public void onSuccess(UserTopic userTopic) {
                        applyUserTopic(userTopic);
                    }

                    @Override
                    public void onFailure(RespException e) {

                    }
                });
    }

    private void bindTopicInfo(UserTopicInfoRes userTopicInfoRes) {
        // An empty result keeps any earlier topicInfo; the indicator has already been hidden by
        // the caller.
        if (userTopicInfoRes == null || userTopicInfoRes.topicInfoRes == null) {
            return;
        }
        topicInfo = userTopicInfoRes.topicInfoRes;
        if (topicIndex < 0) {
            binding.day.setVisibility(View.GONE);
        } else {
            binding.day.setVisibility(View.VISIBLE);
            // For topicIndex 0 the day string is formatted with 1.
            binding.day.setText(getString(StringResIds.grammy_train_dispatch_title_day, topicIndex + 1));
        }
        // A permission of 0 hides the mic bar and its owner label, and disables the comment button
        // while showing the notice tip; any other value does the reverse.
        boolean micBar = (topicInfo.spokenUgcPermission == 0);
        boolean comment = (topicInfo.commentUgcPermission == 0);
        binding.micBar.setVisibility((micBar ? View.GONE : View.VISIBLE));
        binding.tvOwner.setVisibility((micBar ? View.GONE : View.VISIBLE));
        binding.comment.setEnabled(!comment);
        binding.tvTip.setVisibility((comment ? View.VISIBLE : View.GONE));
        binding.tvTip.setText(userTopicInfoRes.topicInfoRes.ugcNotice);
        binding.title.setText(topicInfo.title);
        imageLoader.loadUrl(topicInfo.videoCover)
                .into(binding.head);
        // The zipped progress, possibly null, is applied last so the status views reflect it.
        applyUserTopic(userTopicInfoRes.userTopic);
    }

    private void applyUserTopic(UserTopic userTopic) {
        // A missing progress counts as status 0, the state with the lock shown.
        userStatus = (userTopic == null ? 0 : userTopic.status);
        updateStatusViews();
    }

    private void updateStatusViews() {
        // Each case sets the visibility of every toggled view, so repeated calls from onResume and
        // the full load leave a consistent state.
        switch (userStatus) {
            // Status 1: the video shows the finish mark, the test button breathes, the lock is
            // hidden and the two later titles are unselected.
            case 1:
                binding.processStatus.setVisibility(View.VISIBLE);
                binding.processBreathView.setVisibility(View.GONE);
                binding.trainStatus.setVisibility(View.GONE);
                binding.trainBreathView.setVisibility(View.VISIBLE);
                imageLoader.loadResource(DrawableIds.icon_grammy_dispatch_finish_mark)
                        .into(binding.processStatus);
                binding.trainBreathView.startBreathing();
                binding.lock.setVisibility(View.GONE);
                binding.articlePracticeTitle.setSelected(false);
                binding.micTitle.setSelected(false);
                break;
            // Statuses 2 and 3: both video and test show the finish mark and the mic bar and
            // article practice titles are selected.
            case 2:
            case 3:
                binding.processStatus.setVisibility(View.VISIBLE);
                binding.processBreathView.setVisibility(View.GONE);
                binding.trainStatus.setVisibility(View.VISIBLE);
                binding.trainBreathView.setVisibility(View.GONE);
                imageLoader.loadResource(DrawableIds.icon_grammy_dispatch_finish_mark)
                        .into(binding.processStatus);
                imageLoader.loadResource(DrawableIds.icon_grammy_dispatch_finish_mark)
                        .into(binding.trainStatus);
                binding.lock.setVisibility(View.GONE);
                binding.articlePracticeTitle.setSelected(true);
                binding.micTitle.setSelected(true);
                break;
            // Status 0 and any unknown value: the video button breathes, the test shows the
            // inactive icon and the lock is shown.
            default:
                binding.processStatus.setVisibility(View.GONE);
                binding.processBreathView.setVisibility(View.VISIBLE);
                binding.trainStatus.setVisibility(View.VISIBLE);
                binding.trainBreathView.setVisibility(View.GONE);
                binding.processBreathView.startBreathing();
                imageLoader.loadResource(DrawableIds.icon_grammy_dispatch_circular_inactive)
                        .into(binding.trainStatus);
                binding.lock.setVisibility(View.VISIBLE);
                binding.articlePracticeTitle.setSelected(false);
                binding.micTitle.setSelected(false);
                break;
        }
    }

}
